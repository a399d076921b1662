/*
 * Runs an Android live wallpaper on AndEngine that draws a layered night scene: a background, a
 * moon, two rows of drifting clouds, a house layer carrying eyes, pumpkins, a ghost and a shadow,
 * a foreground, and a stream of bats. onCreateEngineOptions picks a portrait or landscape camera
 * and the parallax factors from the display size. onCreateResources loads five texture atlases,
 * and onCreateScene builds the entity tree before loadSettings and updateOptionsOnScene start or
 * stop each effect. Timed effects re-arm themselves: each one-shot timer runs an alpha or colour
 * sequence, then registers a new timer with a random delay. Home-screen offsets and surface
 * changes shift each layer by its own factor.
 */
package pl.fenvitix.haloween;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.opengl.GLES20;
import android.util.Log;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ColorModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.ui.IGameInterface;
import org.andengine.util.math.MathUtils;

/**
 * The service is the listener for its own preferences file and the scene's touch listener, so both
 * kinds of callback arrive here.
 */
public class HalloweenLiveWalpaper extends BaseLiveWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener, IOnSceneTouchListener {

	private static final String TAG = "Haloween_LVP";
	/**
	 * Static defaults for the camera size; onCreateEngineOptions overwrites both with 1280x800 for
	 * landscape or 800x1280 for portrait.
	 */
	public static int CAMERA_WIDTH = 800;
	public static int CAMERA_HEIGHT = 1280;
	/**
	 * Last horizontal wallpaper offset seen by onOffsetsChanged; onCreateScene and
	 * onSurfaceChanged reuse it so layers keep their scroll position. It is 0 until the first
	 * offset event.
	 */
	float lXOffset;
	public static final String SHARED_PREFS_NAME="Halo";

	EngineOptions eo;
	public Camera camera;
	ScreenOrientation so;
	/**
	 * Orientation fixed at engine creation; onSurfaceChanged compares the current surface shape
	 * against it to choose offsets.
	 */
	ScreenOrientation so_at_launch;

	public Scene scene;

	/**
	 * Depth order set through z-index: plan0 1, plan1 (moon) 2, clouds 3, bats 4, plan2 7, plan3
	 * 8.
	 */
	Sprite plan0, plan1, plan3;
	Entity plan2;
	Sprite plan2House;

	Sprite cloudLeft0;
	Sprite cloudLeft1;
	Sprite cloudLeft2;
	Sprite cloudLeft3;

    TextureRegion ghostRegion;
    TextureRegion eyesRegion;
    TextureRegion boltRegion;
    TextureRegion batWingLeftRegion;
    TextureRegion batWingRightRegion;
    TextureRegion batBody;
    TextureRegion cloudRegion;

	Entity bats;

	Sprite boltSprite;


    Sprite ghost;
    Sprite shadow;
    /**
     * Indexed by the id passed to registerEyeHandler, so valid ids are 0 to 3.
     */
    Sprite[] eyes=new Sprite[4];
    TextureRegion shadowRegin;
    TextureRegion r0;
    TextureRegion r1;
    TextureRegion r2;
    TextureRegion r3;
    TiledTextureRegion pumpkin;
    /**
     * Each of the six pumpkins plays the seven tiles of the pumpkin strip with its own duration
     * array below.
     */
    AnimatedSprite [] pumpkins=new AnimatedSprite[6];
    /**
     * Durations in milliseconds, one per tile: a long hold on tile 0 followed by short flickers,
     * 1700 ms per loop for this one. The slightly different arrays keep the six pumpkins from
     * flickering in step.
     */
    long [] pumpkins_frame1={1000,140,140,110,110,100,100};
    long [] pumpkins_frame2={900,100,100,140,140,140,100};
    long [] pumpkins_frame3={1100,100,120,110,110,100,110};
    long [] pumpkins_frame4={900,100,100,100,130,100,100};
    long [] pumpkins_frame5={1100,120,100,110,100,100,120};
    long [] pumpkins_frame6={900,100,110,100,110,100,130};

    BitmapTextureAtlas texture;
    BitmapTextureAtlas plan_zero;
    BitmapTextureAtlas plan_one;
    BitmapTextureAtlas plan_two;
    BitmapTextureAtlas plan_three;
	/**
	 * Width used to centre the moon and to wrap the clouds; the camera width at start, then the
	 * surface width after onSurfaceChanged.
	 */
	float real_width;
	float real_heigh;
	float baseX = 100;


	/**
	 * -1 until onCreateEngineOptions reads the display metrics.
	 */
	int ScreenWidth = -1;
	int ScreenHeigh = -1;

	public static final String TRACKER_CATEGORY = "wallpaper_halloween";



    /**
     * One flag per preference key of the same name; every one defaults to true, both here and when
     * read back.
     */
    boolean areBats=true;
    boolean areMovingClouds=true;
    boolean isParallaxMoving=true;
    boolean areLightPumpkins=true;
    boolean isBolt=true;
    boolean areGhosts=true;
    boolean isRedMoon=true;
    boolean isGhostComercial =true;

	@Override
	public EngineOptions onCreateEngineOptions() {

		// Reports the engine start to the app's analytics tracker before any setup.
		AnalyticsTrackers.getInstance().sendEvent(TRACKER_CATEGORY, "start", "create engine", 1L);

		ScreenHeigh = getResources().getDisplayMetrics().heightPixels;
		ScreenWidth = getResources().getDisplayMetrics().widthPixels;

		// Wider than tall selects landscape; for example, a 1080x1920 display takes the else
		// branch and gets the 800x1280 camera.
		if (ScreenWidth > ScreenHeigh) {
			CAMERA_WIDTH = 1280;
			CAMERA_HEIGHT = 800;
			camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
			so = ScreenOrientation.LANDSCAPE_FIXED;
			so_at_launch = ScreenOrientation.LANDSCAPE_FIXED;
			// The offset_p values are how many pixels a layer shifts across the whole 0 to 1
			// offset range, so larger values scroll faster. baseY -250 lifts every layer in
			// landscape.
			offset = 0f;
			offset_p0 = 0f;
			offset_p1 = 150f;
			offset_p2 = 600f;
			offset_p3 = 750f;
			baseY = -250;
			baseX = 100;
		} else {
			CAMERA_WIDTH = 800;
			CAMERA_HEIGHT = 1280;
			camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
			so = ScreenOrientation.PORTRAIT_FIXED;
			so_at_launch = ScreenOrientation.PORTRAIT_FIXED;
			offset = 0f;
			offset_p0 = 0f;
			offset_p1 = 150f;
			offset_p2 = 600f;
			offset_p3 = 1200f;
			baseY = 0;
			baseX = 100;
		}
		Log.v(TAG, "Czy tu wchodzi onCreateEngineOptions");
		// Full-screen options; FillResolutionPolicy stretches the camera over the whole surface.
		eo = new EngineOptions(true, so,
				new FillResolutionPolicy(),
				camera);
		// Lets the camera follow a new surface size, for example after rotation, instead of
		// keeping the launch size.
		camera.setResizeOnSurfaceSizeChanged(true);
		SharedPreferences sharedPreferences;
		sharedPreferences=getSharedPreferences(SHARED_PREFS_NAME,MODE_PRIVATE);
		// After this, every change to the same preferences file reaches onSharedPreferenceChanged.
		sharedPreferences.registerOnSharedPreferenceChangeListener(this);

		// Until onSurfaceChanged runs, the camera width stands in for the surface width.
		real_width = CAMERA_WIDTH;
		return eo;
	}

	
	@Override
	public synchronized void onResumeGame() {
		super.onResumeGame();
        // Each resume reports a screen view to the analytics tracker.
        AnalyticsTrackers.getInstance().sendScreenEvent(getClass().getName(), false);
	}

	@Override
	public void onPauseGame() {
		super.onPauseGame();
	}



	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {

		// Each scene layer gets its own 2048x2048 atlas with its image at 0,0 and nearest
		// filtering; only the shared sprite atlas below uses bilinear filtering.
		plan_zero = new BitmapTextureAtlas(getTextureManager(), 2048, 2048, TextureOptions.NEAREST_PREMULTIPLYALPHA);
		r0 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(plan_zero, this, "plan_0.jpg", 0, 0);
		plan_one = new BitmapTextureAtlas(getTextureManager(), 2048, 2048, TextureOptions.NEAREST_PREMULTIPLYALPHA);
		r1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(plan_one, this, "moon.png", 0, 0);
		plan_two = new BitmapTextureAtlas(getTextureManager(), 2048, 2048, TextureOptions.NEAREST_PREMULTIPLYALPHA);
		r2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(plan_two, this, "house.png", 0, 0);
		plan_three = new BitmapTextureAtlas(getTextureManager(), 2048, 2048, TextureOptions.NEAREST_PREMULTIPLYALPHA);
		r3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(plan_three, this, "plan_pierwszy.png", 0, 0);

		// Shared atlas: clouds at the top, a row near y 1070 for bolt, ghost, shadow, eyes and bat
		// parts, and the pumpkin strip at y 1670. The x/y arguments are fixed positions, so
		// resizing an image means checking that these rectangles still do not overlap.
		texture = new BitmapTextureAtlas(getTextureManager(), 2048, 2048, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		cloudRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture, this, "clouds.png", 0, 0);

		boltRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture, this, "bolt.png", 0, 1070);
        ghostRegion= BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture,this,"ghost.png",350,1070);
        shadowRegin= BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture,this,"shadow.png",430,1070);
        eyesRegion= BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture,this,"eyes.png",455,1070);

       	batWingLeftRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture, this, "bat_2_l.png", 530, 1080);
		batWingRightRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture, this, "bat_2_r.png", 640, 1080);
		batBody = BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture, this, "bat_1.png", 750, 1070);

        // Cut into 7 columns and 1 row, giving the seven frames that each pumpkin_frame array
        // times.
        pumpkin=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(texture,this,"pumpkin_all.png",0,1670,7,1);
		// A load failure is only printed, and the callback below still runs, so scene creation
		// goes ahead either way.
		try {
			plan_zero.load();
			plan_one.load();
			plan_two.load();
			plan_three.load();
			texture.load();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The engine moves on to onCreateScene only after this callback.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	/**
	 * Parallax state shared by onCreateEngineOptions, onSurfaceChanged, onOffsetsChanged and
	 * onCreateScene: offset is a horizontal shift for all layers, offset_p0 to offset_p3 are
	 * per-layer scroll factors, and baseY is the vertical shift.
	 */
	float offset;
	float offset_p1;
	float offset_p2;
	float offset_p3;
	float offset_p0;
	float baseY;

	/**
	 * Detaching is queued on the update thread so the bats entity's child list is not changed
	 * while the engine walks it. Both the spawner callback and updateOptionsOnScene call it.
	 */
	public void removeBat(final BatEntity bat) {
		getEngine().runOnUpdateThread(new Runnable() {

			public void run() {
                bats.detachChild(bat);


			}
		});
	}

	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
        
		scene = new Scene();

		plan0 = new Sprite(-10,0, r0, getVertexBufferObjectManager());
		plan0.setZIndex(1);
		plan1 = new Sprite(0,0, r1, getVertexBufferObjectManager());
		plan1.setZIndex(2);
		plan2 = new Entity(0, 0);
		plan2.setZIndex(7);
		// Plain entity grouping the house with its eyes, pumpkins, ghost and shadow, so a single
		// setPosition moves them all together in the parallax; child coordinates are relative to
		// the house image.
		plan2House = new Sprite(0,0, r2, getVertexBufferObjectManager());
		
		shadow = new Sprite(680, 536, shadowRegin, getVertexBufferObjectManager());
		// Alpha blending so the shadow can fade; it starts fully transparent until
		// registerShadowHandler fades it in.
		shadow.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		shadow.setAlpha(0);
		plan2.attachChild(plan2House);

		plan2.attachChild(shadow);
        // All four eyes start invisible through alpha 0; only their registerEyeHandler sequences
        // make them show.
        eyes[0] =new Sprite(376, 856, eyesRegion, getVertexBufferObjectManager());
        eyes[0].setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        eyes[0].setAlpha(0);

		eyes[1] =new Sprite(534, 869, eyesRegion, getVertexBufferObjectManager());
		eyes[1].setAlpha(0);

        eyes[1].setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        eyes[2] =new Sprite(655, 695, eyesRegion, getVertexBufferObjectManager());
        eyes[2].setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        eyes[2].setAlpha(0);
        eyes[3] =new Sprite(675, 830, eyesRegion, getVertexBufferObjectManager());
        eyes[3].setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        eyes[3].setAlpha(0);
        
		plan2.attachChild(eyes[0]);
		plan2.attachChild(eyes[1]);
		plan2.attachChild(eyes[2]);
		plan2.attachChild(eyes[3]);

        pumpkins[0] =new AnimatedSprite(415, 930, pumpkin, getVertexBufferObjectManager());
        pumpkins[0].setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		// The pumpkins start animating here; updateOptionsOnScene later restarts or freezes them
		// according to areLightPumpkins.
		pumpkins[0].animate(pumpkins_frame1);


        pumpkins[1] =new AnimatedSprite(650, 1050, pumpkin, getVertexBufferObjectManager());
        pumpkins[1].animate(pumpkins_frame2);
        pumpkins[1].setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        pumpkins[2] =new AnimatedSprite(750, 1150, pumpkin, getVertexBufferObjectManager());
        pumpkins[2].setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        pumpkins[2].animate(pumpkins_frame3);
        pumpkins[3] =new AnimatedSprite(920, 930, pumpkin, getVertexBufferObjectManager());
        pumpkins[3].setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE_MINUS_SRC_ALPHA);
        pumpkins[3].animate(pumpkins_frame4);

        pumpkins[4] =new AnimatedSprite(1120, 1020, pumpkin, getVertexBufferObjectManager());
        pumpkins[4].setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        pumpkins[4].animate(pumpkins_frame5);
        pumpkins[5] =new AnimatedSprite(1120, 1120, pumpkin, getVertexBufferObjectManager());
        pumpkins[5].animate(pumpkins_frame6);
        pumpkins[5].setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		plan2.attachChild(pumpkins[0]);
		plan2.attachChild(pumpkins[1]);
		plan2.attachChild(pumpkins[2]);
		plan2.attachChild(pumpkins[3]);
		plan2.attachChild(pumpkins[4]);
		plan2.attachChild(pumpkins[5]);

        ghost=new Sprite(760,820, ghostRegion,getVertexBufferObjectManager());
        ghost.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // Starting at alpha 0 also keeps the ghost untappable, since onSceneTouchEvent requires
        // alpha above 0.01.
        ghost.setAlpha(0);

		plan2.attachChild(ghost);
		plan3 = new Sprite(0, 0,r3, getVertexBufferObjectManager());
		plan3.setZIndex(8);
		// Two cloud rows: 0 and 1 at baseY - 100, 2 and 3 at baseY. Each second sprite starts one
		// width to the right of its partner so the pair tiles, and cloudUpdater keeps them
		// leapfrogging. Each sprite gets its own deep copy of the region.
		cloudLeft0 = new Sprite(0, baseY + -100, cloudRegion.deepCopy(), getVertexBufferObjectManager());
		cloudLeft0.setZIndex(3);
		cloudLeft1 = new Sprite(cloudLeft0.getWidth(), cloudLeft0.getY(), cloudRegion.deepCopy(), getVertexBufferObjectManager());
		cloudLeft1.setZIndex(3);
		cloudLeft2 = new Sprite(0, baseY, cloudRegion.deepCopy(), getVertexBufferObjectManager());
		cloudLeft2.setZIndex(3);
		cloudLeft3 = new Sprite(cloudLeft2.getWidth(), baseY, cloudRegion.deepCopy(), getVertexBufferObjectManager());
		cloudLeft3.setZIndex(3);

		// Attach order does not set depth here; sortChildren at the end orders the scene by
		// z-index.
		scene.attachChild(plan0);
		scene.attachChild(plan1);
		scene.attachChild(cloudLeft0);
		scene.attachChild(cloudLeft1);
		scene.attachChild(cloudLeft2);
		scene.attachChild(cloudLeft3);
		scene.attachChild(plan2);
		scene.attachChild(plan3);

		// The bolt is a child of plan0, so its 100,300 position is in background coordinates and
		// it moves with the background.
		boltSprite = new Sprite(100, 300, boltRegion, getVertexBufferObjectManager());
		boltSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		boltSprite.setZIndex(2);
		boltSprite.setAlpha(0);
		plan0.attachChild(boltSprite);



		// Same placement formulas as onOffsetsChanged. With lXOffset still 0 in portrait, plan1
		// lands at 0 + 800/4*2 = 400, so its left edge sits at the screen centre, and the other
		// layers sit at offset.
		if (plan3 != null) {
			plan0.setPosition(offset, baseY);
			plan1.setPosition((-lXOffset * offset_p1) + offset + real_width / 4f * 2, baseY);
			plan2.setPosition((-lXOffset * offset_p2) + offset, baseY);
			plan3.setPosition((-lXOffset * offset_p3) + offset, baseY);
		}

		// Bats sit a quarter of baseY down: -62.5 in landscape, 0 in portrait.
		bats = new Entity(0, baseY / 4);
		bats.setZIndex(4);
		scene.attachChild(bats);
		// Tracks live bats so the spawner and updateOptionsOnScene can find them for removal.
		batsList = new ArrayList<BatEntity>();

		// Each eye gets its own random first delay of 20 to 60 s, so they blink independently.
		registerEyeHandler(MathUtils.random(20, 60),0);
		registerEyeHandler(MathUtils.random(20, 60),1);
		registerEyeHandler(MathUtils.random(20, 60),2);
		registerEyeHandler(MathUtils.random(20, 60),3);
		scene.setOnSceneTouchListener(this);
		// Settings must load before updateOptionsOnScene, which reads the flags to decide which
		// handlers to register.
		loadSettings();
		updateOptionsOnScene();

		pOnCreateSceneCallback.onCreateSceneFinished(scene);
		// Applies the z-index values set above.
		scene.sortChildren();
	}

	ArrayList<BatEntity> batsList;


	@Override
	public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		// The scene is fully built in onCreateScene, so nothing is added here.
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	// Spawns a bat periodically and drops the first one that has flown off the right edge
	TimerHandler batsHandler = new TimerHandler(0.7f, true, new ITimerCallback() {

		@Override
		public void onTimePassed(TimerHandler pTimerHandler) {

			// Called every 0.7 s on the update thread while registered, building one new bat and
			// adding it to both the entity tree and batsList.
			final BatEntity newBat = new BatEntity(batWingLeftRegion, batWingRightRegion, batBody, HalloweenLiveWalpaper.this);
			bats.attachChild(newBat);
			batsList.add(newBat);
			scene.sortChildren();

			for (BatEntity b : batsList) {
				// The threshold is 1600 - 310 = 1290 in the bats entity's coordinates. At most one
				// bat goes per tick, and the break also stops the loop right after
				// batsList.remove, so the iteration never continues over a changed list.
				if (b.getX() > 1600 - 310) {
					b.clearEntityModifiers();
					// The bat leaves the list at once, but leaves the scene only when the queued
					// removeBat runs.
					batsList.remove(b );
					removeBat(b);
					break;
				}

			}
		}
	});
	/**
	 * Moves the clouds per frame, not per second: the back row by 1 px and the front row by 2 px,
	 * so drift speed follows the frame rate.
	 */
	IUpdateHandler cloudUpdater = new IUpdateHandler() {

		@Override
		public void reset() {
		}

		@Override
		public void onUpdate(float pSecondsElapsed) {
			cloudLeft0.setPosition(cloudLeft0.getX() - 1, cloudLeft0.getY());
			cloudLeft1.setPosition(cloudLeft1.getX() - 1, cloudLeft1.getY());

			cloudLeft2.setPosition(cloudLeft2.getX() - 2, cloudLeft2.getY());
			cloudLeft3.setPosition(cloudLeft3.getX() - 2, cloudLeft3.getY());

			// A cloud wraps once its x drops below real_width - 2*width. With width W, its partner
			// is then at real_width - W, so the partner's right edge is exactly at the screen edge
			// and the jump puts this cloud right after it with no gap. For example, W = 1000 and
			// real_width 800 give a threshold of -1200 and a jump to 800.
			if (cloudLeft0.getX() < (-2 * cloudLeft0.getWidth() + real_width)) {


				cloudLeft0.setPosition(cloudLeft1.getX() + cloudLeft1.getWidth(), cloudLeft0.getY());
			}
			if (cloudLeft1.getX() <= (-2 * cloudLeft1.getWidth() + real_width)) {

                cloudLeft1.setPosition(cloudLeft0.getX() + cloudLeft0.getWidth(), cloudLeft1.getY());
			}
			if (cloudLeft2.getX() <= (-2 * cloudLeft2.getWidth() + real_width)) {

				cloudLeft2.setPosition(cloudLeft3.getX() + cloudLeft3.getWidth(), cloudLeft2.getY());
			}
			if (cloudLeft3.getX() <= (-2 * cloudLeft3.getWidth() + real_width)) {

				cloudLeft3.setPosition(cloudLeft2.getX() + cloudLeft2.getWidth(), cloudLeft3.getY());
			}

		}
	};
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // All eight keys are reread whatever key changed, with the same defaults as loadSettings.
        areBats=sharedPreferences.getBoolean("areBats",true);
        areMovingClouds=sharedPreferences.getBoolean("areMovingClouds",true);
        isParallaxMoving=sharedPreferences.getBoolean("isParallaxMoving",true);
        areLightPumpkins=sharedPreferences.getBoolean("areLightPumpkins",true);
        isBolt=sharedPreferences.getBoolean("isBolt",true);
        areGhosts=sharedPreferences.getBoolean("areGhosts",true);
        isRedMoon=sharedPreferences.getBoolean("isRedMoon",true);
        isGhostComercial =sharedPreferences.getBoolean("isGhostComercial",true);
		// Before onCreateScene the scene is null, so only the flags are updated; loadSettings
		// reads them again when the scene is built.
		if(scene!=null){
			// This runs on the main thread: the scene, its handlers and batsList change only on the
			// update thread, between updates.
			getEngine().runOnUpdateThread(new Runnable() {

				public void run() {
					updateOptionsOnScene();
				}
			});
		}
    }


	/**
	 * Arms one one-shot timer on the bolt. Clearing first means repeated calls leave only the
	 * newest timer pending.
	 */
	public void registerBoltHandler(final float time) {

		Log.v(TAG, "registerBoltHandler : " + time);

        boltSprite.clearUpdateHandlers();
        boltSprite.registerUpdateHandler(new TimerHandler(time, false, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {

				Log.v(TAG, " registerBoltHandler onTimePassed: " + time);
				
				boltSprite.clearEntityModifiers();

				// Ten 0.1 s alpha ramps plus 1.1 s of delays make a 2.1 s burst of flashes that
				// ends at alpha 0.
				boltSprite.registerEntityModifier(new SequenceEntityModifier(
						new AlphaModifier(0.1f, 0.1f, 1),
						new AlphaModifier(0.1f, 1, 0.1f),
						new DelayModifier(0.4f),
						new AlphaModifier(0.1f, 0.1f, 1),
						new AlphaModifier(0.1f, 1, 0.1f),
						new DelayModifier(0.2f),
						new AlphaModifier(0.1f, 0.1f, 1),
						new AlphaModifier(0.1f, 1, 0.1f),
						new DelayModifier(0.2f),
						new AlphaModifier(0.1f, 0.1f, 1),
						new AlphaModifier(0.1f, 1, 0.1f),
						new DelayModifier(0.1f),
						new AlphaModifier(0.1f, 0.1f, 1),
						new AlphaModifier(0.1f, 1, 0.0f),
						new DelayModifier(0.2f)));

				// Re-arms itself with a whole-second delay of 10 to 40 s, so the flashes continue
				// until updateOptionsOnScene clears the handlers.
				registerBoltHandler(MathUtils.random(10, 40));

			}
		}));

	}
    /**
     * Arms the one-shot timer for the moon's red phase; clearing first keeps a single pending
     * timer.
     */
    public void registerMoonHandler(final float time) {

        Log.v(TAG, "registerMoonHandler : " + time);

        plan1.clearUpdateHandlers();
        plan1.registerUpdateHandler(new TimerHandler(time, false, new ITimerCallback() {

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {

                Log.v(TAG, "moonTimerHandler : " + time);

                plan1.clearEntityModifiers();
                // The moon fades to red over 10 s by dropping green and blue from 1 to 0.1 and red
                // to 0.9, holds for 60 s, then fades back over 10 s, 80 s in all.
                plan1.registerEntityModifier(
                        new SequenceEntityModifier(

                                new ColorModifier(10,1f,0.9f,1,0.1f,1,0.1f),
                                new DelayModifier(60),
                                new ColorModifier(10,0.9f,1f,0.1f,1,0.1f,1)
                        )



                );

                // The next cycle is 180 to 1200 s after this one starts, so it cannot overlap the
                // 80 s sequence.
                registerMoonHandler(MathUtils.random(180, 1200));

            }
        }));

    }


	/**
	 * Same re-arming pattern as the bolt, with one independent timer chain per eye id.
	 */
	public void registerEyeHandler(final float time,final int id) {


        eyes[id].clearUpdateHandlers();
        eyes[id].registerUpdateHandler(new TimerHandler(time, false, new ITimerCallback() {

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {





                eyes[id].clearEntityModifiers();

                // About 2.9 s of blinking: 1.8 s of alpha ramps, including two slower 0.5 s ones,
                // plus 1.1 s of delays, ending at alpha 0.
                eyes[id].registerEntityModifier(new SequenceEntityModifier(
                        new AlphaModifier(0.1f, 0.1f, 1),
                        new AlphaModifier(0.5f, 1, 0.1f),
                        new DelayModifier(0.4f),
                        new AlphaModifier(0.5f, 0.1f, 1),
                        new AlphaModifier(0.1f, 1, 0.1f),
                        new DelayModifier(0.2f),
                        new AlphaModifier(0.1f, 0.1f, 1),
                        new AlphaModifier(0.1f, 1, 0.1f),
                        new DelayModifier(0.2f),
                        new AlphaModifier(0.1f, 0.1f, 1),
                        new AlphaModifier(0.1f, 1, 0.1f),
                        new DelayModifier(0.1f),
                        new AlphaModifier(0.1f, 0.1f, 1),
                        new AlphaModifier(0.1f, 1, 0.0f),
                        new DelayModifier(0.2f)));

                registerEyeHandler(MathUtils.random(20, 60), id);

            }
        }));

	}
	/**
	 * Arms the ghost's next appearance. The style is chosen from isGhostComercial when the timer
	 * fires, not when it is armed.
	 */
	public void registerGhosHandler(final float time) {
        ghost.clearUpdateHandlers();
		Log.v(TAG, "registerGhosHandler : " + time);

        ghost.registerUpdateHandler(new TimerHandler(time, false, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {

				Log.v(TAG, "registerGhosHandler  onTimePassed: " + time);

                ghost.clearEntityModifiers();
                if(isGhostComercial){
                    ghost.setColor(0.9f,0.1f,0.1f);
                    // Red tint, then seven loops of a 0.25 s fade-in, 0.4 s hold and 0.25 s
                    // fade-out, about 6.3 s of blinking, re-armed after 30 to 120 s.
                    ghost.registerEntityModifier(new LoopEntityModifier( new SequenceEntityModifier(new AlphaModifier(0.25f, 0, 1), new DelayModifier(0.4f), new AlphaModifier(0.25f, 1, 0)),7));
                    registerGhosHandler(MathUtils.random(30, 120));

                }else {
                    ghost.setColor(1f,1f,1f);
                    // White tint with a slow 10 s fade-in, 20 s hold and 10 s fade-out, 40 s in
                    // all, re-armed after 120 to 300 s.
                    ghost.registerEntityModifier(new SequenceEntityModifier(new AlphaModifier(10, 0.01f, 1), new DelayModifier(20), new AlphaModifier(10, 1, 0)));
					registerGhosHandler(MathUtils.random(120, 300));
                }


			}
		}));

	}

    /**
     * Arms the shadow's next slow appearance; same clear-then-register pattern as the other
     * timers.
     */
    public void registerShadowHandler(final float time) {
       shadow.clearUpdateHandlers();
        Log.v(TAG, "registerShadowHandler : " + time);

       shadow.registerUpdateHandler(new TimerHandler(time, false, new ITimerCallback() {

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {

                Log.v(TAG, "registerShadowHandler  onTimePassed: " + time);

                shadow.clearEntityModifiers();
                // A 10 s fade-in, 30 s hold and 10 s fade-out, 50 s in all, before the next 120 to
                // 300 s wait.
                shadow.registerEntityModifier(new SequenceEntityModifier(new AlphaModifier(10, 0.01f, 1), new DelayModifier(30), new AlphaModifier(10, 1, 0)));

               registerShadowHandler(MathUtils.random(120, 300));
          }
       }));

    }

	@Override
	public void onSurfaceChanged(GLState pGLState, int pWidth, int pHeight) {
		// Offsets depend on both the launch orientation and the surface's current shape. A
		// portrait launch shown landscape shifts every layer 240 px left; a landscape launch shown
		// portrait shifts 240 px right and keeps baseY at -250. In the portrait-launch branches
		// baseY stays at the value set by onCreateEngineOptions.
		if (so_at_launch == ScreenOrientation.PORTRAIT_FIXED) {
			if (pWidth > pHeight) {
				offset = -240;
				offset_p0 = 0;
				offset_p1 = 150;
				offset_p2 = 600;
				offset_p3 = 750;
				baseX = 100;
			} else {
				offset = 0;
				offset_p0 = 0;
				offset_p1 = 150;
				offset_p2 = 600;
				offset_p3 = 1200;
				baseX = 300;
			}
		} else if (so_at_launch == ScreenOrientation.LANDSCAPE_FIXED) {
			if (pWidth > pHeight) {
				offset = 0f;
				offset_p0 = 0f;
				offset_p1 = 150f;
				offset_p2 = 600f;
				offset_p3 = 750f;
				baseY = -250;
				baseX = 100;
			} else {
				offset = 240f;
				offset_p0 = 0f;
				offset_p1 = 150f;
				offset_p2 = 600f;
				offset_p3 = 1200f;
				baseY = -250;
				baseX = 100;
			}
		}

		// The surface width, not the camera width, drives cloud wrapping and moon centering from
		// here on.
		real_width = pWidth;
		if (plan3 != null) {
			// Same formulas as onOffsetsChanged with the stored lXOffset, except plan0 sits 10 px
			// higher here.
			plan0.setPosition(offset, baseY - 10);
			// pWidth / 4 * 2 is integer arithmetic, so for example 1280 gives 640 and 1081 gives
			// 540.
			plan1.setPosition((-lXOffset * offset_p1) + offset + pWidth / 4 * 2, baseY);
			plan2.setPosition((-lXOffset * offset_p2) + offset, baseY);
			plan3.setPosition((-lXOffset * offset_p3) + offset, baseY);
		}

		ScreenHeigh = getResources().getDisplayMetrics().heightPixels;
		ScreenWidth = getResources().getDisplayMetrics().widthPixels;

		// Bats follow the possibly new baseY, kept at a quarter of it.
		bats.setPosition(0, baseY / 4);
	}

	@Override
	protected void onOffsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep, float pYOffsetStep, int pXPixelOffset, int pYPixelOffset) {
		if (plan3 != null) {
            // With parallax off, the layers are pinned at the centre value 0.5 whatever page is
            // shown.
            if(!isParallaxMoving){
                pXOffset=0.5F;
            }
            lXOffset = pXOffset;
			plan0.setPosition(offset, baseY);
			plan1.setPosition((-offset_p1 * pXOffset) + offset + real_width / 4f * 2, baseY);
			plan2.setPosition((-offset_p2 * pXOffset) + offset, baseY);
			plan3.setPosition((-offset_p3 * pXOffset) + offset, baseY);
		}

	}

	@Override
	protected void onTap(int pX, int pY) {
		// Taps go to the base service only; ghost taps are handled through onSceneTouchEvent.
		super.onTap(pX, pY);
	}
	/**
	 * Reads the same eight keys and defaults as onSharedPreferenceChanged, without touching the
	 * scene.
	 */
	public void loadSettings() {
		SharedPreferences sharedPreferences;
		sharedPreferences=getSharedPreferences(SHARED_PREFS_NAME,Context.MODE_PRIVATE);
		areBats=sharedPreferences.getBoolean("areBats",true);
		areMovingClouds=sharedPreferences.getBoolean("areMovingClouds",true);
		isParallaxMoving=sharedPreferences.getBoolean("isParallaxMoving",true);
		areLightPumpkins=sharedPreferences.getBoolean("areLightPumpkins",true);
		isBolt=sharedPreferences.getBoolean("isBolt",true);
		areGhosts=sharedPreferences.getBoolean("areGhosts",true);
		isRedMoon=sharedPreferences.getBoolean("isRedMoon",true);
        isGhostComercial =sharedPreferences.getBoolean("isGhostComercial",true);

	}
	/**
	 * Writes all eight flags to the same file. Each commit is a synchronous write, and a commit
	 * that changes a value calls this service's own onSharedPreferenceChanged.
	 */
	public void saveSettings(){
		SharedPreferences sharedPreferences;
		sharedPreferences=getSharedPreferences(SHARED_PREFS_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sharedPreferences.edit();
		editor.putBoolean("areBats",areBats ).commit();
		editor.putBoolean("areMovingClouds",areMovingClouds).commit();
		editor.putBoolean("isParallaxMoving",isParallaxMoving).commit();
		editor.putBoolean("areLightPumpkins",areLightPumpkins).commit();
		editor.putBoolean("isBolt",isBolt).commit();
		editor.putBoolean("areGhosts",areGhosts).commit();
		editor.putBoolean("isRedMoon",isRedMoon).commit();
		editor.putBoolean("isGhostComercial",isGhostComercial).commit();
	
	}
	/**
	 * Applies every flag to the running scene and can be called again at any time. It runs from
	 * onCreateScene or on the update thread, because it changes handlers, modifiers and batsList.
	 */
	public void updateOptionsOnScene(){
		//MOVING OBJECTS
		Log.v(TAG, "areBats: "+areBats);

		if(areBats){
			
			// Unregistering first keeps the spawner from being registered twice when the method
			// runs again with bats still on.
			scene.unregisterUpdateHandler(batsHandler);
			scene.registerUpdateHandler(batsHandler);
			
		}else{
			scene.unregisterUpdateHandler(batsHandler);
			// Each bat's modifiers are stopped at once, while its detachment is queued; the list
			// is cleared after the loop, so it is not modified during iteration.
			for(BatEntity b:batsList){
				b.clearEntityModifiers();
				removeBat(b);
				
			}
			batsList.clear();
		}
		Log.v(TAG, "areMovingClouds: "+areMovingClouds);

		if(areMovingClouds){
			scene.unregisterUpdateHandler(cloudUpdater);
			scene.registerUpdateHandler(cloudUpdater);
		}else{
			scene.unregisterUpdateHandler(cloudUpdater);
		}
		Log.v(TAG, "areLightPumpkins: "+areLightPumpkins);

		if(areLightPumpkins){
			// animate restarts each pumpkin's loop with its own timing; stopAnimation(0) below
			// freezes each one on tile 0.
			pumpkins[0].animate(pumpkins_frame1);
			pumpkins[1].animate(pumpkins_frame2);
			pumpkins[2].animate(pumpkins_frame3);
			pumpkins[3].animate(pumpkins_frame4);
			pumpkins[4].animate(pumpkins_frame5);
			pumpkins[5].animate(pumpkins_frame6);
		}else{
			pumpkins[0].stopAnimation(0);
			pumpkins[1].stopAnimation(0);
			pumpkins[2].stopAnimation(0);
			pumpkins[3].stopAnimation(0);
			pumpkins[4].stopAnimation(0);
			pumpkins[5].stopAnimation(0);
		}
		
		//ANIMATE OBJECTS
		Log.v(TAG, "isBolt: "+isBolt);

		if(isBolt){
			// Clearing then re-arming restarts the countdown with a fresh 10 to 40 s delay,
			// dropping any flash in progress.
			boltSprite.clearUpdateHandlers();
			boltSprite.clearEntityModifiers();
			registerBoltHandler(MathUtils.random(10, 40));
			
		}else{
			boltSprite.clearUpdateHandlers();
			boltSprite.clearEntityModifiers();
			// Resets alpha so a bolt switched off mid-flash does not stay lit.
			boltSprite.setAlpha(0);
		}
		Log.v(TAG, "areGhosts: "+areGhosts);

		// This one flag covers the ghost, the shadow and the eyes. The eye timers are never
		// cleared here; when the flag is off, the eyes keep their timers and only stop being
		// visible.
		if(areGhosts){
			ghost.clearUpdateHandlers();
            ghost.clearEntityModifiers();
            if(isGhostComercial){
                registerGhosHandler(MathUtils.random(30, 120));

            }else {
                registerGhosHandler(MathUtils.random(120, 300));
            }
			// Modifiers were just cleared, so this alpha of 0 holds until the next timed
			// appearance.
			ghost.setAlpha(0);

			shadow.clearUpdateHandlers();
            shadow.clearEntityModifiers();
			registerShadowHandler(MathUtils.random(120, 300));
			shadow.setAlpha(0);

			eyes[0].setVisible(true);
			eyes[1].setVisible(true);
			eyes[2].setVisible(true);
			eyes[3].setVisible(true);
		}else{
			ghost.clearUpdateHandlers();
            ghost.clearEntityModifiers();
			ghost.setAlpha(0);
			
			shadow.clearUpdateHandlers();
            shadow.clearEntityModifiers();
			shadow.setAlpha(0);
			
			
			eyes[0].setVisible(false);
			eyes[1].setVisible(false);
			eyes[2].setVisible(false);
			eyes[3].setVisible(false);
		}
		Log.v(TAG, "isRedMoon: "+isRedMoon);

		// The colour is reset to white in both branches, so switching the red moon off or back on
		// in mid-transition starts from a normal moon.
		if(isRedMoon){
			plan1.clearUpdateHandlers();
			plan1.clearEntityModifiers();
			registerMoonHandler(MathUtils.random(120, 600));
            plan1.setColor(1,1,1);
		}else{
			plan1.clearUpdateHandlers();
			plan1.clearEntityModifiers();
			          plan1.setColor(1,1,1);
		}
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pTouchEvent) {
		// Touches only matter in the commercial ghost mode.
		Log.v(TAG, "onTap Launch Activity 0: "+ghost.contains(pTouchEvent.getX(),pTouchEvent.getY()));
        if(!isGhostComercial){
            return false;
        }
		// A touch opens the settings screen only while the ghost is at least faintly showing,
		// alpha above 0.01. FLAG_ACTIVITY_NEW_TASK is needed because the start comes from a
		// service context rather than an activity.
		if(ghost!=null&&ghost.contains(pTouchEvent.getX(),pTouchEvent.getY())&&ghost.getAlpha()>0.01f){
            Log.v(TAG, "onTap Launch Activity 1");
        	Intent intent=new Intent(this,HalloweenLiveWallpapereSettings.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	this.getApplicationContext().startActivity(intent);
		}
		// Always returns false, so the touch is never reported as consumed, even when it opens
		// settings.
		return false;
	}
}
