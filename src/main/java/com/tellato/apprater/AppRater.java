/*
 * Keeps its counters and settings in the Settings.APP_RATER preferences file. The fluent setters
 * fill fields, init writes them to the file and updates the launch count and first-launch time,
 * and showRateDialog offers Rate, No thanks and Later. Rate and No thanks store a flag that makes
 * every later init skip the counting, while Later clears the counters so the wait starts over.
 * init must come after the setters, since it saves and tests their current values.
 */
package com.tellato.apprater;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts the app's launches and, once enough launches and days have passed since the first one,
 * asks the user to rate the app.
 */
public class AppRater {

	private static final String LaunchCount = "launch-count";
	private static final String FirstLaunchDate = "date-first-launch";
	private static final String DontShowAgain = "dont-show-again";
	/**
	 * A long, so minDays * DAY_MILLIS is computed in long: 30 days is 2,592,000,000 ms, beyond the
	 * int maximum of 2,147,483,647.
	 */
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	private final Context context;
	private int minDays;
	private int minLaunches;
	/**
	 * Empty rather than null, so init can store its length when setNotifications is never called.
	 */
	private String[] notifications = new String[0];
	private String iconName;
	private String flatIconName;
	private String launchingActivity;
	private String appTitle;
	private boolean showNotifications;
	private boolean showRateDialog;

	public AppRater(Context context) {
		this.context = context;
	}

	/**
	 * Each setter returns this for chaining; a value takes effect at the next init.
	 */
	public AppRater setMinDays(int minDays) {
		this.minDays = minDays;
		return this;
	}

	public AppRater setMinLaunches(int minLaunches) {
		this.minLaunches = minLaunches;
		return this;
	}

	public AppRater setNotifications(String[] notifications) {
		this.notifications = notifications;
		return this;
	}

	public AppRater setIconResource(String iconName) {
		this.iconName = iconName;
		return this;
	}

	public AppRater setFlatIconResource(String flatIconName) {
		this.flatIconName = flatIconName;
		return this;
	}

	public AppRater setLaunchingActivity(String launchingActivity) {
		this.launchingActivity = launchingActivity;
		return this;
	}

	public AppRater setAppTitle(String appTitle) {
		this.appTitle = appTitle;
		return this;
	}

	public AppRater setShowNotifications(boolean showNotifications) {
		this.showNotifications = showNotifications;
		return this;
	}

	public AppRater setShowRateDialog(boolean showRateDialog) {
		this.showRateDialog = showRateDialog;
		return this;
	}

	/**
	 * Call once a launch: saves the settings, counts the launch and shows the rate dialog when due.
	 */
	public void init() {
		final SharedPreferences prefs = context.getSharedPreferences(Settings.APP_RATER, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		// The settings are written on every launch, before the early return, so they stay current
		// even once the user has answered.
		edit.putInt(Settings.NotificationsArraySize, notifications.length);
		edit.putBoolean(Settings.ShowRateDialog, showRateDialog);
		edit.putBoolean(Settings.ShowNotifications, showNotifications);
		edit.putString(Settings.IconName, iconName);
		edit.putString(Settings.FlatIconName, flatIconName);
		edit.putString(Settings.AppPackage, context.getPackageName());
		edit.putString(Settings.AppTitle, appTitle);
		edit.putString(Settings.AppLaunchingActivity, launchingActivity);

		// After Rate or No thanks, the launch is not counted and no dialog is shown.
		if (prefs.getBoolean(DontShowAgain, false)) {
			edit.commit();
			return;
		}
		long now = System.currentTimeMillis();
		int launches = prefs.getInt(LaunchCount, 0) + 1;
		// 0 is getLong's default and means no first launch is stored yet, as on the first run or
		// after Later.
		long firstLaunch = prefs.getLong(FirstLaunchDate, 0);
		if (firstLaunch == 0) {
			firstLaunch = now;
			edit.putLong(FirstLaunchDate, firstLaunch);
		}
		edit.putInt(LaunchCount, launches);
		edit.commit();

		// Example with minLaunches 3 and minDays 3: three launches on day 0 fail the time test. A
		// fourth launch three days later has 4 >= 3 and now >= first + 259,200,000 ms, so the
		// dialog shows. With both minimums at 0, the first launch already qualifies.
		if (showRateDialog && launches >= minLaunches && now >= firstLaunch + minDays * DAY_MILLIS) {
			showRateDialog(prefs);
		}
	}

	/**
	 * The icon is looked up by name among the app package's drawables, and an unknown name gives
	 * id 0.
	 */
	private void showRateDialog(final SharedPreferences prefs) {
		new AlertDialog.Builder(context)
				.setTitle(appTitle)
				.setIcon(context.getResources().getIdentifier(iconName, "drawable", context.getPackageName()))
				.setMessage("If you enjoy using " + appTitle + ", please take a moment to rate it. Thanks for your support!")
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The flag is saved before the store is opened, so a device without a
						// store app still stops being asked.
						prefs.edit().putBoolean(DontShowAgain, true).commit();
						try {
							context.startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("market://details?id=" + context.getPackageName())));
						} catch (ActivityNotFoundException e) {
							// No store app on this device.
						}
					}
				})
				.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean(DontShowAgain, true).commit();
					}
				})
				.setNeutralButton("Later", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The launches and days are counted anew from the next launch.
						prefs.edit().remove(LaunchCount).remove(FirstLaunchDate).commit();
					}
				})
				.show();
	}
}
