package com.pribetix.filevault;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * this class is for constants usage
 */

public class MyConstants {

    /**
     * Read once when the class loads, so later changes to the storage location are not picked up
     * here.
     */
    public static final String externalStoragePath = Environment.getExternalStorageDirectory().getPath(); // store external storage path

    /**
     *
     * @param context methods context
     * @param oldPath old path of file/directory
     * @return new path of file/directory
     *  get app lock path in emulated storage device
     */
    public static String getAppLockPath(Context context, String oldPath) {
        if (Environment.isExternalStorageEmulated()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + "/applock/" + oldPath;
        }
        return oldPath;
    }

    public static String getParentHiddenDir(String oldPath) {
        // get parent directory
        File f = new File(oldPath);
        // Keeps everything before the last '/', then adds "/.", so "/a/b/c.jpg" gives "/a/b/.". A
        // path with no '/' throws StringIndexOutOfBoundsException.
        return f.getPath().substring(0, f.getPath().lastIndexOf('/')) + "/" + '.';
    }

    public static String getLockSuffix() {
        return ".lock";
    }
}
