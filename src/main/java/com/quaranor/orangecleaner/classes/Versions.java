package com.quaranor.orangecleaner.classes;

import android.os.Build;

/**
 * Platform version checks, one per feature that depends on the Android version.
 */
public class Versions {

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * PackageStats.externalCacheSize exists from Honeycomb on.
     */
    public static boolean hasExternalCacheSize() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * View.animate() with setStartDelay/start exists from Ice Cream Sandwich on.
     */
    public static boolean hasViewAnimator() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * ActivityManager.MemoryInfo.totalMem exists from Jelly Bean on.
     */
    public static boolean hasTotalMemory() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isLollipopOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * From Android 5.1 on, ActivityManager.getRunningAppProcesses returns only the caller's own
     * process, so other processes have to be read from /proc.
     */
    public static boolean hasRestrictedProcessList() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    public static boolean isMarshmallowOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
