// Stand-in for AndEngine (not served): the host's part for a live wallpaper. The service builds
// the engine on create; its wallpaper engine creates the game on the first surface, passes on
// sizes, offsets, touches and taps, and while visible runs 60 frames a second on the main looper.
package org.andengine.extension.ui.livewallpaper;

import android.app.WallpaperManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

public abstract class BaseLiveWallpaperService extends WallpaperService implements IGameInterface {

	private org.andengine.engine.Engine mEngine;
	private boolean mGameCreated;

	@Override
	public void onCreate() {
		super.onCreate();
		mEngine = new org.andengine.engine.Engine(onCreateEngineOptions());
	}

	@Override
	public Engine onCreateEngine() {
		return new LiveWallpaperEngine();
	}

	public org.andengine.engine.Engine getEngine() {
		return mEngine;
	}

	public TextureManager getTextureManager() {
		return mEngine.getTextureManager();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mEngine.getVertexBufferObjectManager();
	}

	@Override
	public void onResumeGame() {
	}

	@Override
	public void onPauseGame() {
	}

	public void onSurfaceChanged(GLState pGLState, int pWidth, int pHeight) {
	}

	protected void onOffsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep, float pYOffsetStep, int pXPixelOffset, int pYPixelOffset) {
	}

	protected void onTap(int pX, int pY) {
	}

	/** Each creation step is started by the callback of the one before. */
	protected class LiveWallpaperEngine extends Engine implements OnCreateResourcesCallback, OnCreateSceneCallback, OnPopulateSceneCallback {

		private Handler mHandler = new Handler(Looper.getMainLooper());
		private long mStartTime;
		private long mLastFrameTime;
		private long mFrames;

		private Runnable mFrame = new Runnable() {
			@Override
			public void run() {
				long now = SystemClock.uptimeMillis();
				mEngine.onUpdate((now - mLastFrameTime) / 1000f);
				mLastFrameTime = now;
				mHandler.postAtTime(this, mStartTime + ++mFrames * 1000 / 60);
			}
		};

		@Override
		public void onSurfaceChanged(SurfaceHolder pHolder, int pFormat, int pWidth, int pHeight) {
			if (!mGameCreated) {
				mGameCreated = true;
				try {
					onCreateResources(this);
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
			mEngine.getCamera().setSurfaceSize(pWidth, pHeight);
			BaseLiveWallpaperService.this.onSurfaceChanged(new GLState(), pWidth, pHeight);
		}

		@Override
		public void onCreateResourcesFinished() {
			try {
				onCreateScene(this);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}

		@Override
		public void onCreateSceneFinished(Scene pScene) {
			mEngine.setScene(pScene);
			try {
				onPopulateScene(pScene, this);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}

		@Override
		public void onPopulateSceneFinished() {
		}

		@Override
		public void onVisibilityChanged(boolean pVisible) {
			mHandler.removeCallbacks(mFrame);
			if (pVisible) {
				onResumeGame();
				mStartTime = SystemClock.uptimeMillis();
				mLastFrameTime = mStartTime;
				mFrames = 1;
				mHandler.postAtTime(mFrame, mStartTime + 1000 / 60);
			} else {
				onPauseGame();
			}
		}

		@Override
		public void onOffsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep, float pYOffsetStep, int pXPixelOffset, int pYPixelOffset) {
			BaseLiveWallpaperService.this.onOffsetsChanged(pXOffset, pYOffset, pXOffsetStep, pYOffsetStep, pXPixelOffset, pYPixelOffset);
		}

		@Override
		public void onTouchEvent(MotionEvent pEvent) {
			Scene scene = mEngine.getScene();
			if (scene != null && scene.getOnSceneTouchListener() != null) {
				Camera camera = mEngine.getCamera();
				// Only the position is passed on in this stub: the motion event's action is
				// dropped, unlike AndEngine, whose TouchEvent tells down, move and up apart.
				scene.getOnSceneTouchListener().onSceneTouchEvent(scene, new TouchEvent(camera.getSceneX(pEvent.getX()), camera.getSceneY(pEvent.getY())));
			}
		}

		@Override
		public Bundle onCommand(String pAction, int pX, int pY, int pZ, Bundle pExtras, boolean pResultRequested) {
			if (WallpaperManager.COMMAND_TAP.equals(pAction)) {
				onTap(pX, pY);
			}
			return null;
		}
	}
}
