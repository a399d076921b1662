/*
 * Per-activity facade that owns one ApplovinInterstitial, made in the constructor.
 * showInterstitial and onResume forward to it with the activity passed in, while onPause and
 * onDestroy pass nothing on.
 */
package com.tellato.android.ads;

import android.app.Activity;

import com.tellato.android.ads.interstitials.ApplovinInterstitial;

/**
 * One per screen: shows its interstitials and follows its lifecycle.
 */
public class AdsManager {
    private ApplovinInterstitial applovinInterstitial;

    public AdsManager(Activity activity) {
        applovinInterstitial = new ApplovinInterstitial(activity);
    }

    /**
     * Returns nothing, so a caller learns that no ad was shown only by its action running at once.
     */
    public void showInterstitial(Activity activity, ActionAdListener actionAdListener) {
        applovinInterstitial.showWithAction(activity, actionAdListener);
    }

    public void onResume(Activity activity) {
        applovinInterstitial.onResume(activity);
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }
}
