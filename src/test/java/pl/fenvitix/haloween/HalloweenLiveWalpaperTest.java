/*
 * Drives HalloweenLiveWalpaper through helpers. start stores chosen settings off and brings an
 * engine up, set writes a setting while it runs, run advances the main looper, watch records
 * colour extremes through a scene update handler, and scrollTo feeds home-screen offsets. Most
 * tests check one layer or timer, then turn its setting off with set to show that the running
 * wallpaper reads the change.
 */
package pl.fenvitix.haloween;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.google.android.gms.analytics.GoogleAnalytics;

import java.time.Duration;
import java.util.Arrays;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the wallpaper as Android hosts it: the service is created, its wallpaper engine gets a surface
 * the size of the display and is made visible, then frames pass on the main looper (60 a second).
 * Timers are random, so each check waits past the longest one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HalloweenLiveWalpaperTest {

	private HalloweenLiveWalpaper service;
	private WallpaperService.Engine engine;

	/** Stores the given settings as off, then starts the wallpaper. */
	private void start(String... off) {
		// Settings are stored before the service is built, so the engine sees them from the start.
		for (String key : off) {
			set(key, false);
		}
		service = Robolectric.buildService(HalloweenLiveWalpaper.class).create().get();
		engine = service.onCreateEngine();
		// Under the class's xxhdpi config (density 3), the 360 by 640 dp display gives a 1080 by
		// 1920 px surface.
		DisplayMetrics display = service.getResources().getDisplayMetrics();
		engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, display.widthPixels, display.heightPixels);
		engine.onVisibilityChanged(true);
	}

	/** Writes one setting as the settings screen does. */
	private static void set(String key, boolean value) {
		RuntimeEnvironment.getApplication().getSharedPreferences(HalloweenLiveWalpaper.SHARED_PREFS_NAME, 0).edit().putBoolean(key, value).commit();
	}

	private static void run(double seconds) {
		// Seconds become whole milliseconds: 0.95 becomes 950 and 1.2 becomes 1200.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
	}

	/** Runs for the given seconds; returns per entity the highest alpha and the lowest green of any frame. */
	private float[][] watch(int seconds, final Entity... entities) {
		// Row 0 starts at 0 and only grows through max; row 1 starts at 1, full green, and only
		// shrinks through min.
		final float[][] seen = new float[2][entities.length];
		Arrays.fill(seen[1], 1);
		IUpdateHandler recorder = new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				for (int i = 0; i < entities.length; i++) {
					seen[0][i] = Math.max(seen[0][i], entities[i].getAlpha());
					seen[1][i] = Math.min(seen[1][i], entities[i].getGreen());
				}
			}

			@Override
			public void reset() {
			}
		};
		// Registered on the scene so that it samples once per frame, and unregistered afterwards
		// so later watches do not keep old recorders running.
		service.scene.registerUpdateHandler(recorder);
		run(seconds);
		service.scene.unregisterUpdateHandler(recorder);
		return seen;
	}

	/** Scrolls the home screen and returns the x of the back, moon, house and front layers. */
	private float[] scrollTo(float offset) {
		// Offsets 0 to 1 in steps of 0.25 make five home pages; only the x offset and the step are
		// set.
		engine.onOffsetsChanged(offset, 0, 0.25f, 0, 0, 0);
		return new float[] {service.plan0.getX(), service.plan1.getX(), service.plan2.getX(), service.plan3.getX()};
	}

	private static float[] moved(float[] from, float[] to) {
		float[] moved = new float[from.length];
		for (int i = 0; i < from.length; i++) {
			moved[i] = from[i] - to[i];
		}
		return moved;
	}

	private void showGhost(int maxSeconds) {
		// Polls in 0.1 s steps until the ghost is half visible; maxSeconds 130 allows 1300 steps
		// before the assertion fails.
		for (int i = 0; service.ghost.getAlpha() < 0.5f; i++) {
			assertTrue("ghost shown within " + maxSeconds + " s", i < maxSeconds * 10);
			run(0.1);
		}
	}

	private Intent touchGhost() {
		// The ghost is a child of plan2, so its scene position is plan2's plus its own, here moved
		// 20 units in from its corner.
		float x = service.plan2.getX() + service.ghost.getX() + 20;
		float y = service.plan2.getY() + service.ghost.getY() + 20;
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Waits up to 5 s for Google Analytics, in dry run, to log the hit. */
	private static boolean sent(String hit) throws InterruptedException {
		// 50 checks 100 ms apart give the 5 s limit; the sleep is real time, not looper time.
		for (int i = 0; i < 50; i++) {
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
				if (item.msg.contains(hit)) {
					return true;
				}
			}
			Thread.sleep(100);
		}
		return false;
	}

	@Test
	public void startBuildsAPortraitSceneInZOrder() throws InterruptedException {
		// Dry run keeps the hits from being sent, while sent still finds them under the GAv4 log
		// tag.
		GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).setDryRun(true);
		start();
		assertTrue(sent("ea=start, ec=wallpaper_halloween, el=create engine"));
		assertEquals(800, HalloweenLiveWalpaper.CAMERA_WIDTH);
		assertEquals(1280, HalloweenLiveWalpaper.CAMERA_HEIGHT);
		HalloweenLiveWalpaper s = service;
		// Expected scene order, drawn first to last: back, moon, four clouds, bats, house and
		// front layers.
		Entity[] layers = {s.plan0, s.plan1, s.cloudLeft0, s.cloudLeft1, s.cloudLeft2, s.cloudLeft3, s.bats, s.plan2, s.plan3};
		Entity[] house = {s.plan2House, s.shadow, s.eyes[0], s.eyes[1], s.eyes[2], s.eyes[3], s.pumpkins[0], s.pumpkins[1],
				s.pumpkins[2], s.pumpkins[3], s.pumpkins[4], s.pumpkins[5], s.ghost};
		assertEquals(layers.length, s.scene.getChildCount());
		for (int i = 0; i < layers.length; i++) {
			assertSame(layers[i], s.scene.getChildByIndex(i));
		}
		assertEquals(house.length, s.plan2.getChildCount());
		for (int i = 0; i < house.length; i++) {
			assertSame(house[i], s.plan2.getChildByIndex(i));
		}
		assertSame(s.boltSprite, s.plan0.getChildByIndex(0));
		// In portrait the house layer is not lifted; compare -250 in landscape.
		assertEquals(0, s.plan2.getY(), 0);
	}

	@Test
	public void scrollingMovesEachLayerByItsParallax() {
		start();
		// Over a full scroll the back layer stays, the moon moves 150, the house 600 and the front
		// 1200, so nearer layers move further.
		assertArrayEquals(new float[] {0, 150, 600, 1200}, moved(scrollTo(0), scrollTo(1)), 0);
		// A surface wider than tall on the portrait camera shifts the back and house layers to x
		// -240 at offset 0.
		engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 1920, 1080);
		assertEquals(-240, scrollTo(0)[0], 0);
		assertEquals(-240, service.plan2.getX(), 0);

		float[] middle = scrollTo(0.5f);
		set("isParallaxMoving", false);
		// With parallax off, the layers stay where offset 0.5 left them, whichever way the user
		// scrolls.
		assertArrayEquals(middle, scrollTo(0), 0);
		assertArrayEquals(middle, scrollTo(1), 0);
	}

	@Test
	@Config(qualifiers = "+land")
	public void landscapeDisplayGivesAWideCameraWithLiftedLayers() {
		start();
		assertEquals(1280, HalloweenLiveWalpaper.CAMERA_WIDTH);
		assertEquals(800, HalloweenLiveWalpaper.CAMERA_HEIGHT);
		// Here the house and front layers sit 250 higher, and the front layer's sweep falls to
		// 750.
		assertEquals(-250, service.plan2.getY(), 0);
		assertEquals(-250, service.plan3.getY(), 0);
		assertArrayEquals(new float[] {0, 150, 600, 750}, moved(scrollTo(0), scrollTo(1)), 0);
		engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 1080, 1920);
		// A portrait surface on the landscape camera puts the front layer at x 240.
		assertEquals(240, scrollTo(0)[3], 0);
	}

	@Test
	public void cloudsDriftLeftAndWrapBehindTheirPartner() {
		start();
		run(1);
		assertEquals(-60, service.cloudLeft0.getX(), 0);
		assertEquals(-120, service.cloudLeft2.getX(), 0);
		// By 9 s the lower left cloud has passed its wrap point (x -968 on a 1080 px surface).
		run(8);
		// After wrapping, cloud 2 is placed right after cloud 3's right edge.
		assertEquals(service.cloudLeft3.getX() + service.cloudLeft3.getWidth(), service.cloudLeft2.getX(), 0);

		set("areMovingClouds", false);
		float x = service.cloudLeft0.getX();
		run(1);
		assertEquals(x, service.cloudLeft0.getX(), 0);
	}

	@Test
	public void batsAreAddedFlyRightGrowAndAreDroppedPastTheEdge() {
		start();
		run(1);
		// One bat after 1 s and three after 2.2 s: bats keep being added while earlier ones stay.
		assertEquals(1, service.bats.getChildCount());
		BatEntity first = service.batsList.get(0);
		float x = first.getX();
		float scale = first.getScaleX();
		run(1.2);
		assertEquals(3, service.bats.getChildCount());
		assertTrue(first.getX() > x && first.getScaleX() > scale);
		// A flight takes at most 22 s.
		run(23);
		// Past the edge, a bat is both detached from the bats entity and dropped from batsList.
		assertNull(first.getParent());
		assertFalse(service.batsList.contains(first));

		set("areBats", false);
		run(2);
		// Two seconds after areBats goes off, no bat is left in either place.
		assertEquals(0, service.bats.getChildCount());
		assertTrue(service.batsList.isEmpty());
	}

	@Test
	public void pumpkinsFlickerWithTheirTileDurations() {
		start();
		run(0.95);
		// At 0.95 s pumpkin 0 is still on tile 0 while pumpkin 1 is already on tile 1; by 1.05 s
		// each has moved one tile on, so their tile timings differ.
		assertEquals(0, service.pumpkins[0].getCurrentTileIndex());
		assertEquals(1, service.pumpkins[1].getCurrentTileIndex());
		run(0.1);
		assertEquals(1, service.pumpkins[0].getCurrentTileIndex());
		assertEquals(2, service.pumpkins[1].getCurrentTileIndex());

		set("areLightPumpkins", false);
		run(1.3);
		for (AnimatedSprite pumpkin : service.pumpkins) {
			assertEquals(0, pumpkin.getCurrentTileIndex());
		}
	}

	@Test
	public void lightningFlashesEveryTenToFortySeconds() {
		start("areBats");
		// There is no flash in the first 9 s, then one within the next 32 s and another within 45
		// s, a window longer than the 40 s maximum gap.
		assertEquals(0, watch(9, service.boltSprite)[0][0], 0);
		assertTrue(watch(32, service.boltSprite)[0][0] > 0.5f);
		assertTrue(watch(45, service.boltSprite)[0][0] > 0.5f);

		set("isBolt", false);
		assertEquals(0, watch(45, service.boltSprite)[0][0], 0);
	}

	@Test
	public void ghostShadowAndEyesAppearOnTheirTimers() {
		start("areBats");
		HalloweenLiveWalpaper s = service;
		float[][] seen = watch(310, s.ghost, s.shadow, s.eyes[0], s.eyes[1], s.eyes[2], s.eyes[3]);
		for (float alpha : seen[0]) {
			assertTrue(alpha > 0.5f);
		}
		// The ghost blinks red in commercial mode.
		assertEquals(0.1f, s.ghost.getGreen(), 0);

		set("areGhosts", false);
		// A tenth of a second after the setting, all eyes are hidden, while ghost and shadow stay
		// at alpha 0 through the next 310 s.
		run(0.1);
		for (Entity eye : s.eyes) {
			assertFalse(eye.isVisible());
		}
		assertArrayEquals(new float[] {0, 0}, watch(310, s.ghost, s.shadow)[0], 0);
	}

	@Test
	public void redMoonTintsOnItsTimerAndStaysWhiteWhenOff() {
		start("areBats");
		// Within 610 s the moon's green falls below 0.5, which is the red tint.
		assertTrue(watch(610, service.plan1)[1][0] < 0.5f);

		set("isRedMoon", false);
		run(0.1);
		// Turning the setting off restores full green within 0.1 s, and green stays 1 for the next
		// 610 s.
		assertEquals(1, service.plan1.getGreen(), 0);
		assertEquals(1, watch(610, service.plan1)[1][0], 0);
	}

	@Test
	public void turningGhostBlinkingOffInTheSettingsReachesTheRunningWallpaper() {
		start("areBats");
		set("isGhostComercial", false);
		showGhost(320);
		// The plain mode shows a white ghost, and touching it opens nothing.
		assertEquals(1, service.ghost.getGreen(), 0);
		assertNull(touchGhost());
	}

	@Test
	public void tappingTheShowingGhostOpensTheSettings() {
		start("areBats");
		assertNull(touchGhost());
		showGhost(130);
		Intent settings = touchGhost();
		// The default commercial mode shows the ghost within 130 s, and a touch then opens the
		// settings screen.
		assertEquals(HalloweenLiveWallpapereSettings.class.getName(), settings.getComponent().getClassName());
	}
}
