/*
 * Runs four splash scenarios on one main-looper clock that moves only when the test idles it. A
 * home-key broadcast, then a pause and resume, check that the three-second wait is cancelled and
 * then restarted from the resume. A back press checks that leaving ends the wait without a start.
 * A recreate during the wait checks that exactly one launcher start follows.
 */
package pl.fenvitix.haloween.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void opensLauncherAfterThreeSecondsUnlessHomeOrBackCancels() {
		ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
		SplashActivity splash = controller.get();

		// The clock now stands at 2 s, one second short of the 3 s delay.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		// The reason extra is what the system adds when Home is pressed; the delivery runs before
		// the 3 s task when the looper is next idled.
		splash.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		// This carries the clock to 7 s, well past 3 s, so a start still pending would be recorded
		// by now.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertNull(shadowOf(splash).getNextStartedActivity());

		// Coming back starts a fresh wait of three seconds.
		controller.pause().resume();
		// The resume happens at 7 s, so the clock reaches 9.9 s here, 100 ms short of three
		// seconds after the resume.
		ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(splash).getNextStartedActivity());
		// This brings the clock to exactly 3000 ms after the resume, so a 3000 ms delay counted
		// from there falls due, while one counted from creation would have fired long before.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		SplashActivity left = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Back is pressed right after setup, before any time has passed.
		left.onBackPressed();
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertNull(shadowOf(left).getNextStartedActivity());
		assertTrue(left.isFinishing());

		// Recreated during the wait, only the new splash opens the launcher.
		controller = Robolectric.buildActivity(SplashActivity.class).setup();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		SplashActivity rotated = controller.recreate().get();
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals(LauncherActivity.class.getName(), shadowOf(rotated).getNextStartedActivity().getComponent().getClassName());
		// A second null shows that only one start was recorded after the first was taken, so the
		// destroyed instance's wait did not also fire.
		assertNull(shadowOf(rotated).getNextStartedActivity());
	}
}
