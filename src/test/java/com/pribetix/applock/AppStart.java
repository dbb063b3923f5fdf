/*
 * Robolectric test that drives the app's start. It installs a few fake launcher apps and resolves
 * the app's own launcher entry. Then it builds each activity, prints its visible texts, saves a
 * PNG of it, and follows the next activity of the app that it starts, up to a hop limit. Its
 * static helpers (installApps, launcherIntent, waitForNext, collectTexts, texts) are reused by
 * HomeTest.
 */
package com.pribetix.applock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start under Robolectric (README): the Application from the manifest, the launcher activity, then the
 * activities that each screen starts, a few hops. Each screen: its class and texts on stdout, a PNG under target/start.
 * A few ordinary apps are installed first, as on a phone. Run alone: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    /**
     * Pairs of package name and label; each pair becomes one installed app with a launcher
     * activity.
     */
    static final String[][] PHONE_APPS = {{"com.example.messages", "Messages"}, {"com.example.camera", "Camera"},
            {"com.example.gallery", "Gallery"}, {"com.example.browser", "Browser"}};

    @Test
    public void start() throws Exception {
        installApps(RuntimeEnvironment.getApplication(), PHONE_APPS);
        List<String> screens = new ArrayList<>();
        // Four hops at most; fewer screens are listed when a screen starts no activity of the app
        // within the wait.
        for (Activity a : run(launcherIntent(), 4)) screens.add(a.getClass().getSimpleName());
        System.out.println("start: screens shown " + screens);
    }

    /** Installs launcher apps (package, label) into the shadowed PackageManager. */
    public static void installApps(Application app, String[][] apps) {
        for (String[] a : apps) {
            PackageInfo info = new PackageInfo();
            info.packageName = a[0];
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = a[0];
            info.applicationInfo.nonLocalizedLabel = a[1];
            shadowOf(app.getPackageManager()).installPackage(info);
            // Each app gets an activity named package plus ".Main" with a MAIN/LAUNCHER filter, so
            // launcher queries list it under its label; "com.example.camera" gives
            // "com.example.camera.Main".
            ComponentName main = new ComponentName(a[0], a[0] + ".Main");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        }
    }

    /** The launcher intent of the app, aimed at the activity its enabled launcher entry leads to. */
    public static Intent launcherIntent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // setPackage limits resolution to this app, so the installed fake apps never match.
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        // When the enabled launcher entry is an activity-alias, targetActivity names the real
        // class, and run later loads that class name with Class.forName.
        String target = info.activityInfo.targetActivity != null ? info.activityInfo.targetActivity : info.activityInfo.name;
        return main.setClassName(app, target);
    }

    /** Starts the intent's activity, shows it, follows the activity it starts; returns the screens shown. */
    public static List<Activity> run(Intent intent, int hops) throws Exception {
        List<Activity> shown = new ArrayList<>();
        // Ends early once waitForNext has returned null.
        for (int i = 0; i < hops && intent != null; i++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start, post-create, resume and visible.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            show(activity, i);
            // Looked up after show, which has already idled the main looper for 500 ms.
            Intent next = waitForNext(activity);
            shown.add(activity);
            intent = next;
        }
        return shown;
    }

    static Intent waitForNext(Activity activity) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Thirty rounds with a 100 ms sleep each, about 3 s of wall time; the main looper is idled
        // each round so that posted work runs.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(activity).peekNextStartedActivity();
            // Intents started from the application context are recorded on the application, not on
            // the activity, so both are checked.
            if (next == null) next = shadowOf(app).peekNextStartedActivity();
            // Only components of this app count; an intent to another package, or one without a
            // component, is not returned.
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(app.getPackageName())) {
                // Removes the head of the activity's started list, so a later peek sees the next
                // one.
                shadowOf(activity).getNextStartedActivity();
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    static void show(Activity activity, int index) throws Exception {
        // Advances the main looper's clock by 500 ms, so posts delayed within that time run before
        // the capture.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        View root = activity.getWindow().getDecorView();
        // A decor view that was never laid out has width 0, and createBitmap would throw for it,
        // so it is measured and laid out at the display size.
        if (root.getWidth() == 0) {
            android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("screen " + index + ": " + activity.getClass().getName());
        for (String t : texts) System.out.println("    " + t);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        dir.mkdirs();
        // Index 0 of SplashActivity, for example, gives target/start/0-SplashActivity.png.
        File png = new File(dir, index + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("    -> " + png.getPath() + " at " + SystemClock.uptimeMillis());
    }

    /** The texts a screen shows. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    static void collectTexts(View view, List<String> texts) {
        // A view that is not shown, either itself or through an ancestor, is skipped with its
        // whole subtree.
        if (!view.isShown()) return;
        // Empty texts are dropped, and newlines become spaces so each text prints on one line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            // Children are visited in index order, so texts come out depth first in view-tree
            // order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
