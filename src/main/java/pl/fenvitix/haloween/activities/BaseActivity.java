/*
 * Activities extend it to get an AdsManager tied to their lifecycle, a list of free apps that open
 * store links, and a gift banner whose tap opens CrosspromoActivity. The banner container is
 * remembered so that onDestroy can remove the gift.
 */
package pl.fenvitix.haloween.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tellato.android.ads.AdsManager;
import com.tellato.android.ads.nativeads.NativeAds;
import com.tellato.android.ads.nativeads.NativeAdsListener;

import pl.fenvitix.haloween.R;

/**
 * Common part of the launcher and cross-promotion screens: the ads manager, the list of the
 * other free apps, the gift banner and opening links.
 */
public class BaseActivity extends AppCompatActivity {

	protected AdsManager adsManager;

	private RelativeLayout bannerContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Made in onCreate, so subclasses may use adsManager only after calling super.onCreate.
		adsManager = new AdsManager(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Forwarded after super.onResume, while onPause forwards before super.onPause, so the
		// manager's work falls inside the activity's resumed span.
		adsManager.onResume(this);
	}

	@Override
	protected void onPause() {
		adsManager.onPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		adsManager.onDestroy(this);
		// NativeAds keeps one gift at a time: a screen that goes leaves room for the next one's.
		if (bannerContainer != null) {
			NativeAds.removeNativeAd(bannerContainer);
		}
		super.onDestroy();
	}

	/**
	 * Titles and store links are two arrays of the same order; a tap on a row opens its link.
	 */
	protected void showFreeApps(ListView listView) {
		// The url array is read once and captured by the listener. A row's position indexes it, so
		// both arrays need the same length.
		final String[] urls = getResources().getStringArray(R.array.free_apps_urls);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.free_apps_titles)));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openUrl(urls[position]);
			}
		});
	}

	protected void showBanner(RelativeLayout bannerContainer) {
		// Kept for onDestroy; a later call replaces the remembered container.
		this.bannerContainer = bannerContainer;
		// The show and close events are ignored; only a tap does something.
		NativeAds.showNativeAd(this, bannerContainer, new NativeAdsListener() {
			@Override
			public void onShowAd() {
			}

			@Override
			public void onClickAd() {
				startActivity(new Intent(BaseActivity.this, CrosspromoActivity.class));
			}

			@Override
			public void onCloseAd() {
			}
		});
	}

	protected void openUrl(String url) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			// No app on this device opens the link, such as a market: one without a store app.
		}
	}
}
