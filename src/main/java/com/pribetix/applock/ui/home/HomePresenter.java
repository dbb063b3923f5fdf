/*
 * Turns home screen events into view calls and keeps two pieces of state: the last page shown as
 * content, and the app list view that receives search input between activeSearch and
 * disableSearch.
 */
package com.pribetix.applock.ui.home;

import android.content.Intent;
import android.os.Build;

import com.pribetix.applock.ui.applist.AppListContact;

public class HomePresenter implements HomeContact.Presenter {
  private HomeContact.View view;
  private AppListContact.View appListView;
  /**
   * The last position passed to selectPage that shows a page of its own (1, 2, 3, 5). It decides
   * what the header right button and back do.
   */
  private int currentPage;

  @Override public void setAppListView(AppListContact.View view) {
    this.appListView = view;
  }

  @Override public void attachView(HomeContact.View view) {
    this.view = view;
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {

  }

  @Override public void selectPage(int position) {
    // Launch-only positions such as 4 or 7 leave currentPage as it was. For example, after
    // selectPage(7) the header button and back still act for the previous page.
    if (position <= 3 || position == 5) currentPage = position;
    view.closeNavDrawer();
    view.attachContentFragment(position);
  }

  @Override public void openNavDrawer() {
    view.openNavDrawer();
  }

  @Override public void activeSearch() {
    // The view call comes first because it hands the list fragment to setAppListView before
    // onSearchActivated uses it.
    view.activeSearchUi();
    appListView.onSearchActivated();
  }

  @Override public void disableSearch() {
    appListView.onSearchDeactivated();
    // Cleared so that later key changes are dropped by the null check in onKeyChanged.
    appListView = null;
  }

  @Override public void onKeyChanged(String search) {
    if (appListView != null) appListView.onSearchChange(search);
  }

  @Override public void openPasswordSetting() {
    view.openCreatePassword();
  }

  @Override public void requestUsagePermission() {
    // Below API 21 the request is ignored.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      view.openUsageStagePermission();
    }
  }

  @Override public void onHeaderRight1(boolean isSelected) {
    switch (currentPage) {
      case 5:
        break;
      case 1:
        // On the list, a selected button means locking is on, so pressing it asks to disable;
        // otherwise it enables locking.
        if (isSelected) {
          view.showConfirmDisableLock();
        } else {
          view.enableLock();
        }
        break;
      case 2:
        break;
      case 3:
        view.openSelfieSetting();
        break;
    }
  }

  // Going back from any page other than the app lock list returns to it first
  @Override public boolean handleBackPress() {
    if (currentPage != 1) {
      selectPage(1);
      // Asks the view to update the drawer menu after the switch to the list.
      view.refreshMenu();
      return false;
    }
    return true;
  }
}
