// Stand-in for AndEngine (not served): the size of an image placed on a texture atlas.
package org.andengine.opengl.texture.region;

public class TextureRegion {

	private float mWidth;
	private float mHeight;

	public TextureRegion(float pWidth, float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public TextureRegion deepCopy() {
		return new TextureRegion(mWidth, mHeight);
	}
}
