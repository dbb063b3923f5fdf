/*
 * Started service (its job callbacks do nothing) that polls the foreground app when the
 * accessibility service is off. onCreate builds a LockPresenter and registers its receivers. Each
 * onStartCommand re-registers them if needed and starts the polling thread when the saved LOCK
 * preference is on and accessibility is disabled. The thread wakes every 300 ms, takes the most
 * recently used package from usage stats and passes it to checkPackage. When the task is removed,
 * an alarm starts LockService two seconds later.
 */
package com.pribetix.applock.service;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.pribetix.applock.BaseApp;
import com.pribetix.applock.util.PermissionUtil;
import com.pribetix.applock.util.PrefUtil;

import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class LockJobService extends JobService implements LockContact.View {
    private static final String TAG = LockJobService.class.getSimpleName();
    private LockContact.Presenter presenter;
    /**
     * Static, so one write ends every LockThread loop; the loop tests it before each poll.
     */
    public static boolean stopLock;
    private LockThread lockThread;

    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate: ");
        presenter = new LockPresenter();
        presenter.attachView(this);
        presenter.start();
    }

    public void onDestroy() {
        Log.d(TAG, "onDestroy: ");
        super.onDestroy();
        presenter.stop();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        // Registers the presenter's receivers again if stop had unregistered them.
        presenter.resume();
        // Polling is needed only when the accessibility service is not delivering window events.
        if (PrefUtil.getBooleanPref(getContext(), "LOCK", false) && !PermissionUtil.isAccessibilityServiceEnabled(getContext())) {
            startThreadLock();
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void startThreadLock() {
        // Keeps one polling thread: a call while the thread is alive only logs.
        if (lockThread != null && lockThread.isAlive()) {
            Log.d(TAG, "reStartThreadLock: alive");
        } else {
            Log.d(TAG, "reStartThreadLock: dead");
            lockThread = new LockThread();
            lockThread.start();
        }
    }

    @Override
    public void stopThreadLock() {
        Log.d(TAG, "stopThreadLock: ");
        if (lockThread != null && lockThread.isAlive()) {
            // The interrupt only cuts the current sleep short; the loop ends only when stopLock is
            // true or BaseApp.lockEnabled is false.
            lockThread.interrupt();
        }
    }

    private class LockThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Both flags are read at the top of each pass, so the thread stops at most one poll
            // after a flag changes.
            while (!stopLock && BaseApp.lockEnabled) {
                try {
                    // 300 ms gives about three polls a second; an interrupted sleep is swallowed
                    // and the poll follows at once.
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                }
                Log.d(TAG, "run: ");
                String taskPackage = getTopPackage();
                // getTopPackage may return null, which checkPackage ignores.
                presenter.checkPackage(taskPackage);
            }
        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        // Returning false reports no work in progress, so a scheduled job ends at once.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // false here means the job is not rescheduled.
        return false;
    }

    /**
     * Returns null when there is no ActivityManager, no usage-stats permission, or no usage data.
     */
    private String getTopPackage() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        if (activityManager == null) {
            return null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            boolean hasUsagePermission = PermissionUtil.hasUsageStatsPermission(
                    getApplicationContext());

            if (hasUsagePermission) {
                return getTopPackageLollipop();
            }
        } else {
            // Path for releases before Lollipop: the top activity of the most recent task.
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
            ComponentName currentTask = runningTasks.get(0).topActivity;
            if (currentTask != null) {
                return currentTask.getPackageName();
            }
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private String getTopPackageLollipop() {
        try {
            UsageStatsManager usageStatsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
            long time = System.currentTimeMillis();
            // Looks back 1,000,000 ms (about 16.7 minutes) from now in daily buckets; an app not
            // used in that window cannot be reported.
            List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 1000000, time);
            if (stats != null && stats.size() > 0) {
                // TreeMap sorts by last-used time; two entries with the same time keep only the
                // later one in the list.
                SortedMap<Long, UsageStats> statsByLastUse = new TreeMap<>();

                for (UsageStats usageStats : stats) {
                    statsByLastUse.put(usageStats.getLastTimeUsed(), usageStats);
                }

                if (statsByLastUse.isEmpty()) {
                    return null;
                }

                // lastKey is the largest timestamp, i.e. the package used most recently.
                return statsByLastUse.get(statsByLastUse.lastKey()).getPackageName();
            }
        } catch (Exception e) {
            Log.e(TAG, "getTopPackageLollipop: ", e);
        }
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.d(TAG, "onTaskRemoved: ");
        Intent restartServiceIntent = new Intent(getApplicationContext(),
                LockService.class);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        PendingIntent restartServicePendingIntent = PendingIntent.getService(this, 1, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmService = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP fires 2000 ms after now even if the device is asleep.
        alarmService.set(
                AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + 2000,
                restartServicePendingIntent);
        super.onTaskRemoved(rootIntent);
    }
}
