/*
 * Checks that the free-apps list shows exactly the titles of the free_apps_titles array, in order,
 * and that the close button finishes the activity.
 */
package pl.fenvitix.haloween.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.fenvitix.haloween.R;

@RunWith(RobolectricTestRunner.class)
public class CrosspromoActivityTest {

	@Test
	public void listsTheFreeAppsAndCloseFinishes() {
		CrosspromoActivity activity = Robolectric.buildActivity(CrosspromoActivity.class).setup().get();

		ListAdapter adapter = ((ListView) activity.findViewById(R.id.listViewFreeApps)).getAdapter();
		String[] rows = new String[adapter.getCount()];
		for (int i = 0; i < rows.length; i++) {
			// The cast assumes the adapter holds Strings; any other item type throws
			// ClassCastException before the comparison, which checks length first and then each
			// row.
			rows[i] = (String) adapter.getItem(i);
		}
		assertArrayEquals(activity.getResources().getStringArray(R.array.free_apps_titles), rows);

		activity.findViewById(R.id.buttonCloseAds).performClick();
		assertTrue(activity.isFinishing());
	}
}
