/*
 * Tests for the two services that watch the foreground: LockPlusService, fed accessibility window
 * events, and LockService, which reads usage stats. A locked app reaching the front must start the
 * pattern lock screen carrying that app, an unlocked app stays open until the relock time passes
 * or the device is unlocked, and the Home toggle, the notification and a broadcast turn locking
 * off and on. The front helper sends one window event and returns at most one started intent, so
 * each call consumes that start. Setup and unlock reuse LockFlowTest's helpers and constants.
 */
package com.pribetix.applock;

import static com.pribetix.applock.LockFlowTest.CAMERA;
import static com.pribetix.applock.LockFlowTest.PATTERN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pribetix.applock.model.AppElement;
import com.pribetix.applock.model.Setting;
import com.pribetix.applock.service.LockPlusService;
import com.pribetix.applock.service.LockService;
import com.pribetix.applock.ui.home.HomeActivity;
import com.pribetix.applock.ui.lock.pattern.LockPatternActivity;
import com.pribetix.applock.util.PrefUtil;

import me.zhanghai.android.patternlock.PatternView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowUsageStatsManager;

/** App lock: the lock services. */
@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {

    /**
     * A package that is never locked, used to move the front away from Camera.
     */
    static final String GALLERY = "com.example.gallery";
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void lockedAppComingToFrontOpensItsLockScreen() throws Exception {
        LockFlowTest.lockCamera();
        LockFlowTest.savePattern();
        LockPlusService plus = Robolectric.buildService(LockPlusService.class).create().get();
        // An app that is not locked starts nothing.
        assertNull(front(plus, GALLERY));
        assertEquals(CAMERA, lockedApp(front(plus, CAMERA)));

        long now = System.currentTimeMillis();
        UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        // The usage stats show Camera as last used now, inside an interval spanning a minute on
        // either side, which is what LockService reads as the app in front.
        shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder
                .newBuilder().setPackageName(CAMERA).setFirstTimeStamp(now - 60000).setLastTimeStamp(now + 60000)
                .setLastTimeUsed(now).build());
        Robolectric.buildService(LockService.class).create().startCommand(0, 1);
        Intent started = null;
        // The lock start arrives asynchronously, so the test polls up to 30 times every 100 ms,
        // about 3 s in all.
        for (int i = 0; i < 30 && started == null; i++) {
            Thread.sleep(100);
            started = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(CAMERA, lockedApp(started));
        // Turning the lock off lets LockService's polling stop before the test ends.
        app.sendBroadcast(new Intent("action_disable_lock"));
        ShadowLooper.idleMainLooper();
        Thread.sleep(300); // the poll ends within one pass once the lock is off
    }

    @Test
    public void unlockedAppStaysOpenUntilRelockTimePassesOrScreenIsUnlocked() throws Exception {
        LockFlowTest.lockCamera();
        Setting setting = LockFlowTest.savePattern();
        LockPlusService plus = Robolectric.buildService(LockPlusService.class).create().get();
        unlock(front(plus, CAMERA));
        // With a relock time of -1, leaving Camera for 2.1 s and coming back still opens no lock
        // screen.
        setting.setTimeExit(-1);
        setting.save();
        LockManager.getInstance().loadTimeExit();
        Thread.sleep(2100);
        front(plus, GALLERY);
        assertNull(front(plus, CAMERA));

        // With 2000 ms, leaving Camera and returning at once is within the window, so it stays
        // unlocked.
        setting.setTimeExit(2000);
        setting.save();
        LockManager.getInstance().loadTimeExit();
        front(plus, GALLERY);
        unlock(front(plus, CAMERA));
        front(plus, GALLERY);
        assertNull(front(plus, CAMERA));

        // ACTION_USER_PRESENT, sent when the device is unlocked, relocks Camera at once despite
        // the window.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper();
        assertEquals(CAMERA, lockedApp(front(plus, CAMERA)));
    }

    @Test
    public void headerToggleAndNotificationTurnTheLockOffAndOn() throws Exception {
        // Writes LockPlusService into the secure setting that lists enabled accessibility
        // services.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, LockPlusService.class).flattenToString());
        LockFlowTest.lockCamera();
        LockFlowTest.savePattern();
        LockPlusService plus = Robolectric.buildService(LockPlusService.class).create().get();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities(); // the camera permission request
        View toggle = home.findViewById(R.id.img_btn_right1);
        // A selected toggle and a Turn off label mean locking starts switched on.
        assertTrue(toggle.isSelected());
        assertEquals("Turn off", notificationText());

        LockFlowTest.click(toggle);
        // Confirming the dialog turns locking off; the pref is then read with the opposite
        // default, so a missing value would fail the check.
        LockFlowTest.click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_nagative));
        assertFalse(toggle.isSelected());
        assertFalse(PrefUtil.getBooleanPref(app, "LOCK", true));
        assertEquals("Turn on", notificationText());
        assertNull(front(plus, CAMERA));

        // The notification's content intent switches locking back on and updates both the toggle
        // and the label.
        notification().contentIntent.send();
        ShadowLooper.idleMainLooper();
        assertTrue(toggle.isSelected());
        assertTrue(PrefUtil.getBooleanPref(app, "LOCK", false));
        assertEquals("Turn off", notificationText());
        assertEquals(CAMERA, lockedApp(front(plus, CAMERA)));

        // another app, which doesn't hold the app's own lock permission, sends the disable action
        PackageInfo sender = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        sender.requestedPermissions = new String[0];
        app.sendBroadcast(new Intent("action_disable_lock"));
        ShadowLooper.idleMainLooper();
        // LOCK is still true, so the disable action was ignored.
        assertTrue(PrefUtil.getBooleanPref(app, "LOCK", false));
    }

    /** The app's window comes to the front; returns the activity this starts, if any. */
    Intent front(LockPlusService service, String pkg) {
        // TYPE_WINDOW_STATE_CHANGED is the event the system sends when a window comes to the
        // front.
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(pkg);
        service.onAccessibilityEvent(event);
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    static String lockedApp(Intent lock) {
        // Checks that the start is the pattern lock screen and returns the package of the
        // AppElement it was given.
        assertEquals(LockPatternActivity.class.getName(), lock.getComponent().getClassName());
        return ((AppElement) lock.getParcelableExtra("arg_app_element")).getPackageName();
    }

    static void unlock(Intent lock) {
        // Builds the lock screen from the captured intent and draws PATTERN, which must finish it.
        LockPatternActivity activity = Robolectric.buildActivity(LockPatternActivity.class, lock).setup().get();
        LockFlowTest.draw((PatternView) activity.findViewById(R.id.pattern_lock_view), PATTERN);
        assertTrue(activity.isFinishing());
    }

    Notification notification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the id SessionManager keeps.
        return shadowOf(manager).getNotification(SessionManager.getInstance().getNotificationId());
    }

    String notificationText() {
        // The RemoteViews are inflated into a real view so the text of the view with id clear can
        // be read.
        View view = notification().contentView.apply(app, new FrameLayout(app));
        return ((TextView) view.findViewById(R.id.clear)).getText().toString();
    }
}
