// Stand-in for AndEngine (not served): loops through its tiles, each for its own duration in ms.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends Sprite {

	private int mTileCount;
	private int mCurrentTileIndex;
	private long[] mFrameDurations;
	private float mAnimationSeconds;

	public AnimatedSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		mTileCount = pTiledTextureRegion.getTileCount();
	}

	public int getCurrentTileIndex() {
		return mCurrentTileIndex;
	}

	public void animate(long[] pFrameDurations) {
		if (pFrameDurations.length != mTileCount) {
			throw new IllegalArgumentException("One duration per tile is needed: " + mTileCount);
		}
		mFrameDurations = pFrameDurations;
		mAnimationSeconds = 0;
		mCurrentTileIndex = 0;
	}

	public void stopAnimation(int pTileIndex) {
		mFrameDurations = null;
		mCurrentTileIndex = pTileIndex;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		if (mFrameDurations != null) {
			long total = 0;
			for (long duration : mFrameDurations) {
				total += duration;
			}
			mAnimationSeconds = (mAnimationSeconds + pSecondsElapsed) % (total / 1000f);
			long millis = (long) (mAnimationSeconds * 1000);
			int tile = 0;
			while (tile < mTileCount - 1 && millis >= mFrameDurations[tile]) {
				millis -= mFrameDurations[tile];
				tile++;
			}
			mCurrentTileIndex = tile;
		}
		super.onUpdate(pSecondsElapsed);
	}
}
