/*
 * Robolectric tests that drive the app from its launcher start through wrong PINs on its own lock
 * screen to saved intruder selfies. They then follow the selfies to the home badges, the list on
 * the drawer's third page, the detail screen's share and delete, and the selfie settings that
 * change how the lock screen takes photos. PhoneCamera stands in for Camera: its takePicture hands
 * the app a small real JPEG, and it keeps the last opened Camera in a static field. phone() resets
 * that field before each test and sets up a front camera, the camera permission, installed apps
 * with icons and a saved PIN. Helpers chain in order: lockScreen() starts the app, type() enters
 * PINs, home() enters the right PIN and builds the home it started, selfieList() opens the list,
 * and settle() waits for pictures to load.
 */
package com.pribetix.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribetix.applock.model.AppElement;
import com.pribetix.applock.model.Selfie;
import com.pribetix.applock.model.SelfieSetting;
import com.pribetix.applock.model.Setting;
import com.pribetix.applock.ui.home.HomeActivity;
import com.pribetix.applock.ui.lock.pin.LockPinActivity;
import com.pribetix.applock.ui.selfie_detail.SelfieDetailActivity;
import com.pribetix.applock.ui.selfie_setting.SelfieSettingActivity;
import com.pribetix.applock.util.TimeUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.List;

import in.arjsna.passcodeview.PassCodeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

/** Intruder selfies: capture on the lock screen, the list on home page 3, the detail screen and the selfie settings. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SelfieTest.PhoneCamera.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelfieTest {

    /** Robolectric's camera, handing the picture callback a real JPEG as a phone's camera does; keeps the last one opened. */
    @Implements(Camera.class)
    public static class PhoneCamera extends ShadowCamera {
        /**
         * Static, so test methods, which hold no reference to the shadow, can read the Camera the
         * app opened; null means open was not called since phone() cleared it.
         */
        static Camera last;
        /**
         * The Camera this shadow sits behind, handed to the JPEG callback in the same way a device
         * passes its own camera.
         */
        @RealObject Camera real;

        @Implementation
        protected static Camera open(int id) {
            // Delegates to ShadowCamera.open so the registered camera info and the last-opened id
            // it tracks stay in use, then keeps the result for the assertions.
            return last = ShadowCamera.open(id);
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // The shutter and raw callbacks are ignored; only the jpeg callback runs, called
            // directly here, so the picture reaches the app before takePicture returns.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // An 8×8 blank bitmap at JPEG quality 90 gives a non-empty byte array, which is why
            // the saved selfie file can be checked for a length above zero.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), real);
        }
    }

    static final Application APP = RuntimeEnvironment.getApplication();

    /** The phone: a front camera that may be silenced, the camera permission, apps with icons; the PIN 1234 saved. */
    @Before
    public void phone() {
        // Clears what an earlier test left, so assertNull(PhoneCamera.last) reflects only the
        // current test's calls.
        PhoneCamera.last = null;
        // Camera id 0, facing front; the no-front-camera test clears this and registers its own
        // cameras.
        camera(0, Camera.CameraInfo.CAMERA_FACING_FRONT);
        shadowOf(APP).grantPermissions(Manifest.permission.CAMERA);
        AppStart.installApps(APP, AppStart.PHONE_APPS);
        // Each entry of AppStart.PHONE_APPS carries its package at index 0, and each of those
        // packages gets an icon.
        for (String[] app : AppStart.PHONE_APPS) icon(app[0]);
        // The app's own package needs an icon too, because the selfies here are taken for the app
        // itself and their rows show that app's icon.
        icon(APP.getPackageName());
        Setting setting = Setting.getSetting();
        // Lock type 1 is the PIN type, the value SettingsTest reads back after PIN is chosen; with
        // "1234" saved, the launcher leads to LockPinActivity.
        setting.setLockType(1);
        setting.setPassword("1234");
        setting.save();
    }

    static void camera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        // Lets the app turn the shutter sound off; the tests expect it off by default and on after
        // the sound setting is ticked.
        info.canDisableShutterSound = true;
        ShadowCamera.addCameraInfo(id, info);
    }

    static void icon(String pkg) {
        // A blank 48×48 bitmap is enough for the rows' icon views to hold a drawable, which
        // shown() checks.
        shadowOf(APP.getPackageManager()).setApplicationIcon(pkg,
                new BitmapDrawable(APP.getResources(), Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
    }

    /** The app's start: the launcher leads to the PIN lock screen of the app itself. */
    static LockPinActivity lockScreen() throws Exception {
        // AppStart.run gives the screens in start order, index 0 being the splash screen (see
        // StartTest), so index 1 is the lock screen for the saved PIN.
        return (LockPinActivity) AppStart.run(AppStart.launcherIntent(), 2).get(1);
    }

    /**
     * Each string is set on the PassCodeView in turn, as one full entry; the lock screen judges it
     * as a whole PIN.
     */
    static void type(Activity lock, String... pins) throws InterruptedException {
        for (String pin : pins) {
            Thread.sleep(2); // a phone's camera takes well over a millisecond a photo: file names stay apart
            ((PassCodeView) lock.findViewById(R.id.passcode_view)).setText(pin);
        }
    }

    /** The right PIN, and the home screen it leads to. */
    static HomeActivity home(Activity lock) throws Exception {
        // Takes the lock screen's started intent and builds HomeActivity from it with setup(), so
        // the home goes through create, start and resume.
        type(lock, "1234");
        // getNextStartedActivity removes the intent from the shadow's queue, so a later call would
        // not return it again.
        return Robolectric.buildActivity(HomeActivity.class, shadowOf(lock).getNextStartedActivity()).setup().get();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs whatever the click posted to the main thread, such as drawer or dialog work, before
        // the test reads the screen.
        ShadowLooper.idleMainLooper();
    }

    /** Home page 3 from the drawer, its pictures loaded. */
    static RecyclerView selfieList(HomeActivity home) throws InterruptedException {
        // img_btn_left opens the drawer and tv_menu_item3 switches to the selfie page; settle()
        // then waits for the rows and their images.
        click(home, R.id.img_btn_left);
        click(home, R.id.tv_menu_item3);
        settle();
        return home.findViewById(R.id.app_frag_selfie_list);
    }

    /** Lets layout and Glide's loads finish. */
    static void settle() throws InterruptedException {
        // 20 rounds of 50 ms real sleep plus 100 ms of looper time: about 1 s real and 2 s of
        // simulated main-thread time, so background image loads can post their results.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static String text(Object view, int id) {
        // Accepts an Activity or a View; for an activity it searches the whole window from the
        // decor view.
        View root = view instanceof Activity ? ((Activity) view).getWindow().getDecorView() : (View) view;
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static boolean shown(View root, int id) {
        // True once the ImageView holds any drawable, whatever its content.
        return ((ImageView) root.findViewById(id)).getDrawable() != null;
    }

    @Test
    public void wrongPinsTakeSelfieOfTheLockedAppAndBadgesShowNews() throws Exception {
        // The first two wrong PINs take no photo and the third does, matching the default "After 3
        // wrong attempts" in the settings test.
        LockPinActivity lock = lockScreen();
        type(lock, "1111", "2222");
        assertEquals(0, Selfie.count(Selfie.class));
        type(lock, "3333");
        List<Selfie> selfies = Selfie.getAllSelfie();
        assertEquals(1, selfies.size());
        // The selfie belongs to the app's own entry, since the lock screen here guards the app
        // itself.
        assertEquals((long) AppElement.getMeApp().getId(), selfies.get(0).getAppId());
        assertTrue(new File(selfies.get(0).getImageUrl()).length() > 0);
        // By default the shutter is silenced, and the camera is released once the photo is saved.
        assertFalse(shadowOf(PhoneCamera.last).isShutterSoundEnabled());
        assertTrue(shadowOf(PhoneCamera.last).isReleased());

        HomeActivity home = home(lock);
        // The first home shown after a new selfie marks it with both badges.
        assertEquals(View.VISIBLE, home.findViewById(R.id.img_badge).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.badge).getVisibility());
        // Seen once: the next visit has no news.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A second HomeActivity has no news, so showing the home once clears the badges.
        assertEquals(View.GONE, home.findViewById(R.id.img_badge).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.badge).getVisibility());
    }

    @Test
    public void selfieListShowsEachSelfieWithIconPhotoAndTimeAndOpensItsDetail() throws Exception {
        LockPinActivity lock = lockScreen();
        type(lock, "1111", "2222", "3333", "4444"); // the third wrong try and each one after it
        // Four wrong PINs give two selfies, from the third and fourth tries.
        RecyclerView list = selfieList(home(lock));
        List<Selfie> selfies = Selfie.getAllSelfie();
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            assertTrue(shown(row, R.id.app_act_selfie_detail_img_app_icon));
            assertTrue(shown(row, R.id.app_act_selfie_detail_img_selfie));
            // Row i shows the time of selfie i, so the list keeps the order that
            // Selfie.getAllSelfie() returns; times are formatted as, for example, 2020/01/31
            // 13:05:09.
            assertEquals(TimeUtil.formatMillis(selfies.get(i).getTime(), "yyyy/MM/dd HH:mm:ss"),
                    text(row, R.id.app_act_selfie_detail_tv_time));
        }
        list.getChildAt(1).performClick();
        // The list's context is the HomeActivity, whose shadow holds the intent the row click
        // started.
        Intent detail = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(SelfieDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The tapped row's selfie travels as a Parcelable extra named "arg_selfie"; matching ids
        // show that row 1 opens selfie 1.
        assertEquals(selfies.get(1).getId(), ((Selfie) detail.getParcelableExtra("arg_selfie")).getId());
    }

    @Test
    public void detailShowsSharesAndDeletesExactlyThatSelfie() throws Exception {
        LockPinActivity lock = lockScreen();
        type(lock, "1111", "2222", "3333", "4444"); // two selfies of the same app
        HomeActivity home = home(lock);
        RecyclerView list = selfieList(home);
        List<Selfie> selfies = Selfie.getAllSelfie();
        list.getChildAt(1).performClick();
        // The intent is kept so the detail's result can later be delivered to home as the answer
        // to this same request.
        Intent open = shadowOf(home).getNextStartedActivity();
        // Built from a copy of the intent, so the one kept for receiveResult stays as it was
        // started.
        SelfieDetailActivity detail = Robolectric.buildActivity(SelfieDetailActivity.class, new Intent(open)).setup().get();
        settle();
        assertTrue(shown(detail.getWindow().getDecorView(), R.id.app_act_selfie_detail_img_selfie));
        // The message names the app's own label, the app that was being opened.
        assertEquals("Someone tried to open App Lock", text(detail, R.id.app_act_selfie_detail_tv_message));
        assertEquals(TimeUtil.formatMillis(selfies.get(1).getTime(), "yyyy/MM/dd HH:mm:ss"),
                text(detail, R.id.app_act_selfie_detail_tv_time));

        click(detail, R.id.app_act_selfie_detail_btn_share);
        // Share starts a chooser; the ACTION_SEND intent it wraps is read from its EXTRA_INTENT.
        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is shared through the app's file provider authority rather than as a file
        // path.
        assertEquals("com.pribetix.applock.fileprovider", image.getAuthority());
        try (InputStream in = APP.getContentResolver().openInputStream(image)) {
            // The provider's stream has as many bytes available as the selfie file, so it serves
            // that selfie's whole file.
            assertEquals(new File(selfies.get(1).getImageUrl()).length(), in.available());
        }

        // img_btn_right1 on the detail screen deletes the selfie, finishes the screen and reports
        // RESULT_OK.
        click(detail, R.id.img_btn_right1);
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The two activities are built separately, so the test hands the detail's result to home
        // itself.
        shadowOf(home).receiveResult(open, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        ShadowLooper.idleMainLooper();
        // Home's list adapter drops the deleted row; the other selfie, its record and its file
        // stay.
        assertEquals(1, list.getAdapter().getItemCount());
        List<Selfie> left = Selfie.getAllSelfie();
        assertEquals(1, left.size());
        assertEquals(selfies.get(0).getId(), left.get(0).getId());
        assertTrue(new File(selfies.get(0).getImageUrl()).exists());
        assertFalse(new File(selfies.get(1).getImageUrl()).exists());
    }

    @Test
    public void selfieSettingsAreStoredShownAgainAndUsedByTheLockScreen() throws Exception {
        // Only the right PIN is typed, so this home has no selfies.
        HomeActivity home = home(lockScreen());
        selfieList(home);
        // img_btn_right1 on the selfie page starts SelfieSettingActivity.
        click(home, R.id.img_btn_right1);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(SelfieSettingActivity.class.getName(), open.getComponent().getClassName());
        SelfieSettingActivity settings = Robolectric.buildActivity(SelfieSettingActivity.class, open).setup().get();
        // Defaults: selfies on, after 3 wrong attempts.
        assertEquals("On", text(settings, R.id.enable_status));
        assertEquals("After 3 wrong attempts", text(settings, R.id.limit_count));
        // The sound row turns the shutter sound on; the count row opens a dialog fragment tagged
        // "ChooseLimitDialog".
        click(settings, R.id.container_sound);
        click(settings, R.id.container_count_limit);
        View dialog = ((DialogFragment) settings.getFragmentManager().findFragmentByTag("ChooseLimitDialog")).getView();
        // The dialog marks the current limit as selected; item_1 then sets the limit to one
        // attempt.
        assertTrue(dialog.findViewById(R.id.item_3).isSelected());
        dialog.findViewById(R.id.item_1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("After 1 wrong attempt", text(settings, R.id.limit_count));

        // A new settings screen reads the stored values, so both changes were saved and not only
        // shown.
        settings = Robolectric.buildActivity(SelfieSettingActivity.class).setup().get();
        assertTrue(((CheckBox) settings.findViewById(R.id.sound_checkbox)).isChecked());
        assertEquals("After 1 wrong attempt", text(settings, R.id.limit_count));
        LockPinActivity lock = lockScreen();
        // A new lock screen takes a photo after one wrong PIN, with the shutter sound on.
        type(lock, "1111");
        assertEquals(1, Selfie.count(Selfie.class));
        assertTrue(shadowOf(PhoneCamera.last).isShutterSoundEnabled());

        // Turning selfies off disables the count row and stores enable as false; five wrong PINs
        // on a new lock screen then add nothing.
        click(settings, R.id.container_enable);
        assertEquals("Off", text(settings, R.id.enable_status));
        assertFalse(settings.findViewById(R.id.container_count_limit).isEnabled());
        assertFalse(SelfieSetting.getSetting().isEnable());
        type(lockScreen(), "1111", "2222", "3333", "4444", "5555");
        assertEquals(1, Selfie.count(Selfie.class));
    }

    @Test
    public void noSelfieWithoutCameraPermissionOrFrontCamera() throws Exception {
        // No camera permission and only a back camera, registered as id 0.
        shadowOf(APP).denyPermissions(Manifest.permission.CAMERA);
        ShadowCamera.clearCameraInfo();
        camera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        LockPinActivity lock = lockScreen();
        type(lock, "1111", "2222", "3333");
        shadowOf(APP).grantPermissions(Manifest.permission.CAMERA);
        // The permission is granted before the fourth wrong PIN, but there is still no front
        // camera, so nothing is saved and Camera.open is never called.
        type(lock, "4444");
        assertEquals(0, Selfie.count(Selfie.class));
        assertNull(PhoneCamera.last);
        // A front camera added as id 1 is found by its facing: the next wrong PIN opens camera 1
        // and saves a selfie.
        camera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        type(lock, "5555");
        assertEquals(1, Selfie.count(Selfie.class));
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    }
}
