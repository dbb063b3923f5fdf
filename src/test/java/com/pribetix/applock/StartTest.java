/*
 * Robolectric tests of where the launcher leads: with installed apps and no lock saved, it leads
 * to the first-run screen listing them, and with a saved pattern it leads to the pattern lock
 * screen.
 */
package com.pribetix.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.pribetix.applock.model.Setting;
import com.pribetix.applock.ui.first_open_app.FirstOpenAppActivity;
import com.pribetix.applock.ui.lock.pattern.LockPatternActivity;
import com.pribetix.applock.ui.splash.SplashActivity;

import java.util.Arrays;
import java.util.List;

import me.zhanghai.android.patternlock.PatternView;
import me.zhanghai.android.patternlock.PatternUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallLeadsToFirstRunScreenListingTheInstalledApps() throws Exception {
        // Only the phone's apps are installed; the test saves no lock, and the second screen is
        // the first-run list.
        AppStart.installApps(RuntimeEnvironment.getApplication(), AppStart.PHONE_APPS);
        List<Activity> screens = AppStart.run(AppStart.launcherIntent(), 2);
        assertTrue(screens.get(0) instanceof SplashActivity);
        assertTrue(screens.get(1) instanceof FirstOpenAppActivity);
        assertTrue(AppStart.texts(screens.get(1)).containsAll(Arrays.asList("Camera", "Gallery", "Messages", "Browser")));
        // Recreating the first-run screen must keep one app list in its container, not add a
        // second.
        Activity turned = Robolectric.buildActivity(FirstOpenAppActivity.class).setup().recreate().get();
        assertEquals(1, ((ViewGroup) turned.findViewById(R.id.container)).getChildCount()); // one app list
    }

    @Test
    public void savedPatternLeadsToPatternLockScreen() throws Exception {
        Setting setting = Setting.getSetting();
        setting.setLockType(0);
        // Four cells, across the top row and then down to the middle of the right column, saved as
        // their SHA-1 string with lock type 0, the pattern type.
        setting.setPassword(PatternUtils.patternToSha1String(Arrays.asList(PatternView.Cell.of(0, 0),
                PatternView.Cell.of(0, 1), PatternView.Cell.of(0, 2), PatternView.Cell.of(1, 2))));
        setting.save();
        List<Activity> screens = AppStart.run(AppStart.launcherIntent(), 2);
        assertEquals(2, screens.size());
        assertTrue(screens.get(1) instanceof LockPatternActivity);
    }
}
