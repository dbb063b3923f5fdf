/*
 * Robolectric tests that drive the app lock through its real screens: start routing, first-run
 * setup, changing the password type, and the pattern and PIN lock screens. Taps go through
 * performClick, patterns through synthesized touch events and PINs through appended digits, and
 * each is followed by idling the main looper so posted work has run before the asserts. The next
 * activity is read from the shadow and rebuilt from its own intent, so each screen receives the
 * extras its predecessor set. Saved Setting rows, shared prefs and the LockManager singleton carry
 * state between steps, so the setup helpers must run before the screens that read them are built.
 */
package com.pribetix.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pribetix.applock.model.AppElement;
import com.pribetix.applock.model.Setting;
import com.pribetix.applock.repostory.AppRepositoryImpl;
import com.pribetix.applock.ui.first_open_app.FirstSettingActivity;
import com.pribetix.applock.ui.home.HomeActivity;
import com.pribetix.applock.ui.lock.pattern.LockPatternActivity;
import com.pribetix.applock.ui.lock.pin.LockPinActivity;
import com.pribetix.applock.ui.setting_password.SettingPINActivity;
import com.pribetix.applock.ui.setting_password.SettingPatternActivity;
import com.pribetix.applock.util.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** App lock: start routing, first run, password change and the lock screens. */
@RunWith(RobolectricTestRunner.class)
public class LockFlowTest {

    /**
     * The lock list saved after ticking the row labelled Camera must equal exactly this package.
     */
    static final String CAMERA = "com.example.camera";
    /**
     * Cells are numbered 0-8 row by row, so this is the whole top row then the middle-right cell:
     * (0,0), (0,1), (0,2), (1,2). Four dots is the smallest count the setup screen accepts, since
     * three dots are refused below.
     */
    static final int[] PATTERN = {0, 1, 2, 5};

    @Test
    public void startGoesHomeAfterFirstRunAndToPinScreenForSavedPin() throws Exception {
        // With the first-run flag set and no saved password, the launch routes straight to Home.
        SharedPrefsUtils.setBooleanPref(RuntimeEnvironment.getApplication(), "FIRST_OPEN_APP", true);
        assertTrue(AppStart.run(AppStart.launcherIntent(), 2).get(1) instanceof HomeActivity);

        Setting setting = Setting.getSetting();
        // Lock type 1 with a plain digit password is a saved PIN, which turns the same launch into
        // the PIN lock screen.
        setting.setLockType(1);
        setting.setPassword("1234");
        setting.save();
        Activity lock = AppStart.run(AppStart.launcherIntent(), 2).get(1);
        assertTrue(lock instanceof LockPinActivity);
        // The lock screen opened at start guards the lock app itself, which isMe on the passed
        // element marks.
        assertTrue(((AppElement) lock.getIntent().getParcelableExtra("arg_app_element")).isMe());
    }

    @Test
    public void firstRunLocksTickedAppsAndStoresPatternAndRelockTime() throws Exception {
        // The apps are installed before launch so the first-run list has rows to tick.
        AppStart.installApps(RuntimeEnvironment.getApplication(), AppStart.PHONE_APPS);
        Activity first = AppStart.run(AppStart.launcherIntent(), 2).get(1);
        RecyclerView list = first.findViewById(R.id.app_list_recycler);
        // Only rows currently laid out as children are searched, so the Camera row must be on
        // screen without scrolling.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.app_list_name)).getText().toString().equals("Camera")) click(row);
        }
        click(first.findViewById(R.id.btn_password));
        SettingPatternActivity set = next(first, SettingPatternActivity.class);
        PatternView view = set.findViewById(R.id.pattern_view);
        assertTrue(AppStart.texts(set).contains("Draw an unlock pattern"));
        // Three dots are refused with a toast and the stage stays at the first draw.
        draw(view, 0, 1, 2);
        assertEquals("Connect at least 4 dots", ShadowToast.getTextOfLatestToast());
        draw(view, PATTERN);
        assertTrue(AppStart.texts(set).contains("Draw the pattern again to confirm"));
        // A different pattern at the confirm step sends setup back to the first stage, which is
        // why PATTERN is then drawn twice more.
        draw(view, 0, 1, 2, 4);
        assertEquals("The pattern does not match, try again", ShadowToast.getTextOfLatestToast());
        assertTrue(AppStart.texts(set).contains("Draw an unlock pattern"));
        draw(view, PATTERN);
        draw(view, PATTERN);
        FirstSettingActivity time = next(set, FirstSettingActivity.class);
        assertTrue(AppStart.texts(time).containsAll(Arrays.asList("After 2 seconds", "After 30 seconds", "After the screen turns off")));
        // rb_long is the 30-second choice, stored as 30000 ms as the last assert checks.
        click(time.findViewById(R.id.rb_long));
        click(time.findViewById(R.id.btn_access));
        HomeActivity home = next(time, HomeActivity.class);

        assertTrue(AppStart.texts(home).contains("Camera"));
        assertEquals(Arrays.asList(CAMERA), AppElement.getLockList());
        assertTrue(LockManager.getInstance().isLocked(CAMERA));
        // The pattern is stored as PatternUtils' SHA-1 string of its cells, not as the raw cell
        // list.
        assertEquals(PatternUtils.patternToSha1String(cells(PATTERN)), Setting.getSetting().getPassword());
        assertEquals(30000, Setting.getSetting().getTimeExit());
    }

    @Test
    public void settingsChangePasswordToPinAndOnlyTheNewOneUnlocks() throws Exception {
        // The current lock is a pattern, so switching to PIN asks for no current PIN, unlike the
        // PIN-to-PIN change further down.
        savePattern();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.tv_menu_item6));
        click(home.findViewById(R.id.tvRowPasswordType));
        DialogFragment dialog = (DialogFragment) home.getFragmentManager().findFragmentByTag("PasswordTypeDialog");
        click(dialog.getDialog().findViewById(R.id.tvDialogPassword));
        // The dialog starts PIN setup for a result; the test builds that screen itself and hands
        // its result back to Home by hand at the receiveResult call.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        SettingPINActivity set = Robolectric.buildActivity(SettingPINActivity.class, request.intent).setup().get();
        EditText pin = set.findViewById(R.id.passcodeView);
        type(pin, "123");
        assertEquals("123", pin.getText().toString());
        // The fourth digit completes an entry and clears the field, so three digits stay visible
        // and four leave it empty.
        type(pin, "4");
        assertEquals("", pin.getText().toString());
        // A first entry of 1234 followed by 5678 fails the confirmation; 1234 twice then completes
        // and finishes the screen.
        type(pin, "5678");
        assertEquals("The PINs do not match, try again", ShadowToast.getTextOfLatestToast());
        type(pin, "1234");
        type(pin, "1234");
        assertTrue(set.isFinishing());
        shadowOf(home).receiveResult(request.intent, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
        ShadowLooper.idleMainLooper();

        // After the result arrives, Home's row reads PIN and lock type 1 is saved.
        assertTrue(AppStart.texts(home).contains("PIN"));
        assertEquals(1, Setting.getSetting().getLockType());
        Activity lock = AppStart.run(AppStart.launcherIntent(), 2).get(1);
        // A wrong PIN keeps the lock screen with an error, and the right one moves on to Home
        // because this lock guards the app itself.
        type(lock.findViewById(R.id.passcode_view), "9999");
        assertTrue(AppStart.texts(lock).contains("Wrong password, try again"));
        type(lock.findViewById(R.id.passcode_view), "1234");
        next(lock, HomeActivity.class);

        click(home.findViewById(R.id.tvRowPasswordType)); // a new PIN in place of the PIN asks for the current one
        click(((DialogFragment) home.getFragmentManager().findFragmentByTag("PasswordTypeDialog")).getDialog()
                .findViewById(R.id.tvDialogPassword));
        set = Robolectric.buildActivity(SettingPINActivity.class, shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        pin = set.findViewById(R.id.passcodeView);
        assertTrue(AppStart.texts(set).contains("Enter your current PIN"));
        // A wrong current PIN is refused with a toast; the right one then leads to entering the
        // new PIN and its confirmation.
        type(pin, "4321");
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
        type(pin, "1234");
        type(pin, "4321");
        type(pin, "4321");
        assertTrue(set.isFinishing());
        // The PIN is stored as plain digits, unlike the hashed pattern.
        assertEquals("4321", Setting.getSetting().getPassword());
    }

    @Test
    public void lockScreensUnlockWithRightPatternPinOrFingerAndRefuseWrongOnes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // lockCamera runs first so the lock screens receive a stored Camera element and the
        // LockManager has a fresh state.
        AppElement camera = lockCamera();
        Setting setting = savePattern();
        // Hiding the pattern puts the lock view into stealth mode, so the drawn path is not shown.
        setting.setHidePattern(true);
        setting.save();
        LockPatternActivity lock = Robolectric.buildActivity(LockPatternActivity.class,
                new Intent().putExtra("arg_app_element", camera)).setup().get();
        PatternView view = lock.findViewById(R.id.pattern_lock_view);
        assertTrue(view.isInStealthMode());
        assertTrue(AppStart.texts(lock).containsAll(Arrays.asList("Camera", "Draw your pattern to unlock")));
        // A wrong pattern keeps the screen open with an error and leaves Camera expired, that is,
        // still locked.
        draw(view, 0, 1, 2, 4);
        assertTrue(AppStart.texts(lock).contains("Wrong password, try again"));
        assertFalse(lock.isFinishing());
        assertTrue(LockManager.getInstance().isExpired(CAMERA));
        // The right pattern finishes the screen and clears Camera's expiry, so it can stay open
        // until relock.
        draw(view, PATTERN);
        assertTrue(lock.isFinishing());
        assertFalse(LockManager.getInstance().isExpired(CAMERA));

        LockPatternActivity own = Robolectric.buildActivity(LockPatternActivity.class,
                new Intent().putExtra("arg_app_element", AppElement.getMeApp())).setup().get();
        // Unlocking the lock app's own element opens Home instead of only finishing.
        draw((PatternView) own.findViewById(R.id.pattern_lock_view), PATTERN);
        next(own, HomeActivity.class);

        setting.setLockType(1);
        setting.setPassword("1234");
        setting.save();
        // The FINGER_PRINT pref enables fingerprint unlock on the PIN screen, and finger() reports
        // hardware with an enrolled print.
        SharedPrefsUtils.setBooleanPref(app, "FINGER_PRINT", true);
        ShadowFingerprintManager finger = finger();
        LockPinActivity pin = Robolectric.buildActivity(LockPinActivity.class,
                new Intent().putExtra("arg_app_element", camera)).setup().get();
        EditText code = pin.findViewById(R.id.passcode_view);
        // A wrong four-digit PIN clears the field and shows the error while the screen stays open.
        type(code, "9999");
        assertEquals("", code.getText().toString());
        assertTrue(AppStart.texts(pin).contains("Wrong password, try again"));
        // A simulated matching finger finishes the lock screen without a PIN.
        finger.authenticationSucceeds();
        ShadowLooper.idleMainLooper();
        assertTrue(pin.isFinishing());
    }

    @Test
    public void fingerprintNeedsTheSettingAndAMatchingFinger() throws Exception {
        AppElement camera = lockCamera();
        savePattern();
        ShadowFingerprintManager finger = finger();
        Intent intent = new Intent().putExtra("arg_app_element", camera);
        // Without the FINGER_PRINT pref the screen starts no fingerprint authentication, so the
        // shadow has no pending request and throws IllegalStateException when told it succeeded.
        Robolectric.buildActivity(LockPatternActivity.class, intent).setup();
        assertThrows(IllegalStateException.class, finger::authenticationSucceeds);

        SharedPrefsUtils.setBooleanPref(RuntimeEnvironment.getApplication(), "FINGER_PRINT", true);
        LockPatternActivity lock = Robolectric.buildActivity(LockPatternActivity.class, intent).setup().get();
        // A non-matching finger acts like a wrong pattern: the screen stays and Camera remains
        // expired.
        finger.authenticationFails();
        ShadowLooper.idleMainLooper();
        assertFalse(lock.isFinishing());
        assertTrue(AppStart.texts(lock).contains("Wrong password, try again"));
        assertTrue(LockManager.getInstance().isExpired(CAMERA));
    }

    /** Installs the phone's apps, imports them as the app does and locks Camera. */
    static AppElement lockCamera() {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.installApps(app, AppStart.PHONE_APPS);
        // refreshApps imports the installed apps into stored AppElement rows, which findApp needs
        // in order to return Camera.
        new AppRepositoryImpl(app).refreshApps();
        AppElement camera = AppElement.findApp(CAMERA);
        camera.setBlock(true);
        camera.save();
        // The LockManager singleton caches the relock time and the lock list, so both are reloaded
        // after the save, and its timeouts are cleared before the lock screens are tested.
        LockManager lock = LockManager.getInstance();
        lock.loadTimeExit();
        lock.reloadLockList();
        lock.clearTimeouts();
        return camera;
    }

    /**
     * Saves lock type 0 with the SHA-1 string of PATTERN and returns the Setting so callers can
     * change it further.
     */
    static Setting savePattern() {
        Setting setting = Setting.getSetting();
        setting.setLockType(0);
        setting.setPassword(PatternUtils.patternToSha1String(cells(PATTERN)));
        setting.save();
        return setting;
    }

    /**
     * Reports fingerprint hardware with one enrolled print and returns the shadow, through which
     * tests trigger success or failure.
     */
    static ShadowFingerprintManager finger() {
        FingerprintManager manager = (FingerprintManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.FINGERPRINT_SERVICE);
        ShadowFingerprintManager shadow = Shadow.extract(manager);
        shadow.setIsHardwareDetected(true);
        shadow.setDefaultFingerprints(1);
        return shadow;
    }

    static List<PatternView.Cell> cells(int... cells) {
        List<PatternView.Cell> list = new ArrayList<>();
        // A cell number c maps to row c / 3 and column c % 3; for example, 5 becomes row 1, column
        // 2.
        for (int c : cells) list.add(PatternView.Cell.of(c / 3, c % 3));
        return list;
    }

    static void click(View view) {
        // Idling the looper lets the click's posted work, such as starting an activity or showing
        // a dialog, happen before the caller asserts.
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void type(EditText field, String digits) {
        // Digits are appended one at a time so the field's text watchers see each key as a user's
        // press would produce it.
        for (char c : digits.toCharArray()) field.append(String.valueOf(c));
        ShadowLooper.idleMainLooper();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Idling first flushes pending startActivity calls; the screen is then checked by class
        // and built from the captured intent so its extras arrive.
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Draws a pattern by touch on the view, through cells numbered 0-8 row by row. */
    static void draw(PatternView view, int... cells) {
        // Cell width and height come from the content area inside the padding, divided into a 3 by
        // 3 grid.
        float w = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
        float h = (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // Each touch lands at a cell's centre; with 300 px width and no padding, w is 100, so
            // cell 5 gives x = 250 and y = 150.
            float x = view.getPaddingLeft() + (cells[i] % 3 + 0.5f) * w;
            float y = view.getPaddingTop() + (cells[i] / 3 + 0.5f) * h;
            // All events share down time t and step the event time by 1 ms; the first is a down
            // and the rest are moves.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            // The up at the last cell ends the stroke so the view reports the finished pattern; an
            // empty cell list sends no events at all.
            if (i == cells.length - 1) view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_UP, x, y, 0));
        }
        ShadowLooper.idleMainLooper();
    }
}
