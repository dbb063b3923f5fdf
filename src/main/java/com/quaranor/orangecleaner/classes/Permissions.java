package com.quaranor.orangecleaner.classes;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

//class for working with access rights
public class Permissions {
    /**
     * True only if this package holds DELETE_CACHE_FILES at call time.
     */
    public static boolean canDeleteCache(Context context) {
        return hasPermission(context, "android.permission.DELETE_CACHE_FILES");
    }
    // permission to write to external storage? yes or no
    public static boolean canWriteExternalStorage(Context context) {
        return hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Only PERMISSION_GRANTED yields true; any other result, including denied, yields false.
     */
    private static boolean hasPermission(Context context, String permission){
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
