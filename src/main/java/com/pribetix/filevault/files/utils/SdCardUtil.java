package com.pribetix.filevault.files.utils;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class SdCardUtil {


    /**
     * True only on API 19 (KITKAT) and API 20 (KITKAT_WATCH). AudioService uses it to decide
     * whether entries on the card are skipped.
     */
    public static boolean isKitKat() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT || Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT_WATCH;
    }

    /**
     * Returns the first "extSdCard" mount point listed by the mount command, or null if there is none.
     */
    public static String getExternalSdCardPath() {

        List<String> results = new ArrayList<String>();
        Process process = null;

        try {
            // Each mount line is split on single spaces and the second token is taken as the mount
            // point. Any exception ends the scan and keeps the paths collected so far; the process
            // and its streams are released either way.
            process = Runtime.getRuntime().exec("mount");
            InputStream is = process.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine()) != null) {
                if (line.contains("extSdCard")) {
                    String[] arr = line.split(" ");
                    String path = arr[1];
                    File file = new File(path);
                    // Only paths that currently exist as directories are kept.
                    if (file.isDirectory()) {
                        results.add(path);
                    }
                }
            }
            isr.close();
        } catch (Exception e) {
        } finally {
            if (process != null) {
                process.destroy();
            }
        }

        if(results.size() == 0)
        {
            return null;
        }

        //Select first one
        return results.get(0);
    }

}
