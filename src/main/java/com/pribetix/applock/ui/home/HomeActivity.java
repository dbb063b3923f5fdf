/*
 * Runs the app-lock home screen. A drawer menu and a header bar send user events to a presenter,
 * which calls back here to swap the content fragment, open other screens or turn locking on and
 * off. Pages 1, 2, 3 and 5 replace the fragment in R.id.content, while other positions launch
 * separate activities and leave the content as it is. Lock state is shared with the rest of the
 * app through broadcasts: this activity sends enable and disable requests and listens for ui-lock
 * actions to update the header and app list. Startup checks the accessibility service and counts
 * launches for the rate dialog shown on exit, and settings and permission results come back
 * through onActivityResult and onRequestPermissionsResult.
 */
package com.pribetix.applock.ui.home;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.FragmentTransaction;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribetix.applock.BaseApp;
import com.pribetix.applock.R;
import com.pribetix.applock.SessionManager;
import com.pribetix.applock.model.Advanced;
import com.pribetix.applock.ui.BasePresenter;
import com.pribetix.applock.ui.advanced.AdvancedProtectionActivity;
import com.pribetix.applock.ui.advanced.GuideActivity;
import com.pribetix.applock.ui.applist.AppListContact;
import com.pribetix.applock.ui.applist.AppListFragment;
import com.pribetix.applock.ui.baseui.BaseActivity;
import com.pribetix.applock.ui.baseui.BaseFragment;
import com.pribetix.applock.ui.dialog.AlertDialog;
import com.pribetix.applock.ui.fake_cover.FakeCoverFragment;
import com.pribetix.applock.ui.menu.MenuFragment;
import com.pribetix.applock.ui.selfie.SelfieFragment;
import com.pribetix.applock.ui.selfie_setting.SelfieSettingActivity;
import com.pribetix.applock.ui.setting.SettingFragment;
import com.pribetix.applock.ui.setting_password.SettingPatternActivity;
import com.pribetix.applock.ui.upgrade_to_premium.UpgradeToVipActivity;
import com.pribetix.applock.ui.view.HeaderBar;
import com.pribetix.applock.ui.view.RateDialog;
import com.pribetix.applock.util.PermissionUtil;
import com.pribetix.applock.util.PrefUtil;
import com.quaranor.orangecleaner.MainActivity;

import permissions.dispatcher.PermissionRequest;

public class HomeActivity extends BaseActivity implements HomeContact.View,
    MenuFragment.DrawerMenuListener,
    HeaderBar.OnHeaderBarListener,
    HeaderBar.OnHeaderSearchChange {

  /**
   * Set to the requested position before the switch in attachContentFragment, so it also keeps
   * positions that only launch another activity, such as 7 or 9.
   */
  static public int fragmentType = 1;
  /**
   * Header and back callbacks use this without a null check, so it must exist before they fire;
   * initWithArgs creates it before it registers the header listener.
   */
  private HomeContact.Presenter presenter;

  @BindView(R.id.drawer) DrawerLayout mDrawer;
  @BindView(R.id.header) HeaderBar mHeaderBar;

  /**
   * On enable, the header lock button is selected and the app list is refreshed if it is showing.
   * On disable, only the list is refreshed, because showConfirmDisableLock deselects the button
   * itself.
   */
  private BroadcastReceiver uiLockReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      Log.d(logTag, "onReceive: " + intent.getAction());
      // A broadcast without an action would make the equals calls below throw, so it is ignored
      // here.
      if (intent.getAction() == null) {
        return;
      }
      if (intent.getAction().equals("action_enable_ui_lock")) {
        mHeaderBar.setSelectedRight1(true);
        BaseFragment fragment = getCurrentFragment();
        if (fragment instanceof AppListFragment) {
          ((AppListFragment) fragment).notifyAppListChanged();
        }
      }

      if (intent.getAction().equals("action_disable_ui_lock")) {
        BaseFragment fragment = getCurrentFragment();
        if (fragment instanceof AppListFragment) {
          ((AppListFragment) fragment).notifyAppListChanged();
        }
      }
    }
  };

  @Override public BasePresenter getPresenter() {
    return getHomePresenter();
  }

  /**
   * The permission dispatcher calls this when the system asks for a camera rationale. Exit cancels
   * the request, which does nothing, and OK asks for the camera permission again with code 2.
   */
  public void showCameraRationale(final PermissionRequest request) {
    new AlertDialog.Builder(this).setTitle(R.string.permission_title)
        .setMessage(R.string.permission_camera_des)
        .setNegativeButton(R.string.exit, new AlertDialog.OnClickListener() {
          @Override public void onClick(View view) {
            request.cancel();
          }
        })
        .setPositiveButton(R.string.permission_call_ok, new AlertDialog.OnClickListener() {
          @Override public void onClick(View view) {
            request.proceed();
          }
        })
        .show();
  }

  @Override @SuppressLint("NeedOnRequestPermissionsResult")
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // The dispatcher matches the request code (1 for storage, 2 for camera) and goes on only when
    // the grant results pass its check.
    HomeActivityPermissionsDispatcher.onPermissionsResult(this, requestCode, grantResults);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The camera permission is checked on every creation. If it is granted,
    // onCameraPermissionGranted runs; otherwise a rationale dialog or a direct system request
    // follows.
    HomeActivityPermissionsDispatcher.showCameraWithPermissionCheck(this);
    IntentFilter filter = new IntentFilter();
    filter.addAction("action_enable_ui_lock");
    filter.addAction("action_disable_ui_lock");
    // Paired with unregisterReceiver in onDestroy.
    registerReceiver(uiLockReceiver, filter);
    // openCount keeps the count from before this launch. The first launch reads 0 and stores 1;
    // the third launch reads 2, which is the first value that passes the openCount > 1 test in
    // onBackPressed.
    openCount = PrefUtil.getIntPref(this, "COUNT_OPEN_APP", 0);
    PrefUtil.setIntPref(this, "COUNT_OPEN_APP", openCount + 1);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    unregisterReceiver(uiLockReceiver);
  }

  @Override public void initWithArgs(Bundle extras, Bundle savedInstanceState) {
    // The presenter must exist before the header listener and selectPage below, because both lead
    // into it.
    presenter = new HomePresenter();
    presenter.attachView(this);
    mHeaderBar.setListener(this);
    // The lock button starts selected only when a password is set and locking is enabled for the
    // whole app.
    mHeaderBar.setSelectedRight1(!TextUtils.isEmpty(SessionManager.getInstance().getPassword())
        && BaseApp.lockEnabled);
    // Home always opens on the app lock list, which also sets the presenter's current page to 1
    // for header and back handling.
    presenter.selectPage(1);
    // A positive stored id names a password notification, which is cancelled when home opens.
    if (SessionManager.getInstance().getNotificationPasswordId() > 0) {
      NotificationManager notificationManager =
          (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
      notificationManager.cancel(SessionManager.getInstance().getNotificationPasswordId());
    }

    // The notification is requested only when the setting is on, no notification id is stored yet
    // (0 or less) and a password exists.
    if (SessionManager.getInstance().getSetting().isNotification()
        && SessionManager.getInstance().getNotificationId() <= 0
        && !TextUtils.isEmpty(SessionManager.getInstance().getPassword())) {
      sendBroadcast(new Intent("action_show_notification"));
    }

    // checkWarning either shows the accessibility dialog or goes straight to onPostInit; the
    // interstitial ad loads in both cases.
    checkWarning();
    loadInterstitialAd(getString(R.string.admod_interstitial_id),
        getString(R.string.admob_interstitial_track_click));
  }

  public HomeContact.Presenter getHomePresenter() {
    return presenter;
  }

  @Override public void onResume() {
    super.onResume();
  }

  @Override public int getLayoutId() {
    return R.layout.activity_home;
  }

  /**
   * Positions 1, 2, 3 and 5 break out of the switch, so the content fragment is replaced and the
   * title is set. Every other position launches something else and returns, leaving the title,
   * header icons and content untouched. Unlisted positions such as 4 or 6 reach the default and
   * open advanced protection.
   */
  @Override public void attachContentFragment(int position) {
    Log.d(logTag, "attachContentFragment: " + position);
    fragmentType = position;
    BaseFragment fragment;
    String title;
    switch (position) {
      case 1:
        fragment = AppListFragment.newInstance(false);
        title = getString(R.string.app_lock);
        // On the list page the two right buttons are the lock toggle and search; other pages pass
        // 0 for any icon they do not use.
        mHeaderBar.setRight1Icon(R.drawable.ic_already_locked);
        mHeaderBar.setRight2Icon(R.drawable.ic_search);
        break;
      case 2:
        fragment = FakeCoverFragment.newInstance();
        title = getString(R.string.fake_cover);
        mHeaderBar.setRight1Icon(0);
        mHeaderBar.setRight2Icon(0);
        break;
      case 5:
        fragment = SettingFragment.newInstance();
        title = getString(R.string.action_settings);
        mHeaderBar.setRight1Icon(0);
        mHeaderBar.setRight2Icon(0);
        break;
      case 3:
        fragment = SelfieFragment.newInstance();
        title = getString(R.string.selfie_catcher);
        mHeaderBar.setRight1Icon(R.drawable.ic_setting);
        mHeaderBar.setRight2Icon(0);
        break;
      case 7:
        // 1313: upgrade screen, handled in onActivityResult
        startActivityForResult(new Intent(this, UpgradeToVipActivity.class), 1313);
        return;
      case 8:
        startActivity(new Intent(this, MainActivity.class));
        return;
      case 9:
        // The file vault opens only once storage permission is held, either now or later in the
        // result for request code 1.
        HomeActivityPermissionsDispatcher.openFileVaultWithPermissionCheck(this);
        return;
      case 10:
        final String beautyPackage = "com.facial.beauty.analysis";
        Intent beautyListing = new Intent(Intent.ACTION_VIEW,
            Uri.parse("market://details?id=" + beautyPackage));
        // The market URI targets an installed store app. The flags keep the listing out of the
        // history and open it as a separate document task.
        beautyListing.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
          startActivity(beautyListing);
        } catch (ActivityNotFoundException e) {
          // When no app handles market links, the same listing opens as a web URL instead.
          startActivity(new Intent(Intent.ACTION_VIEW,
              Uri.parse("http://play.google.com/store/apps/details?id=" + beautyPackage)));
        }
        return;
      // Same store link with web fallback as position 10, for another package.
      case 11:
        final String fileManagerPackage = "com.example.filemanager";
        Intent fileManagerListing = new Intent(Intent.ACTION_VIEW,
            Uri.parse("market://details?id=" + fileManagerPackage));
        fileManagerListing.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
          startActivity(fileManagerListing);
        } catch (ActivityNotFoundException e) {
          startActivity(new Intent(Intent.ACTION_VIEW,
              Uri.parse("http://play.google.com/store/apps/details?id=" + fileManagerPackage)));
        }
        return;
      // Same store link with web fallback as position 10, for another package.
      case 12:
        final String sharePackage = "com.example.sharef";
        Intent shareListing = new Intent(Intent.ACTION_VIEW,
            Uri.parse("market://details?id=" + sharePackage));
        shareListing.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
          startActivity(shareListing);
        } catch (ActivityNotFoundException e) {
          startActivity(new Intent(Intent.ACTION_VIEW,
              Uri.parse("http://play.google.com/store/apps/details?id=" + sharePackage)));
        }
        return;
      default:
        startActivity(new Intent(this, AdvancedProtectionActivity.class));
        return;
    }
    // Only positions 1, 2, 3 and 5 reach this point. replace drops whatever fragment was in
    // R.id.content, and getCurrentFragment reads that container back.
    mHeaderBar.setHeaderTitle(title);
    FragmentTransaction transaction = getFragmentManager().beginTransaction();
    transaction.replace(R.id.content, fragment);
    // commit is scheduled, not run at once, so getCurrentFragment can still return the old
    // fragment until the main thread executes the transaction.
    transaction.commit();
  }

  /**
   * Reached only through the dispatcher, once write storage permission is held.
   */
  void openFileVault() {
    startActivity(new Intent(this, com.pribetix.filevault.ui.activity.MainActivity.class));
  }

  /**
   * Launch count read in onCreate before the current launch was added.
   */
  int openCount;

  public void checkWarning() {
    Log.d(logTag, "checkWarring: ");
    // setCancelable(false) leaves the grant button as the way forward, and onPostInit then waits
    // for the check in onActivityResult.
    if (!PermissionUtil.isAccessibilityServiceEnabled(this)) {
      new AlertDialog.Builder(this).setCancelable(false)
          .setTitle(getString(R.string.notice))
          .setMessage(getString(R.string.perm_detect_title))
          .setPositiveButton(R.string.action_grant,
              new AlertDialog.OnClickListener() {
                @Override public void onClick(View view) {
                  // Settings opens with request code 1212 and the guide starts right after it, so
                  // the guide sits above the settings screen. onActivityResult then rechecks
                  // usage-stats permission and shows this dialog again while that permission is
                  // missing.
                  Intent accessibilityService = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                  // 1212: result is checked in onActivityResult
                  startActivityForResult(accessibilityService, 1212);
                  Intent intent = new Intent(HomeActivity.this, GuideActivity.class);
                  intent.putExtra("arg_advanced",
                      Advanced.builder()
                          .title(getString(R.string.guilde_content_title))
                          .description(getString(R.string.guilde_content_des)).build());
                  startActivity(intent);
                }
              })
          .show();
    } else {
      // Setup goes on here at once when the accessibility service is already enabled.
      onPostInit();
    }
  }

  @Override public void activeSearchUi() {
    Log.d(logTag, "activeSearchUi: ");
    BaseFragment fragment = getCurrentFragment();
    // Search starts only on fragments that implement the app list view. The fragment is handed to
    // the presenter before search mode begins, so key changes and activation reach it.
    if (fragment instanceof AppListContact.View) {
      presenter.setAppListView((AppListContact.View) fragment);
      mHeaderBar.setSearchMode(true);
      toggleKeyboard();
      mHeaderBar.setKeyChangeLisenter(this);
    }
  }

  @Override public void openNavDrawer() {
    mDrawer.openDrawer(GravityCompat.START);
  }

  @Override public void closeNavDrawer() {
    mDrawer.closeDrawers();
  }

  @Override public void openSelfieSetting() {
    Log.d(logTag, "openSelfieSetting: ");
    startActivity(new Intent(this, SelfieSettingActivity.class));
  }

  @Override public void openCreatePassword() {
    Log.d(logTag, "openCreatePassword: ");
    startActivity(new Intent(this, SettingPatternActivity.class));
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  @Override public void openUsageStagePermission() {
    Log.d(logTag, "openUsageStagePermission: ");
    try {
      // Uses the same request code as the accessibility settings, so onActivityResult judges both
      // by usage-stats permission.
      startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 1212);
      // isDone shows whether usage access was already granted when the guide opened.
      Advanced advanced = Advanced.builder()
          .title(getString(R.string.advanced_stage_title))
          .description(getString(R.string.advanced_stage_title_des))
          .isDone(PermissionUtil.hasUsageStatsPermission(this))
          .build();

      Intent intent = new Intent(this, GuideActivity.class);
      intent.putExtra("arg_advanced", advanced);
      startActivity(intent);
    } catch (ActivityNotFoundException e) {
      // When no usage access settings screen exists, the exception is thrown before the guide
      // starts, so nothing opens. The flag records that the screen could not be opened.
      e.printStackTrace();
      PrefUtil.setBooleanPref(this, "USAGE_ACCESS_SETTINGS", true);
    }
  }

  @Override public void showConfirmDisableLock() {
    Log.d(logTag, "showConfirmDisableLock: ");
    new AlertDialog.Builder(this)
        .setCanceledOnTouchOutside(true)
        .setMessage(getString(R.string.disable_lock_des))
        .setTitle(getString(R.string.it_will))
        .setNegativeButton(R.string.action_grant, new AlertDialog.OnClickListener() {
          @Override public void onClick(View view) {
            Log.d(logTag, "onClick: showConfirmDisableLock");
            sendDisableLockBroadcast();
            // The button is deselected here because the disable broadcast handler only refreshes
            // the list.
            mHeaderBar.setSelectedRight1(false);
          }
        })
        .setPositiveButton(R.string.exit, null)
        .create()
        .show();
  }

  @Override public void enableLock() {
    Log.d(logTag, "enableLock: ");
    sendEnableLockBroadcast();
    // The list refresh runs after the enable broadcast is sent; the button is then selected
    // directly, as the enable action handler also does.
    BaseFragment fragment = getCurrentFragment();
    if (fragment instanceof AppListFragment) {
      ((AppListFragment) fragment).onRefreshSuccess();
    }
    mHeaderBar.setSelectedRight1(true);
  }

  public BaseFragment getCurrentFragment() {
    // Returns null when no fragment is in R.id.content; the cast expects every content fragment to
    // be a BaseFragment.
    return (BaseFragment) getFragmentManager().findFragmentById(R.id.content);
  }

  /**
   * ========================================== Call back from view
   * ====================================================
   */

  @Override public void onSearchDisabled() {
    Log.d(logTag, "onHeaderSearchDisable: ");
    hideKeyboard();
    presenter.disableSearch();
  }

  @Override public void onLeftButtonClick() {
    Log.d(logTag, "onHeaderMenuLeft: ");
    presenter.openNavDrawer();
  }

  @Override public void onRight2Click() {
    Log.d(logTag, "onHeaderRight2: ");
    presenter.activeSearch();
  }

  @Override public void onHeaderRight1(View view) {
    Log.d(logTag, "onHeaderRight1: " + view.isSelected());
    // The button's selected state is passed on as it is; on page 1 the presenter reads it as
    // locking being on.
    presenter.onHeaderRight1(view.isSelected());
  }

  @Override public void onMenuItemSelected(int position) {
    Log.d(logTag, "onDrawerMenuItemClick: " + position);
    presenter.selectPage(position);
  }

  @Override public void setBadgeVisible(boolean visible) {
    Log.d(logTag, "onShowHeaderBadge: " + visible);
    mHeaderBar.setBadgeVisible(visible);
  }

  @Override public void onSearchTextChanged(String keyword) {
    Log.d(logTag, "onHeaderKeyChanged: " + keyword);
    presenter.onKeyChanged(keyword);
  }

  @OnClick(R.id.password_warring) void onPasswordWarringClick() {
    Log.d(logTag, "onPasswordWarringClick: ");
    presenter.openPasswordSetting();
  }

  @OnClick(R.id.premision_warring) void onPermisionWarringClick() {
    Log.d(logTag, "onPermisionWarringClick: ");
    // Does nothing below API 21, where the presenter skips the usage access screen.
    presenter.requestUsagePermission();
  }

  void onCameraPermissionGranted() {
  }

  @Override public void onBackPressed() {
    // handleBackPress returns false after switching any other page back to the list, so only a
    // back press on the list can close the activity.
    if (presenter.handleBackPress()) {
      // Example: on the third launch openCount is 2, so unless RATE_US is already true the rate
      // dialog appears, and the activity closes only through Rate later.
      if (openCount > 1 && !PrefUtil.getBooleanPref(this, "RATE_US", false)) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        RateDialog dialog = new RateDialog();
        dialog.setRateClickListener(new RateDialog.OnRateClick() {
          @Override public void onRateLater() {
            finish();
          }

          @Override public void onRated() {

          }
        });
        dialog.show(fragmentManager, "");
      } else {
        finish();
      }
    }
  }

  @Override public void refreshMenu() {
    MenuFragment menuFragment =
        (MenuFragment) getFragmentManager().findFragmentById(R.id.menu);
    // The menu fragment must already be attached in R.id.menu when the presenter calls this,
    // because the cast result is used directly.
    menuFragment.selectDefaultItem();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Log.d(logTag, "onActivityResult: " + requestCode);
    // Code 1212 comes from either the accessibility or the usage access settings, and both are
    // judged by usage-stats permission. If that permission is granted, locking is enabled and
    // setup continues; if not, checkWarning runs again.
    if (requestCode == 1212) {
      if (PermissionUtil.hasUsageStatsPermission(this)) {
        sendEnableLockBroadcast();
        onPostInit();
      } else {
        checkWarning();
      }
    } else if (requestCode == 1313
        && resultCode == RESULT_OK) {
      // Only a successful upgrade result gets here; if the upgrade screen is cancelled, ads and
      // menu stay as they are.
      removeNativeAd();
      // A content fragment must be attached, since the result is used without a check.
      getCurrentFragment().clearAdContainer();

      MenuFragment menuFragment =
          (MenuFragment) getFragmentManager().findFragmentById(R.id.menu);
      if (menuFragment != null) {
        menuFragment.hidePremiumItems();
      }
    }
  }
}
