/*
 * Events of a NativeAds gift; the test shows that removeNativeAd sends no onCloseAd.
 */
package com.tellato.android.ads.nativeads;

public interface NativeAdsListener {
    void onShowAd();

    void onClickAd();

    void onCloseAd();
}
