// Stand-in for AndEngine (not served): the orientation the engine is built for.
package org.andengine.engine.options;

/**
 * AndEngine also has LANDSCAPE_SENSOR and PORTRAIT_SENSOR; only the two fixed orientations exist
 * here.
 */
public enum ScreenOrientation {
	LANDSCAPE_FIXED,
	PORTRAIT_FIXED
}
