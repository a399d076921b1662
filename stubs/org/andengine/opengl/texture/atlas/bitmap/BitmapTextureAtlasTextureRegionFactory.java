// Stand-in for AndEngine (not served): a region is as big as its asset image.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {

	public static TextureRegion createFromAsset(BitmapTextureAtlas pAtlas, Context pContext, String pAssetPath, int pX, int pY) {
		BitmapFactory.Options bounds = place(pAtlas, pContext, pAssetPath, pX, pY);
		return new TextureRegion(bounds.outWidth, bounds.outHeight);
	}

	public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas pAtlas, Context pContext, String pAssetPath, int pX, int pY, int pTileColumns, int pTileRows) {
		BitmapFactory.Options bounds = place(pAtlas, pContext, pAssetPath, pX, pY);
		return new TiledTextureRegion(bounds.outWidth, bounds.outHeight, pTileColumns, pTileRows);
	}

	private static BitmapFactory.Options place(BitmapTextureAtlas pAtlas, Context pContext, String pAssetPath, int pX, int pY) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		// Reads the path as given; AndEngine prepends the base path set by setAssetBasePath.
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			BitmapFactory.decodeStream(in, null, bounds);
		} catch (IOException e) {
			// AndEngine only logs an unreadable asset; this stub throws.
			throw new IllegalArgumentException("Cannot read asset " + pAssetPath, e);
		}
		if (bounds.outWidth <= 0 || pX + bounds.outWidth > pAtlas.getWidth() || pY + bounds.outHeight > pAtlas.getHeight()) {
			throw new IllegalArgumentException(pAssetPath + " does not fit the atlas at " + pX + "," + pY);
		}
		return bounds;
	}
}
