/*
 * Static singleton: initialize wraps one Google Analytics tracker, and getInstance returns it, or
 * null before initialize has run.
 */
package pl.fenvitix.haloween;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * The app's one Google Analytics tracker, set up by HalloweenApplication.
 */
public final class AnalyticsTrackers
{
	private static AnalyticsTrackers sInstance;

	private final Tracker tracker;

	private AnalyticsTrackers(Context context)
	{
		tracker = GoogleAnalytics.getInstance(context).newTracker(context.getString(R.string.ga_trackingId));
	}

	public static synchronized void initialize(Context context)
	{
		// Uses the application context, so the instance holds no activity. A second call replaces
		// the instance and its tracker.
		sInstance = new AnalyticsTrackers(context.getApplicationContext());
	}

	public static synchronized AnalyticsTrackers getInstance()
	{
		return sInstance;
	}

	public void sendEvent(String category, String action, String label, long value)
	{
		tracker.send(new HitBuilders.EventBuilder()
				.setCategory(category)
				.setAction(action)
				.setLabel(label)
				.setValue(value)
				.build());
	}

	public void sendScreenEvent(String screenName, boolean newSession)
	{
		// The screen name stays on the tracker, so later hits from it carry it too. newSession
		// marks this hit as a session start.
		tracker.setScreenName(screenName);
		HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();
		if (newSession)
		{
			builder.setNewSession();
		}
		tracker.send(builder.build());
	}
}
