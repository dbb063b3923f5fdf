/*
 * Runs the app-cache scan behind a progress bar, then moves to the main screen. ScanTask works off
 * the UI thread and feeds progress into ScanAnimation. When the scan ends, the task stores the
 * free-memory percentage and drives the bar to 100. That makes the animation fade the panel out
 * and, one second later, ask the controller for the main screen with that percentage. The scan's
 * app list is handed to the controller, and the task is cancelled when the fragment is destroyed.
 */
package com.quaranor.orangecleaner.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beardedhen.androidbootstrap.BootstrapProgressBar;
import com.quaranor.orangecleaner.R;
import com.quaranor.orangecleaner.classes.AppInfo;
import com.quaranor.orangecleaner.classes.ProgressPublisher;
import com.quaranor.orangecleaner.classes.Utils;
import com.quaranor.orangecleaner.interfaces.AppController;

import java.util.List;

public class ScanningFragment extends BaseFragment {
    private View progressPanel;
    private BootstrapProgressBar progressBar;

    private ScanAnimation animation;
    private ScanTask scanTask;

    public static ScanningFragment newInstance() {
        return new ScanningFragment();
    }

    public ScanningFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scanning, container, false);

        progressPanel = view.findViewById(R.id.pnProgress);
        progressBar = view.findViewById(R.id.pbProgress);

        animation = new ScanAnimation(progressBar);

        // The scan starts on every view creation. startScan cancels any earlier task before
        // creating a new one.
        startScan();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (scanTask != null) {
            // cancel(true) also interrupts the background thread, and AsyncTask then skips
            // onPostExecute, so no navigation follows destruction.
            scanTask.cancel(true);
        }
    }


    private void startScan() {
        if (scanTask != null) {
            scanTask.cancel(true);
        }

        Utils.fadeIn(progressPanel, 2000, 500);
        scanTask = new ScanTask();
        scanTask.execute();
    }

    private void openResults(final int freeMemoryPercent) {
        Utils.fadeOut(progressPanel, 500);

        // The Handler binds to the calling thread's looper, which is the UI thread because
        // openResults is reached from onPostExecute. The controller is read again after the delay
        // because the fragment may have been detached by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppController controller = getController();

                if (controller != null) {
                    controller.showMainScreen(freeMemoryPercent);
                }
            }
        }, 1000);
    }

    @Override
    protected boolean isBannerEnabled() {
        return false;
    }

    @Override
    protected float getPanelElevation() {
        return 0;
    }

    private class ScanTask extends AsyncTask<Void, Integer, List<AppInfo>> {
        /**
         * Stays 100 unless the scan finishes and computes a value.
         */
        private int freeMemoryPercent = 100;
        private int progress = 0;

        @Override
        protected List<AppInfo> doInBackground(Void... voids) {
            Context context = getContext();

            if (isCancelled() || context == null)
                return null;

            List<AppInfo> result = Utils.calculateAppsCache(getContext(), new ProgressPublisher() {
                @Override
                public void onProgress(int progress) {
                    // Bridges the scanner's callback to publishProgress, which delivers each value
                    // to onProgressUpdate on the UI thread.
                    ScanTask.this.publishProgress(progress);
                }
            });


            if (isCancelled())
                return null;

            // 99 rather than 100, because 100 triggers finish, and that must wait until the
            // free-memory result is known.
            publishProgress(99);

            freeMemoryPercent = Utils.calculateFreeMemoryPercent(getContext(),result);

            return result;
        }

        @Override
        protected void onPostExecute(List<AppInfo> result) {
            Log.d(tag, "onPostExecute: " + result.size());
            if (isCancelled())
                return;

            // Order matters: updateProgress(100) calls finish, which reads resultValue, so the
            // value is set first.
            animation.setResultValue(freeMemoryPercent);
            animation.updateProgress(100);

            AppController controller = getController();

            if (controller != null) {
                controller.setAppList(result);
            }
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            if (isCancelled())
                return;

            animation.updateProgress(progress[0]);
        }
    }

    private class ScanAnimation {
        private BootstrapProgressBar progressBar;
        private int resultValue;

        public ScanAnimation(BootstrapProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        public void updateProgress(int progress) {
            Log.d(tag, "progress: " + progress);
            progressBar.setProgress(progress);
            if (progress == 100)
                finish();
        }

        public void finish() {
            Log.d(tag, "end: " + resultValue);
            openResults(resultValue);
        }

        public void setResultValue(int resultValue) {
            this.resultValue = resultValue;
        }
    }
}
