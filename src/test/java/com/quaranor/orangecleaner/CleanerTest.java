/*
 * Robolectric tests that drive the cleaner's screens end to end on a faked phone. Each test starts
 * from the setup in phone(), which mounts shared storage, installs four apps and writes cache
 * files for three of them. Most tests then call scanned(), which grants storage, starts
 * MainActivity and waits for the main screen. The tests then act through taps, menu picks and back
 * presses, and check the texts, storage, intents, dialogs, alarms and notifications that result.
 * Background work in the app is waited for by alternating main-looper idling with real sleeps, as
 * in await.
 */
package com.quaranor.orangecleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pribetix.applock.AppStart;
import com.quaranor.orangecleaner.classes.PrefManager;
import com.quaranor.orangecleaner.fragments.BoostingFragment;
import com.quaranor.orangecleaner.fragments.FinishFragment;
import com.quaranor.orangecleaner.fragments.MainScreenFragment;
import com.quaranor.orangecleaner.fragments.PermissionsFragment;
import com.quaranor.orangecleaner.fragments.ResultsFragment;
import com.quaranor.orangecleaner.fragments.SafelistAddFragment;
import com.quaranor.orangecleaner.fragments.SafelistFragment;
import com.quaranor.orangecleaner.fragments.ScanningFragment;
import com.quaranor.orangecleaner.services.NotificationService;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The phone cleaner's jobs, from its start: apps installed on the phone, cache files under shared storage's
 * Android/data/<package>/cache (Camera 3000 bytes, Maps 2048, Gallery 5000; Notes has none).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CleanerTest {

    /**
     * Packages of the three apps given cache files; Notes is installed without one and is never
     * expected in the scan's list.
     */
    private static final String CAMERA = "com.example.camera", MAPS = "com.example.maps", GALLERY = "com.example.gallery";
    /**
     * The Robolectric application, used for granting permissions, checking started activities and
     * reading the alarm and notification services.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so tests can delete these files before a scan or check whether speed-up removed them.
     */
    private File cameraJunk, mapsJunk;
    /**
     * Set by scanned() so a test can later pause, stop and destroy the last started activity.
     */
    private ActivityController<MainActivity> started;

    /**
     * Runs before each test; storage must be mounted first so getExternalStorageDirectory() gives
     * a usable root for junk().
     */
    @Before
    public void phone() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Four apps are installed: Camera, Maps and Gallery get cache below, while Notes has no
        // cache and so should never appear as an app to clean.
        AppStart.installApps(app, new String[][]{{CAMERA, "Camera"}, {MAPS, "Maps"}, {GALLERY, "Gallery"},
                {"com.example.notes", "Notes"}});
        // Camera's 3000 bytes are expected to read as "Cache: 3 KB" and Maps's 2048 bytes as
        // "Cache: 2 KB"; together, 5048 bytes, they read as "5 KB".
        cameraJunk = junk(CAMERA, 3000);
        mapsJunk = junk(MAPS, 2048);
        junk(GALLERY, 5000);
    }

    /**
     * Writes size zero bytes into junk.tmp inside an img folder under the app's cache directory
     * and returns the file. Because the file sits one level deep, a test can check that cleaning
     * removes the file but leaves its folder in place.
     */
    private static File junk(String pkg, int size) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + pkg + "/cache/img");
        // The result is ignored; FileOutputStream below fails if the folders are still missing.
        dir.mkdirs();
        File file = new File(dir, "junk.tmp");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /** Runs the main looper and lets the app's background work go on, until the screen is a T (or gives up). */
    private static <T> T await(MainActivity activity, Class<T> screen) throws InterruptedException {
        // At most 100 rounds; each advances the main looper by 100 ms of fake time and then sleeps
        // 20 ms of real time, so the app's background threads can post their results.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
            // Both checks are needed: a fragment can already be in the container before it is
            // resumed, so waiting for isResumed() keeps callers from acting on a screen that is
            // not yet up.
            if (screen.isInstance(shown) && shown.isResumed()) return screen.cast(shown);
            Thread.sleep(20);
        }
        // The failure message lists the texts from AppStart.texts, to show which screen was
        // reached instead.
        throw new AssertionError("no " + screen.getSimpleName() + " but " + AppStart.texts(activity));
    }

    /** Storage allowed, the cleaner started and its scan waited for: the main screen. */
    private MainActivity scanned() throws InterruptedException {
        // The storage permission is granted before the activity starts, so the permissions screen
        // should not be shown and the scan can run.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup() takes the activity through create, start and resume, and the controller is kept
        // in started for later teardown.
        MainActivity activity = (started = Robolectric.buildActivity(MainActivity.class)).setup().get();
        await(activity, MainScreenFragment.class);
        return activity;
    }

    /** Taps the row of the shown list whose title is label. */
    private static CheckBox tap(Activity activity, String label) {
        // Only rows that the RecyclerView has laid out as children are searched, so a label off
        // screen is reported as missing.
        RecyclerView list = activity.findViewById(R.id.rvAppList);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (label.equals(((TextView) row.findViewById(R.id.tvTitle)).getText().toString())) {
                row.performClick();
                // The main looper is idled before the checkbox is returned, so its checked state
                // reflects the click.
                shadowOf(Looper.getMainLooper()).idle();
                return row.findViewById(R.id.cbCheck);
            }
        }
        throw new AssertionError("no row " + label);
    }

    /** Picks a toolbar menu item, as from the overflow (it must be there and visible). */
    private static void menu(Activity activity, int id) {
        // Idling first lets any pending menu updates from the current screen apply before the
        // item's visibility is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(id).isVisible());
        // Runs the item's action directly with flags 0, without opening the overflow popup.
        toolbar.getMenu().performIdentifierAction(id, 0);
    }

    private static Button button(Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void agreeAsksForStorageThenTheScanListsTheAppsWithCache() throws Exception {
        // With Gallery safelisted, only Camera and Maps should count: 2 apps, 3 KB + 2 KB shown as
        // "5 KB".
        PrefManager.getInstance().addToSafelist(GALLERY);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(activity, PermissionsFragment.class);
        assertTrue(AppStart.texts(activity).get(0).contains("access to your storage"));
        assertTrue(AppStart.texts(activity).contains("Agree"));
        button(activity, R.id.btAgree).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // A denied result must leave the app on the permissions screen, which the await below
        // checks.
        activity.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_DENIED});
        await(activity, PermissionsFragment.class);

        // The shadow is granted as well as the result being reported, since the app may check the
        // permission itself before scanning.
        shadowOf(app).grantPermissions(asked);
        activity.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        // Pending transactions are run here, rather than by await, so the scanning screen and its
        // visible progress bar are caught before the scan ends.
        activity.getSupportFragmentManager().executePendingTransactions();
        Fragment scanning = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(scanning instanceof ScanningFragment);
        assertTrue(scanning.getView().findViewById(R.id.pbProgress).isShown());
        MainScreenFragment main = await(activity, MainScreenFragment.class);

        List<String> texts = AppStart.texts(activity);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("2 apps are slowing down your phone",
                "Camera", "Cache: 3 KB", "Maps", "Cache: 2 KB", "Speed up (5 KB)")));
        assertFalse(texts.contains("Gallery"));
        assertFalse(texts.contains("Notes"));
        assertTrue(main.getView().findViewById(R.id.dvGauge).isShown());
        // Rows start ticked, so one tap unticks Camera; the total then drops to Maps alone, "Speed
        // up (2 KB)".
        assertFalse(tap(activity, "Camera").isChecked());
        assertTrue(AppStart.texts(activity).contains("Speed up (2 KB)"));
        // Unticking Maps too leaves nothing ticked, so the button loses its size and is disabled.
        tap(activity, "Maps");
        assertEquals("Speed up", button(activity, R.id.btSpeedUp).getText().toString());
        assertFalse(button(activity, R.id.btSpeedUp).isEnabled());
    }

    @Test
    public void nothingToCleanShowsTheEmptyMessage() throws Exception {
        // With both files gone and Gallery safelisted, no listed app has cache, so the empty
        // message shows and the speed-up button is hidden.
        cameraJunk.delete();
        mapsJunk.delete();
        PrefManager.getInstance().addToSafelist(GALLERY);
        MainActivity activity = scanned();
        assertTrue(AppStart.texts(activity).contains("No cache to clean. Your phone is clean."));
        assertFalse(button(activity, R.id.btSpeedUp).isShown());
    }

    @Test
    public void speedUpDeletesTheTickedAppsCacheAndShowsTheResults() throws Exception {
        MainActivity activity = scanned();
        // Gallery is not safelisted in this test, so the two taps untick Maps and Gallery and
        // leave only Camera ticked: 3000 bytes, shown as "3 KB cleaned".
        tap(activity, "Maps");
        tap(activity, "Gallery");
        button(activity, R.id.btSpeedUp).performClick();
        // The boosting screen is checked right away, before the cleaning and the switch to results
        // can run.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof BoostingFragment);
        await(activity, ResultsFragment.class);
        // The results text counts up over time, so the test polls for up to 40 rounds of 100 ms
        // real sleep and idling until "100% faster" appears.
        for (int i = 0; i < 40 && !AppStart.texts(activity).contains("Your phone is 100% faster"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(AppStart.texts(activity).toString(), AppStart.texts(activity).containsAll(
                Arrays.asList("3 KB cleaned", "Your phone is 100% faster")));
        assertFalse(cameraJunk.exists());
        // Only the cache file is deleted; its img folder must still exist.
        assertTrue(cameraJunk.getParentFile().isDirectory());
        assertTrue(mapsJunk.exists());

        // The rate panel is expected to open the store page for this app's package.
        activity.findViewById(R.id.pnRate).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());

        // Back from the results screen leads to the finish screen. Adding apps from there opens
        // the add-to-safelist screen, and back returns to the finish screen.
        activity.onBackPressed();
        await(activity, FinishFragment.class);
        button(activity, R.id.btAdd).performClick();
        await(activity, SafelistAddFragment.class);
        activity.onBackPressed();
        await(activity, FinishFragment.class);
        // Finish must close the activity itself.
        button(activity, R.id.btFinish).performClick();
        assertTrue(activity.isFinishing());

        MainActivity again = scanned(); // Back while the results count up: the finish screen, and the app stays up
        button(again, R.id.btSpeedUp).performClick();
        await(again, ResultsFragment.class);
        again.onBackPressed();
        await(again, FinishFragment.class);
        // 1.6 s of real time and then idling give any delayed work left by the results screen the
        // chance to run; the finish screen must still be shown afterwards.
        Thread.sleep(1600);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FinishFragment);
    }

    @Test
    public void safelistRemovesAndAddsTheTickedAppsAndTheMainListLeavesThemOut() throws Exception {
        PrefManager.getInstance().addToSafelist(GALLERY);
        MainActivity activity = scanned();
        menu(activity, R.id.action_safelist);
        await(activity, SafelistFragment.class);
        assertTrue(AppStart.texts(activity).containsAll(Arrays.asList("Safelist", "Gallery", GALLERY)));
        assertFalse(AppStart.texts(activity).contains("Camera"));
        assertFalse(button(activity, R.id.btRemove).isEnabled());
        // The safelist's rows start unticked, so that Remove is disabled until a tap ticks
        // Gallery.
        assertTrue(tap(activity, "Gallery").isChecked());
        button(activity, R.id.btRemove).performClick();
        await(activity, MainScreenFragment.class);
        // Removing a ticked app takes it off the stored safelist and returns to the main screen,
        // which now counts Gallery's 5 KB among 3 apps.
        assertFalse(PrefManager.getInstance().getSafelist().contains(GALLERY));
        assertTrue(AppStart.texts(activity).toString(), AppStart.texts(activity).containsAll(Arrays.asList("Gallery", "Cache: 5 KB", "3 apps are slowing down your phone")));

        menu(activity, R.id.action_safelist);
        await(activity, SafelistFragment.class);
        menu(activity, R.id.action_add);
        await(activity, SafelistAddFragment.class);
        // The add screen lists all four installed apps, Notes included, whatever their cache.
        assertTrue(AppStart.texts(activity).toString(), AppStart.texts(activity).containsAll(Arrays.asList("Add to safelist", "Select apps to keep out of cleaning",
                "Camera", "Gallery", "Maps", "Notes")));
        tap(activity, "Camera");
        // The count under the title follows the ticked rows, here one.
        assertTrue(AppStart.texts(activity).contains("1 app selected"));
        button(activity, R.id.btAdd).performClick();
        await(activity, SafelistFragment.class);
        assertTrue(AppStart.texts(activity).contains("Camera"));
        assertTrue(PrefManager.getInstance().getSafelist().contains(CAMERA));
        activity.onBackPressed();
        await(activity, MainScreenFragment.class);
        // Back from the safelist rescans or refilters the main list, so Camera, now safelisted,
        // must be gone and the count must fall to 2.
        assertFalse(AppStart.texts(activity).contains("Camera"));
        assertTrue(AppStart.texts(activity).contains("2 apps are slowing down your phone"));
        tap(activity, "Maps"); // counts the list shown now (Gallery, Maps), not the first one (Camera, Maps)
        assertTrue(AppStart.texts(activity).toString(), AppStart.texts(activity).contains("Speed up (5 KB)"));
    }

    /** A phone whose size call throws for the camera app, as a security error would. */
    @Implements(className = "android.app.ApplicationPackageManager")
    public static class CameraSizeDenied extends ShadowApplicationPackageManager {
        /**
         * Stands in for the package manager's size call, so that it throws a SecurityException for
         * the camera package only and passes every other package to the normal shadow.
         */
        @Implementation
        @Override
        protected void getPackageSizeInfoAsUser(String packageName, int userId, Object observer) {
            if (CAMERA.equals(packageName)) throw new SecurityException("denied");
            super.getPackageSizeInfoAsUser(packageName, userId, observer);
        }
    }

    @Test
    @Config(shadows = CameraSizeDenied.class)
    public void withSystemSizesTheScanEndsEvenIfOneAppsSizeCallThrows() throws Exception {
        // With the cache-deleting permission granted, the scan must still finish and list all
        // three apps with cache, Camera included, though Camera's size call throws.
        shadowOf(app).grantPermissions("android.permission.DELETE_CACHE_FILES");
        MainActivity activity = scanned();
        assertTrue(AppStart.texts(activity).toString(), AppStart.texts(activity).containsAll(Arrays.asList(
                "3 apps are slowing down your phone", "Camera", "Maps", "Gallery")));
    }

    @Test
    public void menuSendsFeedbackOpensTheStoreAndTheGiftWaitsForNoAd() throws Exception {
        MainActivity activity = scanned();
        menu(activity, R.id.action_feedback);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Button send = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // Send stays disabled until name, subject and message are all filled; two of the three are
        // not enough.
        assertFalse(send.isEnabled());
        ((EditText) dialog.findViewById(R.id.etName)).setText("ann@mail.example");
        ((EditText) dialog.findViewById(R.id.etSubject)).setText("Idea");
        assertFalse(send.isEnabled());
        ((EditText) dialog.findViewById(R.id.etMessage)).setText("Nice app");
        assertTrue(send.isEnabled());
        send.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mailbox.example", mail.getDataString());
        assertEquals("Idea", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The mail body is expected as the name, a colon, a line break and then the message.
        assertEquals("ann@mail.example:\nNice app", mail.getStringExtra(Intent.EXTRA_TEXT));

        // checkActivities(true) makes Robolectric fail to start intents that no installed activity
        // can handle, so sending mail must fall back to the toast. It is switched off again so the
        // store intents below are recorded.
        shadowOf(app).checkActivities(true);
        activity.sendFeedbackEmail("ann", "", "Hi");
        assertEquals("No email app is installed.", ShadowToast.getTextOfLatestToast());
        shadowOf(app).checkActivities(false);

        menu(activity, R.id.action_rate_us);
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        menu(activity, R.id.action_remove_ads);
        // Remove-ads opens the store page of the package name with ".pro" appended.
        assertEquals("market://details?id=" + app.getPackageName() + ".pro",
                shadowOf(activity).getNextStartedActivity().getDataString());

        menu(activity, R.id.action_gift);
        // Picking the gift shows a waiting dialog, and idling the looper lets the ad answer arrive
        // and close it.
        android.app.Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(waiting.isShowing());
        menu(activity, R.id.action_gift); // the screen goes before the ad answers: the wait goes with it
        waiting = ShadowDialog.getLatestDialog();
        // Destroying the activity while the second wait is open must dismiss that dialog, and the
        // idle afterwards runs any answer that arrives late.
        started.pause().stop().destroy();
        assertFalse(waiting.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alarmRunsTheServiceThatPostsTheJunkNotification() throws Exception {
        // With Gallery safelisted, the notification is expected to total Camera and Maps, 3000 +
        // 2048 bytes, as "5 KB".
        PrefManager.getInstance().addToSafelist(GALLERY);
        scanned();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        // The scan is expected to schedule a repeating alarm every two days.
        assertEquals(2 * AlarmManager.INTERVAL_DAY, alarm.interval);
        // The service is built from the alarm's saved intent, so this checks that the alarm really
        // targets NotificationService.
        Robolectric.buildService(NotificationService.class, shadowOf(alarm.operation).getSavedIntent()).create()
                .startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted from background work, so the test polls for id 17 for up to
        // 100 rounds of 50 ms.
        for (int i = 0; i < 100 && shadowOf(manager).getNotification(17) == null; i++) {
            Thread.sleep(50);
        }
        Notification notification = shadowOf(manager).getNotification(17);
        assertEquals("Junk files found", shadowOf(notification).getContentTitle().toString());
        assertEquals("5 KB of cache can be cleaned", shadowOf(notification).getContentText().toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // A new scan from the app is expected to cancel the pending junk notification.
        scanned();
        assertNull(shadowOf(manager).getNotification(17));
    }
}
