/*
 * Checks that HalloweenLiveWallpapereSettings shows each flag of the Halo preferences as a
 * checkbox, saves the toggles, and wires the rate and back controls.
 */
package pl.fenvitix.haloween;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HalloweenLiveWallpapereSettingsTest {

	/**
	 * BOXES and KEYS are parallel: box i shows the setting KEYS[i].
	 */
	private static final int[] BOXES = {R.id.pr_2_checkbox, R.id.pr_3_checkbox, R.id.pr_4_checkbox, R.id.pr_5_checkbox,
			R.id.pr_6_checkbox, R.id.pr_7_checkbox, R.id.pr_8_checkbox, R.id.pr_9_checkbox};
	private static final String[] KEYS = {"areBats", "areMovingClouds", "isParallaxMoving", "areLightPumpkins",
			"isBolt", "areGhosts", "isRedMoon", "isGhostComercial"};

	@Test
	public void boxesShowToggleAndSaveTheSettings() {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Halo", Context.MODE_PRIVATE);
		// Only areBats and isRedMoon are stored false and every other box starts checked, which is
		// why indices 0 and 6 are the exceptions below.
		prefs.edit().putBoolean("areBats", false).putBoolean("isRedMoon", false).commit();

		ActivityController<HalloweenLiveWallpapereSettings> controller =
				Robolectric.buildActivity(HalloweenLiveWallpapereSettings.class).setup();
		HalloweenLiveWallpapereSettings settings = controller.get();
		for (int i = 0; i < BOXES.length; i++) {
			CheckBox box = (CheckBox) settings.findViewById(BOXES[i]);
			assertEquals(KEYS[i], i != 0 && i != 6, box.isChecked());
			box.performClick();
		}
		// After the pause every flag is inverted: indices 0 and 6 are now true and the rest false.
		controller.pause();
		HalloweenLiveWallpapereSettings reopened = Robolectric.buildActivity(HalloweenLiveWallpapereSettings.class).setup().get();
		for (int i = 0; i < BOXES.length; i++) {
			// The default of true means a false here can only come from a stored value.
			assertEquals(KEYS[i], i == 0 || i == 6, prefs.getBoolean(KEYS[i], true));
			assertEquals(KEYS[i], i == 0 || i == 6, ((CheckBox) reopened.findViewById(BOXES[i])).isChecked());
		}

		reopened.findViewById(R.id.rateme).performClick();
		// The rate row opens the store page of this app's package.
		assertEquals(Uri.parse("market://details?id=pl.fenvitix.haloween"), shadowOf(reopened).getNextStartedActivity().getData());
		// The Back button, last under the rate row, calls onClickBack.
		ViewGroup column = (ViewGroup) reopened.findViewById(R.id.rateme).getParent();
		column.getChildAt(column.getChildCount() - 1).performClick();
		assertTrue(reopened.isFinishing());
	}
}
