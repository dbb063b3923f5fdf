package com.quaranor.orangecleaner.utils;

import android.content.Context;

/**
 * Reads the app-wide preferences that the app lock side writes (for example "PREMIUM").
 */
public class PrefUtil {

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return com.pribetix.applock.util.PrefUtil.getBooleanPref(context, key, defaultValue);
    }
}
