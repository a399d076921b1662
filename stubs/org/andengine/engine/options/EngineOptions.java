// Stand-in for AndEngine (not served): without GL only the camera counts.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

public class EngineOptions {

	private Camera mCamera;

	/**
	 * Only the camera is kept; AndEngine stores the full-screen flag, orientation and resolution
	 * policy and returns them from getters.
	 */
	public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation, FillResolutionPolicy pResolutionPolicy, Camera pCamera) {
		mCamera = pCamera;
	}

	public Camera getCamera() {
		return mCamera;
	}
}
