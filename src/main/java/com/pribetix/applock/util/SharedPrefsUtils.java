package com.pribetix.applock.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Boolean flags of the lock screens and the first run (FINGER_PRINT, FIRST_OPEN_APP) in the
 * default shared preferences.
 */
public class SharedPrefsUtils {

    public static boolean getBooleanPref(Context context, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    public static void setBooleanPref(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
