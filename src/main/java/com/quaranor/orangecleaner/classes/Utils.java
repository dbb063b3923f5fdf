/*
 * Static helpers for a cache cleaner: size formatting, a per-app cache scan, a free-memory
 * estimate and simple view fades. calculateAppsCache builds one AppInfo per installed package
 * other than this one. It fills sizes first through the hidden package-size call, when
 * Permissions.canDeleteCache allows it, and then from files under each app's external cache
 * folder, reporting progress in bands up to 99. calculateFreeMemoryPercent takes that list and
 * weighs the memory of matching running processes against total memory, using the private
 * process-list and total-memory helpers.
 */
package com.quaranor.orangecleaner.classes;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterators;
import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    private static final String logTag = "Utils";

    /**
     * Picks the first unit whose threshold the size is under and rounds to a whole number. For
     * example, 1536 bytes gives 1536 / 1024 = 1.5, rounded to 2 with the kb label, while 1023
     * stays in bytes. The unit labels come from the caller.
     */
    public static String formatSize(long size, String b, String kb, String mb, String gb) {
        if (size < 1024)
            return String.format("%d %s", size, b);
        if (size < 1024 * 1024)
            return String.format("%d %s", Math.round(size / 1024f), kb);
        if (size < 1024 * 1024 * 1024)
            return String.format("%d %s", Math.round(size / (1024f * 1024)), mb);
        return String.format("%d %s", Math.round(size / (1024f * 1024 * 1024)), gb);
    }


    /**
     * Returns the installed apps other than this one, sorted by label, or null if the external
     * cache pass throws outside its per-app handling. It blocks the calling thread until every
     * size callback has counted down.
     */
    public static List<AppInfo> calculateAppsCache(Context context, ProgressPublisher progressPublisher) {
        final AppCalculated counter = new AppCalculated();

        Method getPackageSizeInfoMethod = null;
        final PackageManager pm = context.getPackageManager();
        // getPackageSizeInfo is a hidden API, so it is reached through reflection
        try {
            // Without this check passing, the method stays null and the whole callback phase is
            // skipped; progress then goes from 20 straight into the 20 to 90 band further down.
            if (Permissions.canDeleteCache(context)) {
                getPackageSizeInfoMethod = pm.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            }
        } catch (NoSuchMethodException e) {
            Log.e("OrangeCleaner", "Can't find method getPackageSizeInfo in PackageManager", e);
        }
        final List<AppInfo> appList = new ArrayList<AppInfo>();
        Set<String> safelist = PrefManager.getInstance().getSafelist();
        String packageName = context.getPackageName();
        List<ApplicationInfo> applications = pm.getInstalledApplications(256);
        for (int i = 0; i < applications.size(); i++) {
            ApplicationInfo info = applications.get(i);
            if (info.packageName.equals(packageName)) {
                continue;
            }
            AppInfo app = new AppInfo();
            appList.add(app);
            app.packageName = info.packageName;
            app.label = (String) info.loadLabel(pm);
            app.icon = info.loadIcon(pm);
            // Safelisted packages are marked through the system flag, which
            // calculateFreeMemoryPercent reads to leave their memory out of the used total.
            app.system = safelist.contains(app.packageName);
            app.checked = true;
            if (progressPublisher != null) {
                // First progress band, 0 to 20. With 50 apps, the 25th app (i = 24) reports
                // round(20 * 25 / 50) = 10.
                progressPublisher.onProgress(Math.round(20f * (i+1) / applications.size()));
            }
        }
        Log.d(logTag, "calculateAppsCache: "+getPackageSizeInfoMethod);
        if (getPackageSizeInfoMethod != null) {
            counter.reset();
            // One count per app. Each observer counts down whether or not it succeeded, and so does
            // a call that throws, since its observer is never called.
            final CountDownLatch lock = new CountDownLatch(appList.size());
            for (AppInfo app : appList) {
                try {
                    Log.d(logTag, "calculateAppsCache: " + app.packageName);
                    getPackageSizeInfoMethod.invoke(pm, app.packageName, new IPackageStatsObserver.Stub() {
                        @Override
                        public void onGetStatsCompleted(PackageStats stats, boolean succeeded)
                                throws RemoteException {
                            Log.d(logTag, "onGetStatsCompleted: " + succeeded);
                            if (succeeded) {
                                // Observers may run concurrently, so updates to the app and to the
                                // shared counter are serialized on the list.
                                synchronized (appList) {
                                    app.appSize = stats.cacheSize;
                                    Log.d(logTag, "onGetStatsCompleted: " + stats.cacheSize);
                                    app.cacheSize = Versions.hasExternalCacheSize() ? stats.externalCacheSize : 0;
                                    // A cache of exactly 12288 here, or an external cache of
                                    // exactly 8192 below, is treated as zero.
                                    if (app.appSize == 12288) {
                                        app.appSize = 0;
                                    }
                                    if (app.cacheSize == 8192) {
                                        app.cacheSize = 0;
                                    }
                                    if (progressPublisher != null) {
                                        // Second band, 20 to 60, advanced by the shared counter in
                                        // completion order rather than list order; it is capped at
                                        // 99 so 100 is never reported from here.
                                        progressPublisher.onProgress(Math.min(Math.round(20 + 40f * counter.nextCount() / appList.size()), 99));
                                    }
                                }
                            }
                            synchronized (lock) {
                                lock.countDown();
                            }
                        }
                    });
                } catch (InvocationTargetException e) {
                    Log.e("OrangeCleaner", String.format("Can't get packages cache size of %s package", app.packageName), e);
                    lock.countDown();
                } catch (IllegalAccessException e) {
                    Log.e("OrangeCleaner", String.format("Can't get packages cache size of %s package", app.packageName), e);
                    lock.countDown();
                }
            }
            // Wait until every observer has reported back
            try {
                // If interrupted, the scan goes on with whatever sizes have arrived so far.
                lock.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
                Log.e("OrangeCleaner", "Can't get packages cache size", e);
            }
        }
        Log.d(logTag, "calculateAppsCache: " + Environment.getExternalStorageState());
        // The file-based pass runs only with mounted external storage; otherwise apps keep the
        // sizes from the callbacks, or zero.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File path = context.getExternalFilesDir(null);
            File cacheDir=context.getCacheDir();
            Log.d(logTag, "calculateAppsCache:cacheDir= " + cacheDir );
            Log.d(logTag, "calculateAppsCache:path= " + path);
            if (path != null) {
                try {
                    Log.d(logTag, "calculateAppsCache:1 " +path.getParentFile().getParentFile());
                    // This only gates on the files dir having a grandparent; the cache folders
                    // themselves are built from the external storage root.
                    if (path.getParentFile().getParentFile() != null) {
                        FileFinder fileFinder = new FileFinder(true);
                        for (int i = 0; i < appList.size(); i++) {
                            AppInfo app = appList.get(i);
                            long calculatedCacheSize = 0;
                            try {
                                // For example, <external root>/Android/data/<package>/cache.
                                File appCachePath = new File(String.format("%s%s%s%s%s%s%s",
                                        Environment.getExternalStorageDirectory().getPath(), File.separator, "Android/data", File.separator, app.packageName, File.separator, "cache"));
                                Log.d(logTag, "calculateAppsCache: appCachePath="+appCachePath);
                                if (appCachePath.isDirectory() && appCachePath.exists() ) {
                                    // Sums the lengths of regular files FileFinder returns for the
                                    // folder; a failure for one app is logged and keeps whatever
                                    // was summed before it.
                                    for (File file : fileFinder.findFiles(appCachePath.getPath())) {
                                        if (file.exists() && file.isFile()) {
                                            calculatedCacheSize += file.length();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                Log.e("OrangeCleaner", String.format("There's an exception while getting cache of %s package", app.packageName), e);
                            }
                            Log.d(logTag, "calculateAppsCache:calculatedCacheSize= "+calculatedCacheSize);
                            // When no files were found, the external cache figure from the
                            // callback is folded into appSize before cacheSize is overwritten, so
                            // that figure is kept. For example, appSize 4000 and cacheSize 6000
                            // become appSize 10000 and cacheSize 0.
                            if (calculatedCacheSize == 0) {
                                app.appSize += app.cacheSize;
                                Log.d(logTag, "calculateAppsCache:app2.externalCacheSize " + app.cacheSize);
                            }
                            app.cacheSize = calculatedCacheSize;
                            if (progressPublisher != null) {
                                int progress;
                                if (getPackageSizeInfoMethod != null) {
                                    // Third band: 60 to 90 after the callback phase, or 20 to 90
                                    // when it was skipped, capped at 99.
                                    progress = Math.round(60 + 30f * (i+1) / appList.size());
                                } else {
                                    progress = Math.round(20 + 70f * (i+1) / appList.size());
                                }
                                progressPublisher.onProgress(Math.min(progress, 99));
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("OrangeCleaner", "There's an exception while getting whole cache path", e);
                    // A failure outside the per-app try abandons the whole result, so callers get
                    // null instead of a partial list.
                    return null;
                }
            }
        }
        Collections.sort(appList, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo app1, AppInfo app2) {
                // Case-insensitive label order; labels come from loadLabel cast to String.
                return app1.label.compareToIgnoreCase(app2.label);
            }
        });
        Log.d(logTag, "calculateAppsCache: appList="+appList.size());
        return appList;
    }


    /**
     * Estimates free memory as a 0 to 100 percentage from the PSS of running processes that match
     * an entry in listAppInfos, and returns 100 when the process list can't be read. Processes of
     * safelisted apps, or of apps with no size, are subtracted from the total; the rest count as
     * used, and used is compared against half the remaining total.
     */
    public static int calculateFreeMemoryPercent(Context context, final List<AppInfo> listAppInfos) {
        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        final List<AndroidAppProcess> processes = Utils.getRunningProcesses(context);
        if (processes == null) {
            return 100;
        }
        long all = Utils.getTotalMemory(context);
        long used = 0;
        for (final AndroidAppProcess process : processes) {
            // Linear search for the list entry with this process's package; processes with no
            // entry are ignored entirely.
            AppInfo appInfo = Iterators.find(listAppInfos.iterator(), new Predicate<AppInfo>() {
                @Override
                public boolean apply(AppInfo element) {
                    return element.packageName.equals(process.getPackageName());
                }
            }, null);
            if (appInfo != null) {
                Debug.MemoryInfo[] memoryInfos = am.getProcessMemoryInfo(new int[] { process.pid });
                if (memoryInfos == null) {
                    continue;
                }
                // One pid is requested, so only the first entry is read. PSS is in kilobytes,
                // matching getTotalMemory.
                long memory = memoryInfos[0].getTotalPss();
                if (appInfo.getTotalSize() <= 0 || appInfo.system) {
                    all -= memory;
                } else {
                    used += memory;
                }
            }
        }
        // For example, with all = 2,000,000 and used = 250,000, half of all is 1,000,000, so the
        // result is 100 - 25 = 75. Results are clamped to 0..100, so used at or above half the
        // total gives 0.
        return Math.max(0, Math.min(100, Math.round(100 - 100f * used / (all / 2f))));
    }


    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static void fadeIn(View view, int duration, int delay) {
        // Cancelling first stops a running fade from overriding this one; alpha is reset to 0 so
        // the fade always starts from transparent.
        if (Versions.hasViewAnimator()) {
            if (view.getVisibility() != View.VISIBLE)
                view.setVisibility(View.VISIBLE);
            view.animate().cancel();
            view.setAlpha(0);
            view.animate().alpha(1).setDuration(duration).setStartDelay(delay).start();
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static void fadeOut(final View view, int duration) {
        // The animated path only lowers alpha and leaves the view VISIBLE, while the fallback
        // makes it INVISIBLE.
        if (Versions.hasViewAnimator()) {
            view.animate().cancel();
            view.setAlpha(1);
            view.animate().alpha(0).setDuration(duration).start();
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the running app processes, or null when the list is unavailable or the lookup
     * throws; calculateFreeMemoryPercent treats null as 100 percent free. On restricted versions
     * the library reads processes itself. Otherwise each pid from ActivityManager is wrapped, and
     * pids that fail to wrap are dropped.
     */
    private static List<AndroidAppProcess> getRunningProcesses(Context context) {
        if (Versions.hasRestrictedProcessList()) {
            return AndroidProcesses.getRunningAppProcesses();
        } else {
            try {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> appProcessList = am.getRunningAppProcesses();
                if (appProcessList != null) {
                    List<AndroidAppProcess> result = new ArrayList<AndroidAppProcess>();
                    for (ActivityManager.RunningAppProcessInfo info : appProcessList) {
                        try {
                            result.add(new AndroidAppProcess(info.pid));
                        } catch (Exception e) {
                            Log.e("OrangeCleaner", String.format("Can't get information about process %d", info.pid), e);
                        }
                    }
                    return result;
                }
            } catch (Exception e) {
                Log.e("OrangeCleaner", "Can't get running processes", e);
            }
        }
        return null;
    }

    /**
     * Returns total memory in kilobytes: totalMem divided by 1024, or on older versions the last
     * run of digits on the first line of /proc/meminfo. Returns 0 when the file can't be read.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static long getTotalMemory(Context context) {
        if (Versions.hasTotalMemory()) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            return memoryInfo.totalMem / 1024;
        } else {
            try {
                RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
                Pattern p = Pattern.compile("(\\d+)");
                Matcher m = p.matcher(reader.readLine());
                String value = "";
                while (m.find()) {
                    value = m.group(1);
                }
                reader.close();
                return Math.round(Double.parseDouble(value));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

}
