// Stand-in for AndEngine (not served): an entity as big as its texture region; nothing is drawn.
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Entity {

	private float mWidth;
	private float mHeight;

	public Sprite(float pX, float pY, TextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		mWidth = pTextureRegion.getWidth();
		mHeight = pTextureRegion.getHeight();
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	/**
	 * Ignored here, unlike AndEngine, which mirrors the drawn texture.
	 */
	public void setFlippedHorizontal(boolean pFlippedHorizontal) {
	}

	/**
	 * Ignored here, unlike AndEngine, which blends with these GL factors.
	 */
	public void setBlendFunction(int pBlendFunctionSource, int pBlendFunctionDestination) {
	}

	/** Whether the scene point lies on the sprite's unscaled, unrotated rectangle. */
	public boolean contains(float pX, float pY) {
		float left = getX();
		float top = getY();
		for (Entity parent = getParent(); parent != null; parent = parent.getParent()) {
			left += parent.getX();
			top += parent.getY();
		}
		return pX >= left && pX < left + mWidth && pY >= top && pY < top + mHeight;
	}
}
