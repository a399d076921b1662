/*
 * Plain mutable holder: callers share the NativeAd reference through its public field.
 */
package com.tellato.android.ads.nativeads;

import com.facebook.ads.NativeAd;

/**
 * Holds the Facebook native ad that NativeAds shows; null while none is loaded.
 */
public class NativeAdContainer {
    public NativeAd nativeAd;
}
