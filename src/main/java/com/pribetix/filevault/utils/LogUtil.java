package com.pribetix.filevault.utils;

import android.util.Log;

/**
 * Debug logging for the vault: every message goes to logcat at debug level under the given tag.
 */
public class LogUtil {

    public static void log(String tag, String message) {
        Log.d(tag, message == null ? "" : message);
    }
}
