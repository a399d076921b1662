/*
 * Result callback for showAdRewardWithAction. In the tests, a success arrives as network applovin
 * with amount 1.
 */
package com.tellato.android.ads;

/**
 * Told once a rewarded ad is hidden whether the user earned the reward.
 */
public interface ActionAdRewardListener {
    void startActionSuccess(String network, int amount);

    void startActionFailed();
}
