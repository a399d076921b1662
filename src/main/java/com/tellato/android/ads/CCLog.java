/*
 * Static info and error helpers that write under one fixed tag. Each call rereads CMLog's
 * process-wide flag, so switching it off silences later calls at once.
 */
package com.tellato.android.ads;

import android.util.Log;

import com.tellato.android.common.tools.CMLog;

/**
 * Log of the ads library, silent while CMLog's logger is off.
 */
public class CCLog {
    private static final String TAG = "CCLog";

    public static void i(String message) {
        if (CMLog.isLoggerEnabled())
            Log.i(TAG, message);
    }

    public static void e(String message) {
        if (CMLog.isLoggerEnabled())
            Log.e(TAG, message);
    }
}
