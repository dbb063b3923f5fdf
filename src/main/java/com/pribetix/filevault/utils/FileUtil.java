package com.pribetix.filevault.utils;

import android.os.Environment;

/**
 * File helpers for the vault: the root the file picker starts from, and the names it leaves out.
 */
public class FileUtil {

    /**
     * The external storage root, without a trailing separator (the form File.getPath() gives).
     */
    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * A name starting with '.' is a hidden file (this is also how the vault's own locked files
     * are named); a missing name counts as hidden too, so media lists leave it out.
     */
    public static boolean isHiddenFile(String name) {
        return name == null || name.startsWith(".");
    }
}
