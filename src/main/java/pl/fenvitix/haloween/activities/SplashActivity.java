/*
 * Splash screen. Each resume starts at most one 3-second wait; when it ends, the background turns
 * black, an interstitial is shown, and its callback opens LauncherActivity and finishes this
 * screen. Back, home, long home and destroy all cancel a pending wait through cancelSplash. Ad
 * lifecycle calls are forwarded to AdsManager.
 */
package pl.fenvitix.haloween.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellato.android.ads.ActionAdListener;
import com.tellato.android.ads.AdsManager;
import com.tellato.android.ads.homewatcher.HomeWatcher;
import com.tellato.android.ads.homewatcher.OnHomePressedListener;
import com.tellato.android.common.tools.CMLog;

import pl.fenvitix.haloween.ActivityCallback;
import pl.fenvitix.haloween.R;

public class SplashActivity extends AppCompatActivity implements OnHomePressedListener, ActivityCallback {

	/**
	 * HomeWatcher reports home presses to this activity; it is started in onCreate and stopped in
	 * onDestroy.
	 */
	private HomeWatcher homeWatcher;
	@BindView(R.id.splash_background)
	RelativeLayout splash_background;

	/**
	 * While non-null, a wait is pending or has already fired, so scheduleSplash will not post
	 * another.
	 */
	private Handler handler;

	private AdsManager adsManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splashscreen);
		ButterKnife.bind(this);

		homeWatcher = new HomeWatcher(this);
		homeWatcher.setOnHomePressedListener(this);
		homeWatcher.startWatch();

		// Logging is turned off before the AdsManager is created.
		CMLog.setLoggerEnabled(false);
		adsManager = new AdsManager(this);
	}

	private void scheduleSplash() {
		// Guard against stacking timers when onResume runs repeatedly. After the wait fires,
		// handler stays non-null, so a later resume does not show the ad again.
		if (handler == null) {
			handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					splash_background.setBackgroundColor(Color.BLACK);
					adsManager.showInterstitial(SplashActivity.this, new ActionAdListener() {

						@Override
						public void startAction() {
							openLauncher();
						}
					});

				}
			}, 3000);
		}

	}

	private void openLauncher() {
		Intent launcherIntent = new Intent(SplashActivity.this, LauncherActivity.class);
		startActivity(launcherIntent);
		finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		adsManager.onResume(this);
		// Scheduling on resume lets a cancelled splash restart. Home pressed at 2 s clears
		// handler, and the next resume posts a fresh 3 s wait.
		scheduleSplash();
	}

	@Override
	protected void onPause() {
		adsManager.onPause(this);
		super.onPause();
	}

	@Override
	public void onDestroy() {
		adsManager.onDestroy(this);
		// A wait still pending must not open the launcher from a destroyed splash.
		cancelSplash();
		homeWatcher.stopWatch();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		cancelSplash();
		super.onBackPressed();
	}

	@Override
	public void onHomePressed() {
		cancelSplash();
	}

	@Override
	public void onHomeLongPressed() {
		cancelSplash();
	}


	/**
	 * removeCallbacksAndMessages(null) removes every pending post on this handler; nulling it then
	 * lets scheduleSplash post again.
	 */
	private void cancelSplash() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		handler = null;
	}

}
