/*
 * Boots the app as a user would and logs what it finds instead of checking it. The launcher is
 * found by resolving a MAIN/LAUNCHER intent against the manifest, not by naming a class. The next
 * screen is whatever that activity records as started once the main-looper clock has moved three
 * seconds. The wallpaper half builds HalloweenLiveWalpaper, takes an engine from it and makes the
 * surface, visibility and offset calls by hand, then reads the service's fields directly. Both
 * halves share Robolectric's main-looper clock, which moves only when the test idles it.
 */
package pl.fenvitix.haloween;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, as `mvn test -Dtest=Start` does: the launcher activity of the
 * manifest, the screen shown after the splash, then the wallpaper service on a 1080x1920 surface for
 * 10 s. It prints what it sees and asserts nothing; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Start {

	@Test
	public void start() throws Exception {
		// setPackage limits the match to this app's own activities, so the launcher found below is
		// this app's.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// resolveActivity returns null when nothing matches, so a manifest without a launcher
		// entry fails here with a NullPointerException.
		String launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0).activityInfo.name;
		// asSubclass throws ClassCastException if the manifest names a class that is not an
		// Activity; passing main makes it the activity's getIntent().
		Activity splash = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), main).setup().get();
		System.out.println("Started " + launcher);
		// Posted delayed work runs only as the clock is moved, so a start delayed by up to 3000 ms
		// falls due within this idle.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// This is null if nothing was started, and the next line would then throw a
		// NullPointerException.
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("After 3 s: splash finishing " + splash.isFinishing() + ", opened " + next.getComponent().getClassName());
		// The recorded intent is never acted on by Robolectric, so the next screen is built by
		// hand from its component and given that same intent.
		Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		print(screen.getWindow().getDecorView(), "  ");

		// create() only runs onCreate; the engine is then requested directly, as the system would
		// on binding.
		HalloweenLiveWalpaper service = Robolectric.buildService(HalloweenLiveWalpaper.class).create().get();
		WallpaperService.Engine engine = service.onCreateEngine();
		// The holder is null, so any use of it in the engine's onSurfaceChanged would throw.
		engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 1080, 1920);
		engine.onVisibilityChanged(true);
		// An x step of 0.25 means five home pages at 0, 0.25, 0.5, 0.75 and 1, so 0.5 puts the
		// wallpaper on the middle page.
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		System.out.println("Wallpaper after 10 s, camera " + service.camera.getWidth() + "x" + service.camera.getHeight());
		System.out.println("  back layer " + service.plan0.getX() + "," + service.plan0.getY() + "  moon " + service.plan1.getX() + "," + service.plan1.getY()
				+ "  house " + service.plan2.getX() + "," + service.plan2.getY() + "  front " + service.plan3.getX() + "," + service.plan3.getY());
		System.out.println("  clouds x " + service.cloudLeft0.getX() + " " + service.cloudLeft1.getX() + " " + service.cloudLeft2.getX() + " " + service.cloudLeft3.getX());
		System.out.println("  bats in flight: " + service.batsList.size());
		for (BatEntity bat : service.batsList) {
			System.out.println("    bat at " + bat.getX() + "," + bat.getY() + " scale " + bat.getScaleX());
		}
		// Mode 0 is MODE_PRIVATE; an empty map here means nothing was saved, and the flags printed
		// next are what the service read without stored values.
		SharedPreferences halo = service.getSharedPreferences(HalloweenLiveWalpaper.SHARED_PREFS_NAME, 0);
		System.out.println("  settings in \"Halo\" " + halo.getAll() + ", read: bats " + service.areBats + ", clouds " + service.areMovingClouds
				+ ", parallax " + service.isParallaxMoving + ", pumpkins " + service.areLightPumpkins + ", lightning " + service.isBolt
				+ ", ghosts " + service.areGhosts + ", red moon " + service.isRedMoon + ", ghost blinking red " + service.isGhostComercial);
		engine.onVisibilityChanged(false);
	}

	/**
	 * The ListView test must come before the ViewGroup one, since a ListView is also a ViewGroup
	 * and would otherwise be walked as its on-screen children. Only a TextView's own visibility is
	 * checked, so one inside a hidden layout is still printed. The indent never grows, so the
	 * output is flat. A ListView with no adapter throws here.
	 */
	private static void print(View view, String indent) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			System.out.println(indent + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"");
		} else if (view instanceof ListView) {
			ListView list = (ListView) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				System.out.println(indent + "list row " + i + ": " + list.getAdapter().getItem(i));
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
