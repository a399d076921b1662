/*
 * Callback run when an interstitial appears; showWithAction accepts any number of them, including
 * none.
 */
package com.tellato.android.ads;

public interface AdDisplayListener {
    void adDisplayed();
}
