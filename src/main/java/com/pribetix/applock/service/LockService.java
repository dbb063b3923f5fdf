/*
 * Runs a background service that, while locking is enabled and the accessibility service is off,
 * polls the foreground app's package about every 100 ms and passes each result to a LockContact
 * presenter. onCreate builds the presenter, attaches this service as its view and starts it; each
 * start command resumes it and may start the polling thread; onDestroy stops it. The presenter can
 * call back startThreadLock and stopThreadLock, which share the lockThread field. When the task is
 * removed, the service schedules its own restart one second later through AlarmManager.
 */
package com.pribetix.applock.service;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.pribetix.applock.BaseApp;
import com.pribetix.applock.util.PermissionUtil;
import com.pribetix.applock.util.PrefUtil;

import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class LockService extends Service implements LockContact.View {
    public static final String TAG = "LockService";
    private LockThread lockThread;

    private LockContact.Presenter presenter;

    /**
     * Starts the service from any Context; an IllegalStateException from startService is only
     * printed, so the caller gets no sign that the start failed.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LockService.class);
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate: ");
        presenter = new LockPresenter();
        // Attach the view before start so the presenter has its view when it starts.
        presenter.attachView(this);
        presenter.start();

    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy: ");
        super.onDestroy();
        presenter.stop();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and is driven only through
        // startService.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start request, including restarts after START_STICKY, so one presenter may
        // be resumed many times.
        presenter.resume();
        // Poll the foreground app when the accessibility service is not enabled
        boolean enableLock = PrefUtil.getBooleanPref(getContext(), "LOCK", true);
        if (enableLock && !PermissionUtil.isAccessibilityServiceEnabled(getContext())) {
            startThreadLock();
        }
        // START_STICKY asks the system to recreate the service after it is killed, which reaches
        // onStartCommand again and so restarts polling.
        return START_STICKY;
    }

    @Override
    public void stopThreadLock() {
        Log.d(TAG, "stopThreadLock: ");
        // Interrupting only cuts the current 100 ms sleep short, because LockThread catches the
        // exception; the loop keeps going while BaseApp.lockEnabled is true.
        if (lockThread != null && lockThread.isAlive()) {
            lockThread.interrupt();
        }
    }

    @Override
    public void startThreadLock() {
        // A live thread is kept so repeated start commands do not start a second poller; a
        // finished Thread cannot be started again, so a new one is built.
        if (lockThread != null && lockThread.isAlive()) {
            Log.d(TAG, "reStartThreadLock: alive");
        } else {
            Log.d(TAG, "reStartThreadLock: dead");
            lockThread = new LockThread();
            lockThread.start();
        }
    }

    @Override
    public Context getContext() {
        // Hands out the application context rather than the service itself.
        return getApplicationContext();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.d(TAG, "onTaskRemoved: ");
        Intent restartServiceIntent = new Intent(getApplicationContext(), LockService.class);
        // Request code 1 with FLAG_ONE_SHOT gives a pending intent that can be sent only once.
        PendingIntent restartServicePendingIntent = PendingIntent.getService(this, 1, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmService = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP fires at wall-clock time now plus 1000 ms even if the device sleeps, and the
        // pending intent calls startService, which leads back to onStartCommand.
        alarmService.set(
                AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + 1000,
                restartServicePendingIntent);
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Returns the foreground app's package, or null when none can be found; from Lollipop on it
     * reads usage stats, before that it asks ActivityManager for the single most recent running
     * task.
     */
    private String getTopPackage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return getTopPackageLollipop();
        } else {
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) return null;
            // getRunningTasks(1) returns at most one task, so index 0 is the most recent one.
            ComponentName topActivity = activityManager.getRunningTasks(1).get(0).topActivity;
            if (topActivity != null) {
                return topActivity.getPackageName();
            } else {
                return null;
            }
        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private String getTopPackageLollipop() {
        try {
            UsageStatsManager usageStatsManager =
                    (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
            long time = System.currentTimeMillis();
            // Queries daily buckets that overlap the last 1000 ms; the newest lastTimeUsed among
            // them decides the top package.
            List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 1000, time);
            // Sort the stats by the last time used
            if (stats != null && stats.size() > 0) {
                SortedMap<Long, UsageStats> statsByLastUse = new TreeMap<>();
                for (UsageStats usageStats : stats) {
                    // Keyed by last-used time, so when two packages share a timestamp, the one met
                    // later in the list replaces the earlier.
                    statsByLastUse.put(usageStats.getLastTimeUsed(), usageStats);
                }
                if (!statsByLastUse.isEmpty()) {
                    // lastKey is the largest timestamp, that is, the most recent use; with times
                    // 100 and 250, the package used at 250 is returned.
                    return statsByLastUse.get(statsByLastUse.lastKey()).getPackageName();
                }
            }
        } catch (Exception e) {
            // Any exception is logged, and the method then falls through to return null.
            Log.e(TAG, "getTopPackageLollipop: ", e);
        }
        return null;
    }

    /**
     * Polling loop that every 100 ms reads the top package and passes it, possibly null, to
     * presenter.checkPackage on this background thread.
     */
    private class LockThread extends Thread {

        @Override
        public void run() {
            super.run();
            // The static flag is read on each pass, so clearing it ends the loop after at most one
            // more check.
            while (BaseApp.lockEnabled) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // keep polling while locking is enabled
                }
                String currentPackage = getTopPackage();
                presenter.checkPackage(currentPackage);
            }
        }
    }
}
