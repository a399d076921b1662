/*
 * Robolectric test of the rate prompt as LauncherActivity drives it, moving Robolectric's clock to
 * pass the day limit.
 */
package com.tellato.apprater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import pl.fenvitix.haloween.R;
import pl.fenvitix.haloween.activities.LauncherActivity;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tellato.apprater") // so that AppRater's clock is Robolectric's
public class AppRaterTest {

	/** Opens the launcher, which counts a launch, and returns the rate dialog it shows, if any. */
	private AlertDialog launch() {
		// Cleared first so that an earlier launch's dialog is not returned as this one's.
		ShadowAlertDialog.reset();
		// Destroying the activity after setup ends each simulated launch, so the next one starts a
		// fresh activity.
		Robolectric.buildActivity(LauncherActivity.class).setup().destroy();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void answer(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Dialog buttons deliver their click through a main-looper message, so idling is what runs
		// the listener's preference edit.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void asksAfterThreeLaunchesAndThreeDaysUntilDeclined() {
		assertNull(launch());
		assertNull(launch());
		assertNull(launch());
		ShadowSystemClock.advanceBy(Duration.ofDays(3));
		AlertDialog dialog = launch();
		assertNotNull(dialog);
		assertEquals(dialog.getContext().getString(R.string.app_name), shadowOf(dialog).getTitle().toString());

		// Later counts launches and days anew.
		answer(dialog, AlertDialog.BUTTON_NEUTRAL);
		// Trace after Later: this launch is count 1 on a new first day. After 3 days the next
		// launch is count 2 and stays silent, and count 3 asks, so the launcher's minimum is 3
		// launches.
		assertNull(launch());
		ShadowSystemClock.advanceBy(Duration.ofDays(3));
		assertNull(launch());
		dialog = launch();
		assertNotNull(dialog);

		answer(dialog, AlertDialog.BUTTON_NEGATIVE);
		ShadowSystemClock.advanceBy(Duration.ofDays(3));
		assertNull(launch());
	}
}
