package com.quaranor.orangecleaner.interfaces;

import com.quaranor.orangecleaner.classes.AppInfo;

import java.util.List;

/**
 * Implemented by the activity that hosts the screens; every fragment reaches it through
 * BaseFragment.getController().
 */
public interface AppController {

    /**
     * What the toolbar's navigation button does: nothing, go back, or open the options popup.
     */
    enum ToolbarAction {
        NONE, BACK, OPTIONS
    }

    void navigateBack();

    void closeActivity();

    void setToolbarVisible(boolean visible);

    void setToolbarAction(ToolbarAction action);

    void setToolbarElevation(float elevation);

    void showTitle(String title);

    void showSubtitle(String subtitle);

    /**
     * Shows the app list; the value is the memory gauge percent.
     */
    void showMainScreen(int freeMemoryPercent);

    void showSafelistAdd();

    /**
     * Starts cleaning; the value is the gauge percent the animation starts from.
     */
    void showBoosting(int startPercent);

    /**
     * Shows the cleaned size and the "faster" percent.
     */
    void showResults(long totalBytesCleared, int fasterPercent);

    void requestStoragePermission();

    void rateUs();

    /**
     * Every installed app found by the last scan, or null before a scan has finished.
     */
    List<AppInfo> getAppList();

    void setAppList(List<AppInfo> appList);
}
