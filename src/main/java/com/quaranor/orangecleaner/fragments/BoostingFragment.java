/*
 * Runs the cache cleaning on a background AsyncTask and drives a half-circle gauge and a progress
 * bar while it runs. On the first resume, the controller's app list is filtered to checked,
 * non-system apps with something to clean, and startBoost fades in the progress panel, starts
 * BoostAnimation and executes BoostTask. The task publishes percents that feed
 * BoostAnimation.setProgress on the main thread. onPostExecute stores the cleaned size and pushes
 * 100. When the gauge event for 100 ends, showResult fades the panel out and hands the size to the
 * controller. Progress that arrives in the first 1.5 s after the animation starts is held and
 * replayed.
 */
package com.quaranor.orangecleaner.fragments;

import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.beardedhen.androidbootstrap.BootstrapProgressBar;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;
import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.quaranor.orangecleaner.R;
import com.quaranor.orangecleaner.classes.AppInfo;
import com.quaranor.orangecleaner.classes.FileFinder;
import com.quaranor.orangecleaner.classes.Permissions;
import com.quaranor.orangecleaner.classes.Utils;
import com.quaranor.orangecleaner.interfaces.AppController;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public class BoostingFragment extends BaseFragment {

    /**
     * Bundle key for the gauge's starting fill, read once per view in onCreateView.
     */
    private static final String ARG_START_PERCENT = "ARG_START_PERCENT";

    private DecoView gauge;
    private View progressPanel;
    private BootstrapProgressBar progressBar;

    private BoostTask task;
    private BoostAnimation animation;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * startPercent is where the gauge starts; task progress from 0 to 100 is mapped onto the span
     * from startPercent to 100.
     */
    public static BoostingFragment newInstance(int startPercent) {
        BoostingFragment fragment = new BoostingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_START_PERCENT, startPercent);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_boosting, container, false);
        gauge = root.findViewById(R.id.dvGauge);
        progressPanel = root.findViewById(R.id.pnProgress);
        progressBar = root.findViewById(R.id.pbProgress);
        // Needs the arguments set by newInstance; a fragment built another way has none to read
        // here.
        animation = new BoostAnimation(gauge, progressBar, getArguments().getInt(ARG_START_PERCENT));
        return root;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (task != null) {
            // cancel(true) interrupts the background thread; the cleaning loops check isCancelled,
            // and progress and finish callbacks are skipped after cancelling.
            task.cancel(true);
        }
    }

    @Override
    protected float getPanelElevation() {
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The boost starts only when no task exists yet, so later resumes of the same fragment do
        // not clean again.
        if (task == null) {
            List<AppInfo> apps = getController().getAppList();
            // Without a list, no task starts and the gauge stays unconfigured.
            if (apps == null) return;
            final boolean canDelete = Permissions.canDeleteCache(getContext());
            Iterator<AppInfo> iterator = Iterators.filter(apps.iterator(), new Predicate<AppInfo>() {
                @Override
                public boolean apply(AppInfo input) {
                    // With the delete permission the whole size counts, otherwise only cacheSize;
                    // for example, an app with cacheSize 0 and a total of 5 MB is kept only when
                    // canDelete is true.
                    return (canDelete ? input.getTotalSize() : input.cacheSize) > 0 && !input.system && input.checked;
                }
            });
            startBoost(Lists.newArrayList(iterator));
        }
    }

    private void startBoost(List<AppInfo> apps) {
        if (task != null) {
            task.cancel(true);
        }
        Utils.fadeIn(progressPanel, 2000, 500);
        animation.start();

        // The array form is needed because execute takes the apps as varargs.
        AppInfo[] appInfoArr = new AppInfo[apps.size()];
        apps.toArray(appInfoArr);

        task = new BoostTask();
        task.execute(appInfoArr);
    }

    /**
     * Parameters are the apps, progress is one percent per publish, and the result is the Boolean
     * from runCleaning.
     */
    private class BoostTask extends AsyncTask<AppInfo, Integer, Boolean> {

        private long totalSize;
        /**
         * Shared by both phases, so the percent keeps rising when the file phase follows the
         * system phase.
         */
        private int processedCount = 0;
        private long cacheBytesCleared = 0;
        // Taken on the main thread: the fragment may detach while the cleaning runs.
        private final Context context = getContext().getApplicationContext();

        @Override
        protected Boolean doInBackground(AppInfo... apps) {
            return runCleaning(apps);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            finishProgress(result);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            updateProgress(values);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Works in two phases: system cache deletion through hidden PackageManager methods when
         * allowed, then file deletion under external storage when writing is allowed. Either phase
         * can be skipped.
         */
        protected Boolean runCleaning(AppInfo... apps) {
            // calc full size
            boolean isWriteAllowed = Permissions.canWriteExternalStorage(context);
            boolean isDeleteAllowed = Permissions.canDeleteCache(context);

            // Sums every passed app's getTotalSize. finishProgress reports this sum as the cleaned
            // size when the system caches are deleted too, whose freed bytes are not known here.
            for (AppInfo app : apps) {
                totalSize += app.getTotalSize();
            }

            if (isDeleteAllowed) {
                // Only logs; nothing waits for this callback before the loop below runs.
                IPackageDataObserver.Stub observer = new IPackageDataObserver.Stub() {
                    @Override
                    public void onRemoveCompleted(String packageName, boolean succeeded) throws RemoteException {
                        Log.i("jdoe", "onRemoveCompleted 成功");
                    }
                };

                // Hidden PackageManager APIs are reached by reflection
                PackageManager packageManager = context.getPackageManager();
                Method[] methods = PackageManager.class.getDeclaredMethods();
                Method targetMethod = null;

                // The first declared method with this name is taken, whatever its parameter list.
                for (Method method : methods) {
                    if (method.getName().equals("freeStorageAndNotify")) {
                        targetMethod = method;
                        break;
                    }
                }

                if (targetMethod != null) {
                    try {
                        // Long.MAX_VALUE is passed as the amount to free; any of the three
                        // exceptions is printed, and the per-app loop still runs.
                        targetMethod.invoke(packageManager, Long.MAX_VALUE, observer);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
                for (final AppInfo app : apps) {
                    if (isCancelled()) break;
                    processedCount++;
                    IPackageDataObserver.Stub cacheObserver = new IPackageDataObserver.Stub() {
                        @Override
                        public void onRemoveCompleted(String packageName, boolean succeeded) throws RemoteException {
                            Log.i("jdoe", "succeeded " + succeeded + " " + packageName);
                        }
                    };
                    try {
                        // Looked up by exact parameter types for each app; any failure is printed
                        // and the app still counts toward progress.
                        Method method = PackageManager.class.getMethod("deleteApplicationCacheFiles", String.class, IPackageDataObserver.class);
                        method.invoke(packageManager, app.packageName, cacheObserver);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (isWriteAllowed) {
                        // Capped at 99 so only finishProgress reaches 100; with 4 apps and write
                        // access, the second app gives 100*2/8 = 25, and without write access it
                        // gives 100*2/4 = 50.
                        publishProgress(Math.min(99, Math.round(100f * processedCount / (apps.length * 2))));
                    } else {
                        publishProgress(Math.min(99, Math.round(100f * processedCount / apps.length)));
                    }
                }
            }

            if (isWriteAllowed) {
                for (final AppInfo app : apps) {
                    if (isCancelled()) break;
                    // Repeats the checked condition already used by the filter in onResume.
                    if (app.checked) {
                        processedCount++;
                        // Builds "<external storage root>/Android/data/<package>/cache".
                        File appCacheDir = new File(String.format("%s%s%s%s%s%s%s",
                                Environment.getExternalStorageDirectory().getPath(),
                                File.separator, "Android/data", File.separator,
                                app.packageName, File.separator, "cache"));
                        Log.d(tag, "calculateAppsCache: appCachePath=" + appCacheDir);
                        FileFinder finder = new FileFinder(true);
                        // Apps without such a directory are counted for progress but free nothing.
                        if (appCacheDir.isDirectory() && appCacheDir.exists()) {
                            try {
                                for (File f : finder.findFiles(appCacheDir.getPath())) {
                                    if (f.exists() && f.isFile()) {
                                        // The size is read before deleting, since File.length
                                        // returns 0 for a file that no longer exists.
                                        cacheBytesCleared += f.length();
                                        f.delete();
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception while searching or deleting ends only this app's
                                // directory; the next app continues.
                                e.printStackTrace();
                            }
                        }

                        // After a full first phase with 4 apps, processedCount is 4, so the first
                        // app here gives round(100*5/8) = 63.
                        publishProgress(Math.min(99, Math.round(isDeleteAllowed ? 100f * processedCount / (apps.length * 2) : 100f * processedCount / apps.length)));
                    }
                }
            }

            // Without the delete permission only the files deleted above were freed.
            if (!isDeleteAllowed) totalSize = cacheBytesCleared;
            return true;
        }

        protected void updateProgress(Integer... values) {
            if (!isCancelled()) {
                // Only the first value is used, because each publish sends a single percent.
                animation.setProgress(values[0]);
            }
        }

        protected void finishProgress(Boolean res) {
            if (!isCancelled()) {
                // The result must be stored before the final progress, since the end of the 100
                // event calls notifyFinished, which reads these fields.
                animation.setResult(totalSize, 100);
                animation.setProgress(100);
            }
        }
    }


    /**
     * Fades the panel out, then after 500 ms shows the results through the controller; the null
     * checks drop the result once onDestroy has cleared the controller or the fragment has left
     * its activity.
     */
    private void showResult(final long cleanedSize, final int resultPercent) {
        Utils.fadeOut(progressPanel, 500);
        // new Handler() binds to the looper of the thread that calls showResult.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppController controller = getController();
                if (controller == null || getActivity() == null) return;
                controller.showResults(cleanedSize, resultPercent);
            }
        }, 500);
    }

    /**
     * Three series share the gauge: a full background arc, the value arc and a point series of
     * double width that marks the tip of the value.
     */
    private class BoostAnimation {
        private DecoView gauge;
        private BootstrapProgressBar progressBar;
        private int seriesIndex;
        private int glowSeriesIndex;
        private int startPercent;

        private long cleanedSize;
        private int resultPercent;
        /**
         * Last percent received before the gauge is ready; only the latest one is kept.
         */
        private int pendingPercent;
        private boolean animationReady;

        public BoostAnimation(DecoView gauge, BootstrapProgressBar progressBar, int startPercent) {
            this.gauge = gauge;
            this.progressBar = progressBar;
            this.startPercent = startPercent;
        }

        public void start() {
            gauge.deleteAll();
            // 180-degree arc with no rotation.
            gauge.configureAngles(180, 0);
            // Reset so that each start waits again and does not replay progress from an earlier
            // run.
            animationReady = false;
            pendingPercent = 0;
            int backColor = ContextCompat.getColor(getContext(), R.color.gauge_back_color);
            int color = ContextCompat.getColor(getContext(), R.color.gauge_color);
            float lineWidth = getResources().getDimensionPixelSize(R.dimen.gauge_line_width);
            SeriesItem backSeries = new SeriesItem.Builder(backColor)
                    .setRange(0, 100, 100)
                    .setLineWidth(lineWidth)
                    .build();
            gauge.addSeries(backSeries);

            SeriesItem valueSeries = new SeriesItem.Builder(color)
                    .setRange(0, 100, startPercent)
                    .setLineWidth(lineWidth)
                    .build();
            seriesIndex = gauge.addSeries(valueSeries);

            SeriesItem glowSeries = new SeriesItem.Builder(color)
                    .setRange(0, 100, startPercent)
                    .setLineWidth(lineWidth * 2)
                    .setDrawAsPoint(true)
                    .build();
            glowSeriesIndex = gauge.addSeries(glowSeries);

            // Progress that arrives before the gauge is ready is kept and shown later
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    animationReady = true;
                    // A pending 0 is not replayed; a pending 100, when the task finished within
                    // 1.5 s, is replayed and leads to notifyFinished.
                    if (pendingPercent > 0) {
                        setProgress(pendingPercent);
                    }
                }
            }, 1500);
        }

        public void setProgress(final int progress) {
            if (animationReady) {
                progressBar.setProgress(progress);
                // Example: with startPercent 40 and progress 50, the gauge moves to 40 + 50*60/100
                // = 70; progress 100 always maps to 100.
                float percent = startPercent + progress * (100f - startPercent) / 100f;
                DecoEvent valueEvent = new DecoEvent.Builder(percent)
                        .setIndex(seriesIndex)
                        .setInterpolator(new DecelerateInterpolator())
                        .setDuration(1000L)
                        .setListener(new DecoEvent.ExecuteEventListener() {
                            @Override
                            public void onEventStart(DecoEvent decoEvent) {
                            }

                            @Override
                            public void onEventEnd(DecoEvent decoEvent) {
                                // Only the event for progress 100 leads to the result screen.
                                if (progress == 100) {
                                    notifyFinished();
                                }
                            }
                        })
                        .build();
                gauge.addEvent(valueEvent);

                DecoEvent glowEvent = new DecoEvent.Builder(percent)
                        .setIndex(glowSeriesIndex)
                        .setInterpolator(new DecelerateInterpolator())
                        .setDuration(1000L)
                        .build();
                gauge.addEvent(glowEvent);

            } else {
                pendingPercent = progress;
            }
        }

        /**
         * Passes the values stored by setResult.
         */
        public void notifyFinished() {
            showResult(cleanedSize, resultPercent);
        }

        public void setResult(long cleanedSize, int resultPercent) {
            this.cleanedSize = cleanedSize;
            this.resultPercent = resultPercent;
        }
    }
}
