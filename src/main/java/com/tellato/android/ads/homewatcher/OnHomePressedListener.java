/*
 * HomeWatcher calls the first method for reason homekey and the second for recentapps.
 */
package com.tellato.android.ads.homewatcher;

public interface OnHomePressedListener {

    void onHomePressed();

    void onHomeLongPressed();
}
