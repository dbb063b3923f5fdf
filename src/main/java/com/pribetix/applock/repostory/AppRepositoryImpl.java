/*
 * Keeps stored AppElement rows in step with installed packages, using the model's static lookups
 * plus save and delete. refreshApps adds rows for packages not yet stored in two passes: the
 * installed-application list filtered by the include and exclude lists, then every package with a
 * launcher activity. saveAppIcon writes each icon to a file and its path goes into the row. addApp
 * and removeApp handle one package at a time, and getAllApps reads rows for display.
 */
package com.pribetix.applock.repostory;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.pribetix.applock.model.AppElement;
import com.pribetix.applock.model.Selfie;
import com.pribetix.applock.util.FileUtil;

import java.util.Arrays;
import java.util.List;

public class AppRepositoryImpl implements AppRepository {
    private static final String TAG = AppRepositoryImpl.class.getSimpleName();
    private PackageManager packageManager;
    private Context context;

    public AppRepositoryImpl(Context context) {
        this.context = context;
        packageManager = context.getPackageManager();
    }

    @Override
    public void refreshApps() {
        // Both lists apply only to the first pass; the launcher pass below has no filter, so
        // settings or the store are still added there if they have a launcher activity.
        List<String> excludes = Arrays.asList("com.android.vending", "com.android.settings");
        List<String> includes = Arrays.asList("com.android.dialer");
        List<ApplicationInfo> installedApps = packageManager.getInstalledApplications(0);
        for (ApplicationInfo info : installedApps) {
            // Skipping stored packages makes a repeated refresh add nothing new.
            if (AppElement.exists(info.packageName)) continue;
            if (info.packageName.contains(context.getPackageName())) Log.d(TAG, "importApps: ");
            // Traced cases: systemui enters this branch and then hits continue; the dialer is
            // included and not excluded, so it is saved; settings is not on the include list and
            // is skipped.
            if ("com.android.systemui".equals(info.packageName) || (includes.contains(info.packageName) && !excludes.contains(info.packageName))) {
                if ("com.android.systemui".equals(info.packageName)) continue;
                String iconPath = saveAppIcon(context, packageManager, info.packageName);
                AppElement app = AppElement.builder().name(
                        info.loadLabel(packageManager).toString())
                        .packageName(info.packageName)
                        .iconUri(iconPath)
                        .isBlock(false).build();
                app.save();
            }
        }

        // Second pass: packages with an activity in the launcher category, which is what users
        // normally open.
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = packageManager.queryIntentActivities(launcherIntent, 0);
        String ownPackageName = context.getPackageName();
        for (ResolveInfo resolveInfo : apps) {
            String currentPackageName = resolveInfo.activityInfo.packageName;
            // Packages already stored, including the dialer saved in the first pass, are skipped
            // here.
            if (AppElement.exists(resolveInfo.activityInfo.packageName)) continue;
            String iconPath = saveAppIcon(context, packageManager, currentPackageName);
            AppElement app = AppElement.builder().name(resolveInfo.loadLabel(packageManager).toString())
                    .packageName(currentPackageName)
                    .iconUri(iconPath)
                    .isBlock(false)
                    .isMe(ownPackageName.equals(currentPackageName))
                    .build();
            app.save();
        }
    }

    @Override
    public long addApp(String packageName) {
        // Returns 0 when the package is already stored or its info cannot be found; otherwise the
        // value returned by save.
        long rowId = 0;
        if (AppElement.exists(packageName)) return rowId;
        // The icon is written before the lookup; if the package is unknown, saveAppIcon returns an
        // empty path.
        String iconPath = saveAppIcon(context, packageManager, packageName);
        ApplicationInfo app = null;
        try {
            app = packageManager.getApplicationInfo(packageName, 0);
            if (app != null) {
                AppElement newApp = AppElement.builder()
                        .packageName(packageName)
                        .iconUri(iconPath)
                        .name(packageManager.getApplicationLabel(app).toString())
                        .isBlock(false).build();
                rowId = newApp.save();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return rowId;
    }

    @Override
    public void removeApp(String packageName) {
        AppElement old = AppElement.findApp(packageName);
        if (old != null) {
            old.delete();
            // Selfie.deleteApp gets the id of the row just deleted, so it runs only when a row was
            // found.
            Selfie.deleteApp(old.getId());
        }
    }

    @Override
    public List<AppElement> getAllApps() {
        // Reads rows whose it_me column is 0 and sorts them by is_block descending, so blocked
        // apps (larger is_block value) come first.
        return AppElement.find(AppElement.class, "it_me = 0", null, null, "is_block desc", null);
    }

    private String saveAppIcon(Context context, PackageManager pm, String packageName) {
        String iconPath = "";
        try {
            // The icon drawable is turned into a bitmap and saved under "app_icon", with a file
            // name built from the package name; a NameNotFoundException leaves the path as "".
            iconPath = FileUtil.saveBitmap(context, "app_icon", FileUtil.drawableToBitmap(pm.getApplicationIcon(packageName)), packageName + "png");
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "saveAppIcon: ", e);
        }
        return iconPath;
    }
}
