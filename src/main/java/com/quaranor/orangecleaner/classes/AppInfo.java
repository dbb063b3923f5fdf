/*
 * Holds the data for one installed app; getTotalSize adds the app and cache bytes, for example 300
 * + 50 = 350.
 */
package com.quaranor.orangecleaner.classes;

import android.graphics.drawable.Drawable;

public class AppInfo {
    public long appSize;
    public long cacheSize;

    public String label;
    public Drawable icon;
    public String packageName;
    public boolean system;
    public boolean checked;

    public long getTotalSize() {
        return appSize + cacheSize;
    }
}
