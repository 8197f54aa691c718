/*
 * Thin wrappers over android.util.Log that drop every message while the static enabled flag is
 * false. The untagged methods share one fixed tag, and the Tag variants take the caller's tag.
 */
package com.dorvovik.android.common.util;

import android.util.Log;

public class Logger {

    private final static String TAG = "way";
    /**
     * Public and mutable, so any code can silence or restore all output from this class at run
     * time.
     */
    public static boolean enabled = true;
    
    private Logger() {
        // Throws so the class is used only through its static methods, even if the private
        // constructor is reached by reflection.
        throw new UnsupportedOperationException("cannot be instantiated");
    }
    
    public static void logInfo(String message) {
        if (enabled) {
            Log.i(TAG, message);
        }
    }

    public static void logDebug(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }
    
    public static void logError(String message) {
        if (enabled) {
            Log.e(TAG, message);
        }
    }
    
    public static void logVerbose(String message) {
        if (enabled) {
            Log.v(TAG, message);
        }
    }

    public static void logInfoTag(String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }
    public static void logDebugTag(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }
    public static void logErrorTag(String tag, String message) {
        if (enabled) {
            Log.e(tag, message);
        }
    }
    public static void logVerboseTag(String tag, String message) {
        if (enabled) {
            Log.v(tag, message);
        }
    }

}
