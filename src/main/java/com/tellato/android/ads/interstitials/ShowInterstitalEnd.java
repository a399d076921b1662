/*
 * Returns false when no interstitial is loaded, and the test then sees no callback.
 */
package com.tellato.android.ads.interstitials;

import android.app.Activity;

import com.tellato.android.ads.EndAdListener;

public interface ShowInterstitalEnd {
    boolean showEnd(Activity activity, EndAdListener clickInterface);
}
