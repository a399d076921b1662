// Stand-in for AndEngine (not served): the visible part of the scene, in scene units.
package org.andengine.engine.camera;

public class Camera {

	private float mX;
	private float mY;
	private float mWidth;
	private float mHeight;
	private boolean mResizeOnSurfaceSizeChanged;
	private int mSurfaceWidth;
	private int mSurfaceHeight;

	public Camera(float pX, float pY, float pWidth, float pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public void setResizeOnSurfaceSizeChanged(boolean pResizeOnSurfaceSizeChanged) {
		mResizeOnSurfaceSizeChanged = pResizeOnSurfaceSizeChanged;
	}

	/** Records the surface size; a resizing camera takes it as its own size. */
	public void setSurfaceSize(int pWidth, int pHeight) {
		mSurfaceWidth = pWidth;
		mSurfaceHeight = pHeight;
		if (mResizeOnSurfaceSizeChanged) {
			mWidth = pWidth;
			mHeight = pHeight;
		}
	}

	public float getSceneX(float pSurfaceX) {
		return mX + pSurfaceX * mWidth / mSurfaceWidth;
	}

	public float getSceneY(float pSurfaceY) {
		return mY + pSurfaceY * mHeight / mSurfaceHeight;
	}
}
