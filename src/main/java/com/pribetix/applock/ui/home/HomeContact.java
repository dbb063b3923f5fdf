/*
 * Defines the contract between the home screen and its presenter. The view side lists screen
 * actions the presenter triggers, and the presenter side lists user events the view forwards.
 */
package com.pribetix.applock.ui.home;

import com.pribetix.applock.ui.BasePresenter;
import com.pribetix.applock.ui.BaseView;
import com.pribetix.applock.ui.applist.AppListContact;

public interface HomeContact {
  interface View extends BaseView {

    /**
     * position uses the same page numbers as selectPage.
     */
    void attachContentFragment(int position);

    void activeSearchUi();

    void openNavDrawer();

    void closeNavDrawer();

    void openSelfieSetting();

    void openCreatePassword();

    void openUsageStagePermission();

    void showConfirmDisableLock();

    void enableLock();

    void refreshMenu();
  }

  interface Presenter extends BasePresenter<View> {
    void selectPage(int position);

    void setAppListView(AppListContact.View view);

    void onKeyChanged(String search);

    void onHeaderRight1(boolean isSelected);

    void openNavDrawer();

    void activeSearch();

    void disableSearch();

    void openPasswordSetting();

    void requestUsagePermission();

    /**
     * True when the back press may close the screen; false when the presenter has handled it
     * itself.
     */
    boolean handleBackPress();
  }
}
