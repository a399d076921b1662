/*
 * Creates the analytics singleton as the process starts, before any activity or service can call
 * getInstance.
 */
package pl.fenvitix.haloween;

import android.app.Application;

public class HalloweenApplication extends Application
{
	@Override
	public void onCreate() {
		super.onCreate();
		// The screens and the wallpaper service reach the tracker through getInstance().
		AnalyticsTrackers.initialize(this);
	}
}
