package com.pribetix.applock.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * App-wide flags and counters (LOCK, PREMIUM, COUNT_OPEN_APP, RATE_US, ...) in the default shared
 * preferences, the same store the cleaner's PrefUtil reads.
 */
public class PrefUtil {

    public static boolean getBooleanPref(Context context, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    public static void setBooleanPref(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static int getIntPref(Context context, String key, int defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
    }

    public static void setIntPref(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }
}
