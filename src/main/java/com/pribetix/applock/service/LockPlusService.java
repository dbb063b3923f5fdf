/*
 * Accessibility service that passes the package of each window-state change to its own
 * LockPresenter, so locking needs no polling. On connect it broadcasts action_stop_thread_lock,
 * which the presenters' lock receivers forward to their view's stopThreadLock. Its own thread
 * hooks are empty because events replace polling.
 */
package com.pribetix.applock.service;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

import com.pribetix.applock.BaseApp;

public class LockPlusService extends AccessibilityService implements LockContact.View {
    private static final String TAG = LockPlusService.class.getSimpleName();
    private LockContact.Presenter presenter;

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Only window-state changes, such as a new activity coming to the front, are checked, and
        // only while locking is on.
        if (BaseApp.lockEnabled && event != null &&
                AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED == event.getEventType()) {
            try {
                // A null package name throws here and is caught below.
                String eventPackage = event.getPackageName().toString();
                Log.d(TAG, "onAccessibilityEvent: " + eventPackage);
                // Skipping systemui keeps lastPackage unchanged: with locked app A open, pulling
                // down the shade and returning to A does not make A be checked again.
                if (!eventPackage.equals("com.android.systemui")) presenter.checkPackage(eventPackage);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        sendBroadcast(new Intent("action_stop_thread_lock"));
        Log.d(TAG, "onServiceConnected: ");
    }

    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate: ");
        presenter = new LockPresenter();
        presenter.attachView(this);
        presenter.start();
    }

    public void onDestroy() {
        super.onDestroy();
        presenter.stop();
    }

    @Override
    public Context getContext() {
        // Base context rather than application context; the presenter registers its receivers on
        // it.
        return getBaseContext();
    }

    @Override
    public void startThreadLock() {

    }

    @Override
    public void stopThreadLock() {

    }
}
