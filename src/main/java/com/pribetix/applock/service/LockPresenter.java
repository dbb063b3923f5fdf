/*
 * Lock logic shared by the job service and the accessibility service, which each create a
 * presenter, attach themselves as its view and then call start. start registers three receivers.
 * One handles in-app actions that toggle the lock, the notifications and the polling thread. One
 * handles screen unlock, which resets the last-seen package and LockManager timeouts. One handles
 * package installs and removals, which update the repository on a worker thread and report back
 * through the Handler. Views pass foreground packages to checkPackage, which opens the pattern or
 * PIN screen when LockManager calls the package locked and expired. stop shows the disabled
 * notification and unregisters all three receivers.
 */
package com.pribetix.applock.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.pribetix.applock.BaseApp;
import com.pribetix.applock.LockManager;
import com.pribetix.applock.SessionManager;
import com.pribetix.applock.model.AppElement;
import com.pribetix.applock.repostory.AppRepository;
import com.pribetix.applock.repostory.AppRepositoryImpl;
import com.pribetix.applock.ui.first_open_app.FirstOpenAppActivity;
import com.pribetix.applock.ui.lock.pattern.LockPatternActivity;
import com.pribetix.applock.ui.lock.pin.LockPinActivity;
import com.pribetix.applock.ui.splash.SplashActivity;
import com.pribetix.applock.ui.view.LockNewAppDialog;
import com.pribetix.applock.util.PermissionUtil;
import com.pribetix.applock.util.PrefUtil;
import com.quaranor.orangecleaner.R;

public class LockPresenter implements LockContact.Presenter {
    /**
     * The tag is taken from LockService, so these logs appear under that name.
     */
    public static final String TAG = LockService.class.getSimpleName();
    private LockContact.View view;
    /**
     * Lets resume register the receivers only when they are not already registered.
     */
    public boolean receiversRegistered = false;
    /**
     * A package is checked only when it differs from this one, so staying inside an app does not
     * reopen the lock screen on every poll.
     */
    private String lastPackage = "";
    private BroadcastReceiver lockReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive: app lock:" + intent.getAction());
            if (intent.getAction() == null) return;
            switch (intent.getAction()) {
                case "action_enable_lock":
                    // The saved LOCK preference is what onStartCommand reads to restart polling.
                    PrefUtil.setBooleanPref(view.getContext(), "LOCK", true);
                    cancelLockNotification();
                    showLockNotification(true);
                    BaseApp.lockEnabled = true;
                    // With accessibility enabled, window events do the checking and no thread is
                    // started.
                    if (!PermissionUtil.isAccessibilityServiceEnabled(view.getContext())) {
                        view.startThreadLock();
                    }
                    view.getContext().sendBroadcast(new Intent("action_enable_ui_lock"));
                    break;
                case "action_disable_lock":
                    PrefUtil.setBooleanPref(view.getContext(), "LOCK", false);
                    cancelLockNotification();
                    showLockNotification(false);
                    BaseApp.lockEnabled = false;
                    // BaseApp.lockEnabled is already false, so the interrupted thread ends its
                    // loop on the next check.
                    view.stopThreadLock();
                    view.getContext().sendBroadcast(new Intent("action_disable_ui_lock"));
                    break;
                case "action_hide_notification":
                    cancelLockNotification();
                    break;
                case "action_show_notification":
                    showLockNotification(BaseApp.lockEnabled);
                    break;
                case "action_lock_new_app":
                    String packageName = intent.getStringExtra("arg_package_name");
                    blockApp(packageName);
                    break;
                case "action_password_empty":
                    showPasswordEmptyNotification();
                    break;
                case "action_start_thread_lock":
                    view.startThreadLock();
                    break;
                case "action_stop_thread_lock":
                    // Sent by LockPlusService when it connects.
                    view.stopThreadLock();
                    break;
            }
        }
    };
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive: mScreenReceive:" + intent.getAction());
            if (intent.getAction() == null) return;
            switch (intent.getAction()) {
                case Intent.ACTION_USER_PRESENT:
                    // Clearing it makes the first app opened after unlocking the screen be checked
                    // again, even if it was the last one seen.
                    lastPackage = "";
                    LockManager.getInstance().clearTimeouts();
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    break;
                case Intent.ACTION_SCREEN_ON:
                    break;
            }
        }
    };

    private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive: mReceivePackageEvent:" + intent.getAction() + "/" + intent.getData().toString() + "/" + intent.getDataString());
            if (intent.getAction() == null || intent.getDataString() == null) return;
            // Data strings look like "package:com.example.app", which becomes "com.example.app".
            String packageName = intent.getDataString().replace("package:", "");
            if (TextUtils.isEmpty(packageName)) return;
            switch (intent.getAction()) {
                // This action is registered but does nothing here.
                case Intent.ACTION_INSTALL_PACKAGE:
                    break;
                case Intent.ACTION_PACKAGE_ADDED:
                    // Adding an app saves its icon and writes a row, so it runs on its own thread.
                    new ThreadNewApp(packageName, new AppRepositoryImpl(view.getContext())).start();
                    break;
                case Intent.ACTION_PACKAGE_REMOVED:
                    new ThreadAppRemoved(packageName, new AppRepositoryImpl(view.getContext())).start();
                    break;
            }
        }
    };

    /*
     * Listen on event external app installed or removed (extension class ThreadNewApp or ThreadAppRemoved)
     *      What = 0 -> new app installed, obj = package name
     *      What = 1 -> app removed, obj = package name */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // what 0 means a new app was added, 1 means an app was removed; obj is the package
            // name.
            Log.d(TAG, "mHandlerPackageEvent: " + msg.what + "/" + msg.obj);
            String pkg = (String) msg.obj;
            if (msg.what == 1) {
                LockManager.getInstance().removeLockedApp(pkg);
            } else {
                // The dialog appears only when the lock-new-apps setting is on.
                if (SessionManager.getInstance().getSetting().isLockNewApp()) {
                    showNewAppDialog(pkg);
                }
            }
            return false;
        }
    });

    /**
     * Removes the row off the main thread, then posts what = 1 so LockManager is updated on the
     * Handler's thread.
     */
    private class ThreadAppRemoved extends Thread {
        private String pkg;
        private AppRepository repository;

        public ThreadAppRemoved(String packageName, AppRepository repository) {
            this.pkg = packageName;
            this.repository = repository;
        }

        @Override
        public void run() {
            super.run();
            repository.removeApp(pkg);
            Message message = Message.obtain();
            message.what = 1;
            message.obj = pkg;
            handler.sendMessage(message);
        }
    }

    /**
     * Adds the row off the main thread, then posts what = 0 so the dialog is started from the
     * Handler's thread.
     */
    private class ThreadNewApp extends Thread {
        private String pkg;
        private AppRepository repository;

        public ThreadNewApp(String packageName, AppRepository repository) {
            this.pkg = packageName;
            this.repository = repository;
        }

        @Override
        public void run() {
            super.run();
            Log.d(TAG, "run: ");
            try {
                // An interrupt only shortens the 3000 ms wait; addApp still runs.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Log.d(TAG, "run: ThreadNewApp", e);
            }
            // The message is sent even if addApp returns 0; showNewAppDialog then skips packages
            // with no row.
            repository.addApp(pkg);
            Message message = Message.obtain();
            message.what = 0;
            message.obj = pkg;
            handler.sendMessage(message);
        }
    }

    public LockPresenter() {
        // Runs for each presenter, so each of the two services calls it when it creates one.
        LockManager.init();
    }

    @Override
    public void attachView(LockContact.View view) {
        this.view = view;
    }

    @Override
    public void start() {
        // attachView must come first, since registration uses view.getContext(); start does not
        // test receiversRegistered.
        registerReceivers();
    }

    @Override
    public void resume() {
        if (!receiversRegistered) registerReceivers();
    }

    @Override
    public void stop() {
        showLockNotification(false);
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so stop must follow a successful registration.
        unregisterReceivers();
    }

    private void registerReceivers() {
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        view.getContext().registerReceiver(screenReceiver, screenFilter);

        IntentFilter lockFilter = new IntentFilter();
        lockFilter.addAction("action_enable_lock");
        lockFilter.addAction("action_disable_lock");
        lockFilter.addAction("action_hide_notification");
        lockFilter.addAction("action_show_notification");
        lockFilter.addAction("action_lock_new_app");
        lockFilter.addAction("action_password_empty");
        lockFilter.addAction("action_start_thread_lock");
        lockFilter.addAction("action_stop_thread_lock");
        // Only senders holding the app's signature permission (the app itself) reach these actions.
        view.getContext().registerReceiver(lockReceiver, lockFilter, "com.pribetix.applock.permission.LOCK", null);

        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_INSTALL_PACKAGE);
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI; without this scheme the filter would not match
        // them.
        packageFilter.addDataScheme("package");
        view.getContext().registerReceiver(packageReceiver, packageFilter);

        receiversRegistered = true;
    }

    private void unregisterReceivers() {
        // Cleared first, so resume will register again after this.
        receiversRegistered = false;
        view.getContext().unregisterReceiver(screenReceiver);
        view.getContext().unregisterReceiver(lockReceiver);
        view.getContext().unregisterReceiver(packageReceiver);
    }

    /* check if taskPackage needs a lock screen */
    @Override
    public void checkPackage(String taskPackage) {
        // null means no foreground package was found; this app's own package is skipped so its
        // lock screens do not lock themselves.
        if (taskPackage == null || taskPackage.equals(view.getContext().getPackageName()))
            return;

        // Polls A, A, B check A once and B once.
        if (!lastPackage.equals(taskPackage)) {
            lastPackage = taskPackage;
            if (LockManager.getInstance().isLocked(taskPackage)) {
                if (LockManager.getInstance().isExpired(taskPackage)) {
                    // Opens the lock screen only for a locked package whose unlock has expired in
                    // LockManager.
                    requestLockScreen(taskPackage);
                }
            }
        }
    }

    /*
     * Show notification to warn user that the password is empty
     * Reminds user to change the password
     */
    private void showPasswordEmptyNotification() {
        NotificationManager notificationManager = (NotificationManager) view.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        int passwordNotificationId = SessionManager.getInstance().getNotificationPasswordId();
        // A positive stored id means an earlier warning is showing; it is replaced rather than
        // stacked.
        if (passwordNotificationId > 0) {
            notificationManager.cancel(passwordNotificationId);
        }
        PendingIntent pi = PendingIntent.getActivity(view.getContext(), 0, new Intent(view.getContext(), FirstOpenAppActivity.class), 0);

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(view.getContext(), "lock")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setContentIntent(pi)
                .setContentTitle(view.getContext().getString(R.string.title_notification_pass_empty))
                .setContentText(view.getContext().getString(R.string.message_notification_pass_empty));

        int newId = SessionManager.getInstance().randomId();
        notificationManager.notify(newId, builder.build());
        // The id is stored so the next warning can cancel this one.
        SessionManager.getInstance().setNotificationPasswordId(newId);
    }

    /*
     * Show Dialog to inform user that a new app has been installed
     */
    private void showNewAppDialog(String packageName) {
        Log.d(TAG, "showNotificationRecommend: " + packageName);

        // Returns when the package has no row, for example when addApp could not find it.
        if (AppElement.findApp(packageName) == null) return;

        Intent intent = new Intent(view.getContext(), LockNewAppDialog.class);
        intent.putExtra("pkg", packageName);
        // A service context has no task, so starting an activity needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        view.getContext().startActivity(intent);
    }

    private void cancelLockNotification() {
        int notificationId = SessionManager.getInstance().getNotificationId();
        // Only a positive stored id is cancelled.
        if (notificationId > 0) {
            NotificationManager notificationManager = (NotificationManager) view.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(notificationId);
        }
    }

    private void showLockNotification(boolean isLockEnable) {
        // When the notification setting is off, nothing is shown, not even the disabled state.
        if (!SessionManager.getInstance().getSetting().isNotification())
            return;

        NotificationManager notificationManager = (NotificationManager) view.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        RemoteViews remoteViews = new RemoteViews(view.getContext().getPackageName(), R.layout.layout_notification_lock);
        // Lock on shows the stop icon and the disable label; lock off shows the start icon and the
        // enable label.
        remoteViews.setImageViewResource(R.id.iv_notification_action, isLockEnable ? R.drawable.ic_button_stop_app_lock_noti : R.drawable.ic_button_start_app_lock_noti);
        remoteViews.setTextViewText(R.id.clear, view.getContext().getString(isLockEnable ? R.string.noti_disable_btn : R.string.noti_enable_btn));

        PendingIntent pi;
        if (isLockEnable) {
            pi = PendingIntent.getActivity(view.getContext(), 0, new Intent(view.getContext(), SplashActivity.class), 0);
        } else {
            // While the lock is off, tapping sends action_enable_lock, which lockReceiver handles.
            pi = PendingIntent.getBroadcast(view.getContext(), 0, new Intent("action_enable_lock"), 0);
        }

        // From API 26, a notification on a channel that does not exist is not shown, so the
        // channel is created first.
        createNotificationChannel();
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(view.getContext(), "lock")
                .setSmallIcon(isLockEnable ? R.drawable.ic_noti_star : R.drawable.ic_noti_stop)
                .setOngoing(true)
                .setContentIntent(pi)
                .setContent(remoteViews);

        //Generate Notification Id
        int newId = SessionManager.getInstance().randomId();
        notificationManager.notify(newId, builder.build());
        // Stored so cancelLockNotification can remove this notification later.
        SessionManager.getInstance().setNotificationId(newId);
    }

    private void blockApp(String packageName) {
        // LockManager is updated even if no row exists; the row is marked blocked and the toast
        // shown only when it is found.
        LockManager.getInstance().addLockedApp(packageName);
        AppElement element = AppElement.findApp(packageName);
        if (element != null) {
            element.setBlock(true);
            element.save();
            Toast.makeText(view.getContext(), view.getContext().getString(R.string.app_already_block, element.getName()), Toast.LENGTH_SHORT).show();
        }
    }

    private void requestLockScreen(String taskPackage) {
        Log.d(TAG, "requestLockScreen: " + taskPackage);
        Intent intentLock;
        AppElement element = AppElement.findApp(taskPackage);
        // Lock type 0 opens the pattern screen; any other value opens the PIN screen.
        if (SessionManager.getInstance().getSetting().getLockType() == 0) {
            intentLock = new Intent(view.getContext(), LockPatternActivity.class);
        } else {
            intentLock = new Intent(view.getContext(), LockPinActivity.class);
        }
        intentLock.putExtra("arg_app_element", element);
        intentLock.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        view.getContext().startActivity(intentLock);
    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = view.getContext().getString(R.string.channel_name);
            String description = view.getContext().getString(R.string.channel_description);
            // Same id as the channel given to the notification builders above.
            String CHANNEL_ID = "lock";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = view.getContext().getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
