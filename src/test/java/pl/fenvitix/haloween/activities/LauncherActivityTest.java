/*
 * Drives the launcher screen through each of its entry points and checks the intent each one
 * records. Every check pops the oldest started intent from Robolectric's record, so each reads the
 * intent of the click just before it. A click that started two activities, or none, would shift
 * every later check. The activity is torn down at the end through the controller kept from setup.
 */
package pl.fenvitix.haloween.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import pl.fenvitix.haloween.R;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

	@Test
	public void buttonsListAndGiftOpenTheirScreens() {
		// The controller is kept so the activity can be destroyed after the back press.
		ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
		LauncherActivity launcher = controller.get();
		ShadowActivity shadow = shadowOf(launcher);

		launcher.findViewById(R.id.buttonSetWallpaper).performClick();
		// Runs anything the click posted to the main looper before the recorded intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent preview = shadow.getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
		// The service is named by a string, so renaming HalloweenLiveWalpaper breaks this check
		// without a compile error.
		assertEquals(new ComponentName(launcher, "pl.fenvitix.haloween.HalloweenLiveWalpaper"),
				preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

		launcher.findViewById(R.id.buttonViewMyOtherApps).performClick();
		assertEquals(Uri.parse(launcher.getString(R.string.url_more_other_apps)), shadow.getNextStartedActivity().getData());

		// Position 1 is the second row, and the expected link is entry 1 of free_apps_urls, so the
		// two arrays must stay in step.
		shadowOf((ListView) launcher.findViewById(R.id.listViewFreeApps)).performItemClick(1);
		assertEquals(Uri.parse(launcher.getResources().getStringArray(R.array.free_apps_urls)[1]),
				shadow.getNextStartedActivity().getData());

		launcher.findViewById(R.id.buttonMoreFreeApps).performClick();
		assertEquals(CrosspromoActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

		RelativeLayout banner = (RelativeLayout) launcher.findViewById(R.id.bannerContainer);
		// The gift is taken as the banner's last child and its first child is clicked; attaching
		// another view to the banner after it would change what is clicked here.
		ViewGroup gift = (ViewGroup) banner.getChildAt(banner.getChildCount() - 1);
		gift.getChildAt(0).performClick();
		assertEquals(CrosspromoActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

		launcher.onBackPressed();
		assertTrue(launcher.isFinishing());
		// Runs the rest of the lifecycle down to onDestroy, so anything the activity releases
		// there is exercised too.
		controller.destroy();
	}
}
