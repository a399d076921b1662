/*
 * Callback for showEnd; the test shows it is not run when showEnd returns false.
 */
package com.tellato.android.ads;

/**
 * Called when the ad shown by showEnd is hidden.
 */
public interface EndAdListener {
    void onClick();
}
