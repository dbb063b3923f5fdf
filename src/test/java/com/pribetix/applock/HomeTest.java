/*
 * Robolectric tests of the app lock's home screen. Each test goes through home(), which installs
 * the fake phone apps, sets the accessibility settings, starts the splash from the launcher intent
 * and builds the HomeActivity it starts. The tests then click drawer items, list rows and dialog
 * buttons. They check the lists shown, the lock state in LockManager and AppElement, the
 * preferences and the intents the app starts. Helpers idle the main looper after clicks and read
 * screens through AppStart.collectTexts.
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
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribetix.applock.model.AppElement;
import com.pribetix.applock.service.LockPlusService;
import com.pribetix.applock.service.LockService;
import com.pribetix.applock.ui.advanced.AdvancedProtectionActivity;
import com.pribetix.applock.ui.advanced.GuideActivity;
import com.pribetix.applock.ui.applist.AppListFragment;
import com.pribetix.applock.ui.fake_cover.FakeCoverFragment;
import com.pribetix.applock.ui.home.HomeActivity;
import com.pribetix.applock.ui.selfie.SelfieFragment;
import com.pribetix.applock.ui.setting.SettingFragment;
import com.pribetix.applock.ui.splash.SplashActivity;
import com.pribetix.applock.ui.upgrade_to_premium.UpgradeToVipActivity;
import com.pribetix.applock.ui.view.LockNewAppDialog;
import com.pribetix.applock.util.PrefUtil;
import com.pribetix.applock.util.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.IntStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The app lock's home screen, its drawer and the pages and screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Set anew before every test, since each test gets a new application.
     */
    static Application app;

    /** A new process reads its lock list from this test's database. */
    @Before
    public void freshProcess() {
        app = RuntimeEnvironment.getApplication();
        // Runs before home(), so HomeActivity sees the reloaded list.
        LockManager.getInstance().reloadLockList();
    }

    /** After the first run, with the phone's apps installed: the launcher's splash leads to the home screen. */
    static ActivityController<HomeActivity> home(boolean accessibility) throws Exception {
        AppStart.installApps(app, AppStart.PHONE_APPS);
        // With accessibility on, LockPlusService's flattened component is the only enabled
        // service; with it off, the list is empty and ACCESSIBILITY_ENABLED is 0.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                accessibility ? new ComponentName(app, LockPlusService.class).flattenToString() : "");
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, accessibility ? 1 : 0);
        SharedPrefsUtils.setBooleanPref(app, "FIRST_OPEN_APP", true);
        // waitForNext returns only an activity of this app, so the assert below checks that the
        // splash goes to home and nowhere else.
        Intent next = AppStart.waitForNext(Robolectric.buildActivity(SplashActivity.class, AppStart.launcherIntent()).setup().get());
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Built with the splash's own intent, so the home screen gets whatever extras the splash
        // put on it.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next).setup();
        while (next() != null) ; // the camera permission request
        return home;
    }

    static HomeActivity home() throws Exception {
        return home(true).get();
    }

    static void click(View view) {
        // The looper is idled after the click, so handlers and work posted by it run before the
        // next check.
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The activity the app started last. */
    static Intent next() {
        // Removes the intent it returns, so each call sees the next one.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Waits up to 5 s (the lock service adds a new app after 3 s) for the app to start the given activity. */
    static Intent started(Class<?> type) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            // Drains every started intent each round; intents for other classes are discarded.
            for (Intent next; (next = next()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails at once when the app started a different screen than expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The first text of each row of a list, top to bottom, with all rows laid out. */
    static List<String> names(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // An exact 1080 by 4000 px size makes the RecyclerView lay out rows for the whole list,
        // not only those that fit on screen, so the child index matches the row position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            AppStart.collectTexts(list.getChildAt(i), texts);
            // Takes the row's first visible text, its name; a row with no text would throw here.
            names.add(texts.get(0));
        }
        return names;
    }

    static View row(Activity activity, int listId, int position) {
        // Called for its layout side effect, so getChildAt finds the row.
        names(activity, listId);
        return ((RecyclerView) activity.findViewById(listId)).getChildAt(position);
    }

    static List<String> texts(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        AppStart.collectTexts(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    static boolean checked(View view) {
        return ((Checkable) view).isChecked();
    }

    @Test
    public void appListShowsLockStateLockedFirstTogglesAndSearchesByName() throws Exception {
        HomeActivity home = home();
        // Before any app is locked, the rows are sorted by label.
        assertEquals(Arrays.asList("Browser", "Camera", "Gallery", "Messages"), names(home, R.id.app_list_recycler));
        // Row 2 is Gallery; a tap on the row toggles its lock, seen both on the AppElement and in
        // LockManager.
        click(row(home, R.id.app_list_recycler, 2));
        assertTrue(AppElement.findApp("com.example.gallery").isBlock());
        assertTrue(LockManager.getInstance().isLocked("com.example.gallery"));

        // Opening the app list again from the drawer re-sorts it with locked apps first, the rest
        // still by label.
        click(home.findViewById(R.id.tv_menu_item2));
        assertEquals(Arrays.asList("Gallery", "Browser", "Camera", "Messages"), names(home, R.id.app_list_recycler));
        assertTrue(checked(row(home, R.id.app_list_recycler, 0).findViewById(R.id.app_list_switch)));
        assertFalse(checked(row(home, R.id.app_list_recycler, 1).findViewById(R.id.app_list_switch)));
        // A second tap unlocks it again.
        click(row(home, R.id.app_list_recycler, 0));
        assertFalse(AppElement.findApp("com.example.gallery").isBlock());
        assertFalse(LockManager.getInstance().isLocked("com.example.gallery"));

        click(home.findViewById(R.id.img_btn_right2));
        ((EditText) home.findViewById(R.id.edt_search)).setText("CAM");
        // Uppercase "CAM" still finds "Camera", so matching ignores case.
        assertEquals(Arrays.asList("Camera"), names(home, R.id.app_list_recycler));
        click(home.findViewById(R.id.img_btn_disable_search));
        // Closing search restores all four rows.
        assertEquals(4, names(home, R.id.app_list_recycler).size());
    }

    @Test
    public void installedAppJoinsListAndTheLockNewAppPromptLocksIt() throws Exception {
        HomeActivity home = home();
        // Created before the install broadcast, so the service is running when the broadcast
        // arrives.
        Robolectric.buildService(LockService.class).create();
        AppStart.installApps(app, new String[][]{{"com.example.notes", "Notes"}});
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
        // started waits up to 5 s for the prompt, which is then built with the intent the app
        // started.
        Activity prompt = open(LockNewAppDialog.class, started(LockNewAppDialog.class));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The second text of the dialog must name the new app's label; the failure message lists
        // all its texts.
        assertTrue(texts(dialog).toString(), texts(dialog).get(1).contains("Notes"));
        // Confirming locks the app and closes the prompt activity.
        click(dialog.findViewById(R.id.alert_positive));
        assertTrue(prompt.isFinishing());
        assertTrue(LockManager.getInstance().isLocked("com.example.notes"));
        // a package without an entry, as one removed again at once, closes the prompt without asking
        assertTrue(open(LockNewAppDialog.class, new Intent(app, LockNewAppDialog.class).putExtra("pkg", "com.example.gone")).isFinishing());

        click(home.findViewById(R.id.tv_menu_item2));
        // The newly locked app comes first, then the rest by label.
        assertEquals(Arrays.asList("Notes", "Browser", "Camera", "Gallery", "Messages"), names(home, R.id.app_list_recycler));
    }

    @Test
    public void fakeCoverSwitchesTheLauncherEntryPreviewsItAndTheSplashShowsItsIcon() throws Exception {
        HomeActivity home = home();
        // Drawer item 4 opens the fake cover page, with six covers in this order.
        click(home.findViewById(R.id.tv_menu_item4));
        assertEquals(Arrays.asList("App Lock", "Calculator", "Camera", "Face Scan", "Browser", "Weather"),
                names(home, R.id.mRecyclerView));
        // Row 1 is Calculator. Choosing it disables the default launcher alias, enables the
        // calculator one, and shows a preview dialog naming it.
        click(row(home, R.id.mRecyclerView, 1));
        PackageManager pm = app.getPackageManager();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                pm.getComponentEnabledSetting(new ComponentName(app, app.getPackageName() + ".SplashAlias")));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                pm.getComponentEnabledSetting(new ComponentName(app, app.getPackageName() + ".CalculatorAlias")));
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("Calculator"));

        // launcherIntent now resolves through the enabled calculator alias, and the splash it
        // opens shows the calculator icon.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, AppStart.launcherIntent()).setup().get();
        ImageView icon = splash.findViewById(R.id.iv_ic_splash);
        assertEquals(R.mipmap.calculator_vault_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void drawerItemsOpenTheirPagesAndScreensAndBackReturnsToTheAppList() throws Exception {
        HomeActivity home = home();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Rows of menu item id, expected fragment class and toolbar title; the loop ends on the
        // app list page.
        Object[][] pages = {{R.id.tv_menu_item3, SelfieFragment.class, "Selfie catcher"},
                {R.id.tv_menu_item4, FakeCoverFragment.class, "Fake cover"},
                {R.id.tv_menu_item6, SettingFragment.class, "Settings"},
                {R.id.tv_menu_item2, AppListFragment.class, "App lock"}};
        for (Object[] page : pages) {
            click(home.findViewById((Integer) page[0]));
            assertEquals(page[1], home.getCurrentFragment().getClass());
            assertEquals(page[2], ((TextView) home.findViewById(R.id.tv_title)).getText().toString());
        }
        // From settings, Back goes to the app list instead of closing the activity.
        click(home.findViewById(R.id.tv_menu_item6));
        home.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(home.getCurrentFragment() instanceof AppListFragment);
        assertFalse(home.isFinishing());
        // Rows of menu item id and either the class started or, for store links, the data URI.
        Object[][] screens = {{R.id.tv_menu_arrangement, UpgradeToVipActivity.class.getName()},
                {R.id.tv_menu_item1, com.quaranor.orangecleaner.MainActivity.class.getName()},
                {R.id.tv_menu_item5, AdvancedProtectionActivity.class.getName()},
                {R.id.tv_menu_item7, AdvancedProtectionActivity.class.getName()},
                {R.id.tv_menu_item12, com.pribetix.filevault.ui.activity.MainActivity.class.getName()},
                {R.id.tv_more_app, MoreAppActivity.class.getName()},
                {R.id.tv_menu_item8, "market://details?id=com.example.filemanager"},
                {R.id.tv_menu_item9, "market://details?id=com.facial.beauty.analysis"},
                {R.id.tv_menu_item10, "market://details?id=com.example.sharef"}};
        for (Object[] screen : screens) {
            click(home.findViewById((Integer) screen[0]));
            Intent next = next();
            // Intents with a component are compared by class name, the others by their data
            // string.
            assertEquals(screen[1], next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString());
        }
        View toggle = home.findViewById(R.id.img_btn_right1); // still the app list's header lock toggle
        assertFalse(toggle.isSelected());
        // A click selects the toggle; Back from the app list page then finishes the activity.
        click(toggle);
        assertTrue(toggle.isSelected());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void moreAppsShowsFourDistinctIconsEachOpeningItsStorePageOrWebPage() throws Exception {
        click(home().findViewById(R.id.tv_more_app));
        MoreAppActivity more = open(MoreAppActivity.class, next());
        int[] icons = {R.id.app_icon_1, R.id.app_icon_2, R.id.app_icon_3, R.id.app_icon_4};
        Set<String> opened = new HashSet<>();
        for (int id : icons) {
            ImageView icon = more.findViewById(id);
            int res = shadowOf(icon.getDrawable()).getCreatedFromResId();
            // Finds which of the four entries owns the icon's resource, so the check does not rely
            // on icon order; getAsInt throws if none matches.
            int k = IntStream.range(0, 4).filter(j -> more.appIconResIds[j] == res).findFirst().getAsInt();
            click(icon);
            assertEquals("market://details?id=" + more.appPackages[k], next().getDataString());
            opened.add(more.appPackages[k]);
        }
        // Four different packages opened means no two icons share an entry.
        assertEquals(4, opened.size());

        shadowOf(app).checkActivities(true); // no store app: a browser takes the web page
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        // Registers the fake browser for http VIEW intents, so the web fallback resolves to an
        // activity while checkActivities rejects intents that resolve to none.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.example.browser", "com.example.browser.Main"), web);
        click(more.findViewById(R.id.app_icon_1));
        // No activity handles the store scheme here, so the tap falls back to the web page.
        assertTrue(next().getDataString().startsWith("http://play.google.com/store/apps/details?id="));
    }

    @Test
    public void rateDialogOnBackFromTheThirdLaunchFiveStarsOpenTheStorePage() throws Exception {
        // On the first two launches no rating dialog appears: Back finishes home at once.
        for (int launch = 1; launch <= 2; launch++) {
            HomeActivity home = home();
            home.onBackPressed();
            assertTrue(home.isFinishing());
        }
        HomeActivity home = home();
        // On the third launch Back shows the rating dialog and the activity stays open; idling the
        // looper lets the dialog appear.
        home.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(home.isFinishing());
        Dialog rate = ShadowDialog.getLatestDialog();
        click(rate.findViewById(R.id.star5));
        // Five stars open the app's own store page, close the dialog and store RATE_US as true.
        click(rate.findViewById(R.id.btnRateUs));
        assertEquals("market://details?id=" + app.getPackageName(), next().getDataString());
        assertFalse(rate.isShowing());
        assertTrue(PrefUtil.getBooleanPref(app, "RATE_US", false));
    }

    @Test
    public void rateDialogNeedsAStarFewerThanFiveSendFeedbackMailLaterCloses() throws Exception {
        HomeActivity home = home();
        click(home.findViewById(R.id.tv_menu_item6));
        click(home.findViewById(R.id.tvRowRateApp));
        Dialog rate = ShadowDialog.getLatestDialog();
        // With no star chosen, the rate button keeps the dialog open and starts nothing.
        click(rate.findViewById(R.id.btnRateUs));
        assertTrue(rate.isShowing());
        assertNull(next());
        // Two stars lead to a mail instead: the started intent carries the SENDTO intent as
        // EXTRA_INTENT, as a chooser does.
        click(rate.findViewById(R.id.star2));
        click(rate.findViewById(R.id.btnRateUs));
        Intent mail = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback%40mailbox.example", mail.getDataString());
        assertFalse(rate.isShowing());

        click(home.findViewById(R.id.tvRowRateApp));
        rate = ShadowDialog.getLatestDialog();
        // The later button only closes the dialog; home stays open.
        click(rate.findViewById(R.id.btnRateLater));
        assertFalse(rate.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void upgradePurchaseFindsNoStoreSoTheAppStaysUnpaid() throws Exception {
        HomeActivity home = home();
        click(home.findViewById(R.id.tv_menu_arrangement));
        Intent upgrade = next();
        UpgradeToVipActivity screen = open(UpgradeToVipActivity.class, upgrade);
        // With no store found, the purchase leaves the screen's texts in place and PREMIUM stays
        // false.
        click(screen.findViewById(R.id.btnPurchase));
        assertTrue(AppStart.texts(screen).containsAll(Arrays.asList("Remove all ads with a one-time purchase.", "Buy")));
        assertFalse(PrefUtil.getBooleanPref(app, "PREMIUM", false));
        screen.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        // The canceled result is fed back to home, and drawer item 8 is still visible afterwards.
        shadowOf(home).receiveResult(upgrade, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_menu_item8).getVisibility());
    }

    @Test
    public void withoutTheAccessibilityServiceHomeAsksForItAndCannotBeDismissed() throws Exception {
        HomeActivity home = home(false).get();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // Not cancelable, so Back or a touch outside cannot close it.
        assertFalse(shadowOf(prompt).isCancelable());
        click(prompt.findViewById(R.id.alert_positive));
        assertEquals(GuideActivity.class.getName(), next().getComponent().getClassName()); // over the settings
        // Started right after the guide.
        Intent settings = next();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.getAction());
        // Even a canceled result from the settings screen ends in the action_enable_lock
        // broadcast.
        shadowOf(home).receiveResult(settings, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "action_enable_lock".equals(i.getAction())));
    }
}
