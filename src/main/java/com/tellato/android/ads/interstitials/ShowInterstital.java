/*
 * Per the tests, showWithAction returns false and runs the action at once when no ad shows;
 * otherwise it defers the action until the ad is hidden.
 */
package com.tellato.android.ads.interstitials;

import android.app.Activity;

import com.tellato.android.ads.ActionAdListener;
import com.tellato.android.ads.AdDisplayListener;

public interface ShowInterstital {
    boolean isAvailable();

    boolean show(Activity activity);

    boolean showWithAction(Activity activity, ActionAdListener actionAdListener, AdDisplayListener... adDisplayListeners);
}
