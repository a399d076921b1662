/*
 * Single-callback interface that AdsManager.showInterstitial hands on to the interstitial's
 * showWithAction.
 */
package com.tellato.android.ads;

/**
 * The step that follows an interstitial: run at once when no ad shows, else when the ad is hidden.
 */
public interface ActionAdListener {
    void startAction();
}
