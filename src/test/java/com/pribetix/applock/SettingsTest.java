/*
 * Robolectric tests for the settings page on the home drawer's sixth item and for the advanced
 * protection screen on its fifth. Each test starts from HomeTest's freshProcess setup and reuses
 * HomeTest's helpers for clicks, started intents, rows and switch states. Settings tests change
 * rows, close and reopen the page, and compare the shown texts and switches with the stored
 * Setting. Results from the PIN editor and from system settings are handed back by hand. The
 * fingerprint row is driven through ShadowFingerprintManager, and the advanced rows through app
 * ops, granted permissions, the enabled accessibility services and the overlay flag.
 */
package com.pribetix.applock;

import static com.pribetix.applock.HomeTest.app;
import static com.pribetix.applock.HomeTest.checked;
import static com.pribetix.applock.HomeTest.click;
import static com.pribetix.applock.HomeTest.next;
import static com.pribetix.applock.HomeTest.open;
import static com.pribetix.applock.HomeTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Process;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pribetix.applock.model.Setting;
import com.pribetix.applock.service.LockPlusService;
import com.pribetix.applock.ui.advanced.AdvancedProtectionActivity;
import com.pribetix.applock.ui.advanced.GuideActivity;
import com.pribetix.applock.ui.home.HomeActivity;
import com.pribetix.applock.ui.setting_password.SettingPINActivity;
import com.pribetix.applock.util.SharedPrefsUtils;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppOpsManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** The settings page and the advanced protection screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void freshProcess() {
        // Runs HomeTest's own setup on a new instance, so both test classes start from the same
        // state.
        new HomeTest().freshProcess();
    }

    static HomeActivity settings() throws Exception {
        // The settings page opens inside the home activity, which is returned for further clicks.
        HomeActivity home = HomeTest.home();
        click(home.findViewById(R.id.tv_menu_item6));
        return home;
    }

    @Test
    public void settingsAreStoredAndShownAgainWhenThePageReopens() throws Exception {
        HomeActivity home = settings();
        // Defaults on the page: exit time "After 2 seconds", lock type "Pattern".
        assertTrue(AppStart.texts(home).containsAll(Arrays.asList("After 2 seconds", "Pattern")));
        // Each of these three rows flips its switch; the later asserts expect notification off,
        // hide pattern on and lock new app off.
        click(home.findViewById(R.id.tvRowNotification));
        click(home.findViewById(R.id.tvRowPattern));
        click(home.findViewById(R.id.tvRowLockNewApp));
        click(home.findViewById(R.id.tvRowExitTime));
        // The dialog marks the current choice; tvItem2 picks 30 seconds, stored as 30000 ms.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tvItem1).isSelected()); // the current time
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvItem2));
        click(home.findViewById(R.id.tvRowPasswordType));
        // Choosing PIN starts SettingPINActivity in edit mode, marked by the
        // "arg_is_edit_password" extra.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogPassword));
        Intent editor = next();
        assertTrue(editor.getBooleanExtra("arg_is_edit_password", false));
        Activity pin = open(SettingPINActivity.class, editor);
        EditText code = pin.findViewById(R.id.passcodeView);
        // The code is entered twice before the editor produces its result.
        code.setText("1234");
        code.setText("1234");
        // The editor was built separately, so its result is handed to home by hand with the intent
        // that started it.
        shadowOf(home).receiveResult(editor, shadowOf(pin).getResultCode(), shadowOf(pin).getResultIntent());
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.layout_ad)).getChildCount()); // no ad came

        // Back closes the settings page, and reopening it reads everything again from storage.
        home.onBackPressed();
        click(home.findViewById(R.id.tv_menu_item6));
        assertTrue(AppStart.texts(home).containsAll(Arrays.asList("After 30 seconds", "PIN")));
        assertFalse(checked(home.findViewById(R.id.switchNotification)));
        assertTrue(checked(home.findViewById(R.id.switchHidePattern)));
        assertFalse(checked(home.findViewById(R.id.switchLockNewApp)));
        Setting setting = Setting.getSetting();
        // Lock type 1 is PIN (0 would be pattern, as StartTest saves it), and 30000 is the 30
        // seconds picked above.
        assertEquals(Arrays.asList(false, true, false, 30000, 1), Arrays.asList(setting.isNotification(),
                setting.isHidePattern(), setting.isLockNewApp(), setting.getTimeExit(), setting.getLockType()));
    }

    @Test
    public void pinSetWhileTheHomeIsRecreatedShowsWhenSettingsReopen() throws Exception {
        // A controller rather than an activity, so the home can be recreated while the PIN editor
        // is open.
        ActivityController<HomeActivity> controller = HomeTest.home(true);
        click(controller.get().findViewById(R.id.tv_menu_item6));
        click(controller.get().findViewById(R.id.tvRowPasswordType));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogPassword));
        Activity pin = open(SettingPINActivity.class, next());
        HomeActivity home = controller.recreate().get(); // the phone turned while the PIN editor is open
        EditText code = pin.findViewById(R.id.passcodeView);
        code.setText("1234");
        code.setText("1234");
        // After recreation the result is delivered straight to the restored fragment tagged
        // "PasswordTypeDialog", with request code 1003, RESULT_OK and no data; the reopened page
        // must then show PIN.
        home.getFragmentManager().findFragmentByTag("PasswordTypeDialog").onActivityResult(1003, Activity.RESULT_OK, null);
        click(home.findViewById(R.id.tv_menu_item6));
        assertTrue(AppStart.texts(home).contains("PIN"));
    }

    @Test
    public void fingerprintNeedsHardwareAndAnEnrolledFinger() throws Exception {
        HomeActivity home = settings();
        click(home.findViewById(R.id.tvRowFingerPrint));
        // Without detected hardware, the row only shows a toast.
        assertEquals("Your device doesn't support fingerprint authentication", ShadowToast.getTextOfLatestToast());

        // The shadow behind the app's fingerprint service, so the test can switch the hardware and
        // enrolled fingers.
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(Context.FINGERPRINT_SERVICE));
        sensor.setIsHardwareDetected(true);
        click(home.findViewById(R.id.tv_menu_item6));
        // Hardware but no enrolled finger: the switch stays disabled.
        assertFalse(home.findViewById(R.id.switch_finger_print).isEnabled());
        click(home.findViewById(R.id.tvRowFingerPrint));
        // The dialog's positive button sends the user to the system security settings, and the
        // preference is still false.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive));
        Intent security = next();
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, security.getAction());
        assertFalse(SharedPrefsUtils.getBooleanPref(app, "FINGER_PRINT", false));

        // One enrolled finger and a return from security settings; tapping the row then ticks the
        // switch and stores FINGER_PRINT as true.
        sensor.setDefaultFingerprints(1);
        shadowOf(home).receiveResult(security, Activity.RESULT_OK, null);
        click(home.findViewById(R.id.tvRowFingerPrint));
        assertTrue(checked(home.findViewById(R.id.switch_finger_print)));
        assertTrue(SharedPrefsUtils.getBooleanPref(app, "FINGER_PRINT", false));
    }

    @Test
    public void advancedProtectionRowsFollowThePermissionsAndOpenTheirSettingsWithTheGuide() throws Exception {
        // A plain home activity, taken from the controller that HomeTest returns.
        HomeActivity home = HomeTest.home(false).get();
        ShadowAppOpsManager appOps = Shadow.extract(app.getSystemService(Context.APP_OPS_SERVICE));
        // Usage access is set to ignored, so its row starts as not done.
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        click(home.findViewById(R.id.tv_menu_item5));
        ActivityController<AdvancedProtectionActivity> controller =
                Robolectric.buildActivity(AdvancedProtectionActivity.class, next()).setup();
        AdvancedProtectionActivity screen = controller.get();
        assertEquals(Arrays.asList("Camera", "Usage access", "Accessibility service", "Draw over other apps"),
                HomeTest.names(screen, R.id.adv_recycler_view));
        // None of the four rows is done at first; done() reads each row's check icon.
        assertEquals(Arrays.asList(false, false, false, false), done(screen));

        // The camera row asks for the runtime permission, which Robolectric records as a started
        // activity listing the requested names.
        click(row(screen, R.id.adv_recycler_view, 0));
        assertEquals(Arrays.asList(Manifest.permission.CAMERA),
                Arrays.asList(next().getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")));
        // Index i matches row i; entry 0 is null because the camera row asks for a permission
        // instead.
        String[] settings = {null, Settings.ACTION_USAGE_ACCESS_SETTINGS, Settings.ACTION_ACCESSIBILITY_SETTINGS,
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION};
        for (int i = 1; i < 4; i++) {
            click(row(screen, R.id.adv_recycler_view, i));
            // Rows 1 to 3 each start two activities in order: first the guide, then the system
            // settings screen; the second next() reads the settings action.
            Intent guide = next();
            assertEquals(settings[i], next().getAction());
            Activity guideScreen = open(GuideActivity.class, guide);
            // The guide for row i shows entry 2i+1 of R.array.advanced_protection, for example
            // entry 3 for row 1.
            assertTrue(AppStart.texts(guideScreen).contains(screen.getResources().getStringArray(R.array.advanced_protection)[2 * i + 1]));
            click(guideScreen.findViewById(R.id.btn_ok));
            assertTrue(guideScreen.isFinishing());
        }

        // All four permissions are now in place.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, LockPlusService.class).flattenToString());
        ShadowSettings.setCanDrawOverlays(true);
        // The screen rechecks the permissions on resume, so pause then resume turns all four rows
        // to done.
        controller.pause().resume();
        assertEquals(Arrays.asList(true, true, true, true), done(screen));
        click(row(screen, R.id.adv_recycler_view, 3));
        // A done row starts nothing, and skip finishes the screen.
        assertNull(next());
        click(screen.findViewById(R.id.btn_skip));
        assertTrue(screen.isFinishing());
    }

    static List<Boolean> done(Activity screen) {
        Boolean[] done = new Boolean[4];
        // Row i counts as done when its check icon is selected.
        for (int i = 0; i < 4; i++) done[i] = row(screen, R.id.adv_recycler_view, i).findViewById(R.id.fab_check_icon).isSelected();
        return Arrays.asList(done);
    }
}
