/*
 * Main screen, opened by SplashActivity once its interstitial ends. On creation it sets up
 * AppRater, wires one button to an external URL and one to CrosspromoActivity, and fills the
 * free-apps list and banner through BaseActivity helpers. The wallpaper button shows an
 * interstitial first, then asks the system to preview this app's live wallpaper; if that intent
 * fails it opens the generic chooser instead.
 */
package pl.fenvitix.haloween.activities;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellato.android.ads.ActionAdListener;
import com.tellato.apprater.AppRater;

import pl.fenvitix.haloween.R;

public class LauncherActivity extends BaseActivity {

	@BindView(R.id.bannerContainer)
	RelativeLayout bannerContainer;

	@BindView(R.id.buttonMoreFreeApps)
	Button buttonMoreFreeAppsLauncher;

	@BindView(R.id.buttonViewMyOtherApps)
	Button buttonViewMyOtherApps;

	@BindView(R.id.listViewFreeApps)
	ListView listViewFreeApps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launcher);
		ButterKnife.bind(this);


		// Rater setup is skipped when the activity is already finishing, so a closing screen does
		// not build or initialise an AppRater.
		if(!isFinishing())
		{
			// Thresholds of 3 are passed to setMinDays and setMinLaunches, notifications are
			// turned off and the rate dialog on; init() comes last, after every setter has run.
			new AppRater(this)
					.setMinDays(3)
					.setMinLaunches(3)
					.setNotifications(getResources().getStringArray(R.array.apprater_notifications))
					.setIconResource("ic_launcher")
					.setFlatIconResource("ic_launcher")
					.setLaunchingActivity("SplashActivity")
					.setAppTitle(getString(R.string.app_name))
					.setShowNotifications(false)
					.setShowRateDialog(true)
					.init();
		}

		buttonViewMyOtherApps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openUrl(getString(R.string.url_more_other_apps));
			}
		});
		buttonMoreFreeAppsLauncher.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LauncherActivity.this, CrosspromoActivity.class));
			}
		});
		showFreeApps(listViewFreeApps);
		showBanner(bannerContainer);
	}

	/**
	 * Back finishes this activity directly. SplashActivity already finished itself after starting
	 * this one, so leaving here leaves the app.
	 */
	@Override
	public void onBackPressed() {
		Log.d("app-protector", "On back pressed...");
		finish();
	}

	@OnClick(R.id.buttonSetWallpaper)
	public void setWallpaper(View v)
	{	adsManager.showInterstitial(LauncherActivity.this, new ActionAdListener() {
		@Override
		public void startAction() {
			try {
				// The component names the wallpaper service class inside this app's own package,
				// so the system preview opens on this wallpaper.
				ComponentName wallpaperComponent = new ComponentName(getPackageName(),
						"pl.fenvitix.haloween.HalloweenLiveWalpaper");
				Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
				intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, wallpaperComponent);
				startActivity(intent);
			} catch (Exception e) {
				// Devices that reject the direct intent get the plain live-wallpaper list instead.
				// The toast tells the user which entry to pick, using the label from labelRes.
				Log.w("app-protector", "Failed to start activity: " + e.getMessage());
				// fall back to the generic live wallpaper chooser
				try {
					Intent intent = new Intent();
					intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
					startActivity(intent);
					Toast.makeText(
							getApplicationContext(),
							"Choose "
									+ getString(getApplicationInfo().labelRes)
									+ " in the list to start the Live Wallpaper", Toast.LENGTH_LONG)
							.show();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

	});

}

}
