// Stand-in for AndEngine (not served): how a texture is filtered; without GL only the name counts.
package org.andengine.opengl.texture;

public class TextureOptions {

	public static final TextureOptions NEAREST_PREMULTIPLYALPHA = new TextureOptions();
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();

	private TextureOptions() {
	}
}
