/*
 * Stores a set of package names in the default shared preferences, as one ';'-joined string under
 * the SAFELIST key. init creates the single instance and must run before getInstance, or
 * getInstance returns null. Reads fall back to an older string set stored under BLACKLIST until
 * the first add or remove writes SAFELIST; after that, SAFELIST is used.
 */
package com.quaranor.orangecleaner.classes;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class PrefManager {
    private static String safelistKey = "SAFELIST";

    private SharedPreferences preferences;
    private static PrefManager instance;

    private PrefManager(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void init(Context context) {
        instance = new PrefManager(context.getApplicationContext());
    }

    public static PrefManager getInstance(){
        return instance;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public Set<String> getSafelist() {
        Set<String> result;

        if(preferences.contains(safelistKey)) {
            result = readSet(preferences, safelistKey, new HashSet<String>());
        }
        else if(Versions.hasHoneycomb() && preferences.contains("BLACKLIST")) {
            // A copy: the set that getStringSet returns must not be changed.
            result = new HashSet<>(preferences.getStringSet("BLACKLIST", null));
        }
        else {
            result = new HashSet<>();
        }

        return result;
    }

    public void addToSafelist(String packageName) {
        Set<String>     list    = getSafelist();
        // Adding a name that is already present writes nothing.
        if(!list.contains(packageName)) {
            list.add(packageName);
            writeSet(preferences, safelistKey, list);
        }
    }

    public void removeFromSafelist(String packageName) {
        Set<String>     list    = getSafelist();
        if(list.contains(packageName)) {
            list.remove(packageName);
            writeSet(preferences, safelistKey, list);
        }
    }

    /**
     * When the key is absent, defValue itself is returned, not a copy.
     */
    public static Set<String> readSet(SharedPreferences preferences, String key, Set<String> defValue) {
        Set<String> result;

        if(preferences.contains(key)) {
            result = split(preferences.getString(key, null));
        }
        else {
            result = defValue;
        }

        return result;
    }

    public static void writeSet(SharedPreferences preferences, String key, Set<String> value) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        preferences.edit().putString(key, join(value)).apply();
    }

    private static String join(Set<String> set) {
            return TextUtils.join(";", set);
    }

    private static Set<String> split(String text) {
        // A name containing ';' would be split apart, so the separator must not occur in stored
        // values.
        String[] parts  = text.split(";");
        Set<String> result = new HashSet<>();
        Collections.addAll(result, parts);
        // An empty list is stored as "", which splits into one empty part.
        result.remove("");
        return result;
    }
}
