/*
 * Rewarded-ad contract: check availability for an activity, then show with a listener that is told
 * the outcome.
 */
package com.tellato.android.ads.interstitials;

import android.app.Activity;

import com.tellato.android.ads.ActionAdRewardListener;

public interface ShowAdReward {
    boolean isAvailableAdrewards(Activity activity);

    boolean showAdRewardWithAction(Activity activity, ActionAdRewardListener actionAdRewardListener);
}
