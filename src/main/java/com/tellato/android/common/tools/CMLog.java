/*
 * A single static flag for the whole process, read by CCLog before every write, so a change
 * applies to later calls at once.
 */
package com.tellato.android.common.tools;

/**
 * The switch of the libraries' log output, on until setLoggerEnabled(false).
 */
public class CMLog {
    private static boolean loggerEnabled = true;

    public static void setLoggerEnabled(boolean enabled) {
        loggerEnabled = enabled;
    }

    public static boolean isLoggerEnabled() {
        return loggerEnabled;
    }
}
