// Stand-in for AndEngine (not served): holds the scene and advances it one frame at a time.
package org.andengine.engine;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {

	private EngineOptions mEngineOptions;
	/**
	 * This is the engine-level `setScene` and `onUpdate` pair; unlike AndEngine, nothing here runs
	 * frames by itself, and `onUpdate` takes seconds as a float where AndEngine's
	 * `Engine.onUpdate` takes elapsed nanoseconds as a long.
	 */
	private TextureManager mTextureManager = new TextureManager();
	private VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private Scene mScene;

	public Engine(EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
	}

	public Camera getCamera() {
		return mEngineOptions.getCamera();
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}

	public Scene getScene() {
		return mScene;
	}

	public void setScene(Scene pScene) {
		mScene = pScene;
	}

	/** Queues the runnable for the start of the next frame. */
	public void runOnUpdateThread(Runnable pRunnable) {
		synchronized (mUpdateThreadRunnables) {
			mUpdateThreadRunnables.add(pRunnable);
		}
	}

	/** One frame: the queued runnables, then the scene. */
	public void onUpdate(float pSecondsElapsed) {
		ArrayList<Runnable> runnables;
		synchronized (mUpdateThreadRunnables) {
			runnables = new ArrayList<Runnable>(mUpdateThreadRunnables);
			mUpdateThreadRunnables.clear();
		}
		for (Runnable runnable : runnables) {
			runnable.run();
		}
		if (mScene != null) {
			mScene.onUpdate(pSecondsElapsed);
		}
	}
}
