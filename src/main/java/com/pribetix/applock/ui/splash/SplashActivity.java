/*
 * Launch screen that shows the chosen disguise icon, starts billing, refreshes the app list and
 * then routes the user. The icon comes from the first selected FakeCover, or a default cover using
 * the app name and launcher icon. Billing initialization independently records the premium flag in
 * preferences. Once the app refresh calls back, routing depends on whether a password exists. With
 * none, FIRST_OPEN_APP decides between first-run onboarding and home. With one, the saved lock
 * type picks the pattern (0) or PIN lock screen.
 */
package com.pribetix.applock.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;

import butterknife.BindView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.pribetix.applock.SessionManager;
import com.pribetix.applock.model.AppElement;
import com.pribetix.applock.model.FakeCover;
import com.pribetix.applock.repostory.AppInteractor;
import com.pribetix.applock.repostory.AppInteractorImpl;
import com.pribetix.applock.repostory.AppRepositoryImpl;
import com.pribetix.applock.ui.BasePresenter;
import com.pribetix.applock.ui.baseui.BaseActivity;
import com.pribetix.applock.ui.first_open_app.FirstOpenAppActivity;
import com.pribetix.applock.ui.home.HomeActivity;
import com.pribetix.applock.ui.lock.pattern.LockPatternActivity;
import com.pribetix.applock.ui.lock.pin.LockPinActivity;
import com.pribetix.applock.util.PrefUtil;
import com.pribetix.applock.util.SharedPrefsUtils;
import com.quaranor.orangecleaner.R;

import io.reactivex.functions.Consumer;

import java.util.List;

public class SplashActivity extends BaseActivity implements BillingProcessor.IBillingHandler {
  private AppInteractor interactor;
  private Handler handler;
  /**
   * Opens HomeActivity and closes the splash; onStop removes it from handler.
   */
  private Runnable homeLaunchTask = new Runnable() {
    @Override public void run() {
      Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
      startActivity(intent);
      finish();
    }
  };
  @BindView(R.id.iv_ic_splash)
  AppCompatImageView imageView;
  BillingProcessor billingProcessor;

  @Override public void initWithArgs(Bundle extras, Bundle savedInstanceState) {
    // This activity is the billing handler, so the initialized, purchase and error callbacks below
    // arrive here.
    billingProcessor = new BillingProcessor(this, getString(2131755379), this);
    List<FakeCover> fakeCovers = FakeCover.listAll(FakeCover.class);
    FakeCover checkedCover = null;
    // Only the first selected cover counts if several are flagged.
    for (FakeCover fakeCover : fakeCovers) {
      if (fakeCover.isSelected()) {
        checkedCover = fakeCover;
        break;
      }
    }

    if (checkedCover == null) {
      // With no selected cover stored, the default is marked selected and shows the launcher icon.
      checkedCover = new FakeCover(getString(R.string.app_name), getString(R.string.app_name),
          R.mipmap.ic_launcher, true);
    }

    try {
      // Stored icon values are normally drawable IDs; if one is not, the exception is caught and
      // the value is treated as a cover index instead.
      imageView.setImageResource(checkedCover.getIconRes());
    } catch (Exception e) {
      // icon value is not a valid resource: map the cover index to its icon
      switch (checkedCover.getIconRes()) {
        case 1:
          imageView.setImageResource(R.mipmap.calculator_vault_icon);
          break;
        case 2:
          imageView.setImageResource(R.mipmap.camera_vault_icon);
          break;
        case 3:
          imageView.setImageResource(R.mipmap.face_vault_icon);
          break;
        case 4:
          imageView.setImageResource(R.mipmap.browser_vault_icon);
          break;
        case 5:
          imageView.setImageResource(R.mipmap.weather_vault_icon);
          break;
        default:
          // An index outside 1 to 5 falls back to the launcher icon.
          imageView.setImageResource(R.mipmap.ic_launcher);
      }
    }
    handler = new Handler();
    AppRepositoryImpl repository = new AppRepositoryImpl(this);
    interactor = new AppInteractorImpl(repository);
    // Routing waits for this callback, so none of the target screens opens before the app list
    // refresh reports back; the result itself is not used.
    interactor.refreshAppsAsync(new Consumer<Object>() {
      @Override public void accept(Object apps) throws Exception {
        // No saved password: either setup has never been done or it was left unfinished.
        if (TextUtils.isEmpty(SessionManager.getInstance().getPassword())) {
          // The setup screen sets FIRST_OPEN_APP once a password is first saved. While it is still
          // false, the user goes to FirstOpenAppActivity.
          if (!SharedPrefsUtils.getBooleanPref(SplashActivity.this, "FIRST_OPEN_APP", false)) {
            Intent intent = new Intent(SplashActivity.this, FirstOpenAppActivity.class);
            // Both flags clear the existing task, so back does not return to the splash.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("arg_app_element", AppElement.getMeApp());
            startActivity(intent);
          } else {
            openHome();
          }
        } else {
          Intent intent;
          // Lock type 0 was stored by the pattern setup screen; any other value, such as the PIN
          // screen's 1, opens the PIN lock.
          if (SessionManager.getInstance().getSetting().getLockType() == 0) {
            intent = new Intent(SplashActivity.this, LockPatternActivity.class);
          } else {
            intent = new Intent(SplashActivity.this, LockPinActivity.class);
          }
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
          // The lock screen is given this app's own AppElement as the app being unlocked.
          intent.putExtra("arg_app_element", AppElement.getMeApp());
          startActivity(intent);
        }
      }
    });
  }

  /**
   * Drops any pending homeLaunchTask so home does not open after the splash stops. handler is null
   * until initWithArgs has run, hence the check.
   */
  @Override protected void onStop() {
    super.onStop();
    if (handler != null) {
      handler.removeCallbacks(homeLaunchTask);
    }
  }

  @Override public void onProductPurchased(@NonNull String s,
      @Nullable TransactionDetails transactionDetails) {

  }

  @Override public void onBillingInitialized() {
    // Stores whether the product is owned under PREMIUM; a failed start only reaches the empty
    // onBillingError, leaving the stored flag as it was.
    PrefUtil.setBooleanPref(this, "PREMIUM", billingProcessor.isPurchased(getString(2131755427)));
  }

  @Override public void onBillingError(int i, @Nullable Throwable throwable) {

  }

  @Override public void onPurchaseHistoryRestored() {

  }

  @Override public int getLayoutId() {
    return R.layout.activity_splash;
  }

  /**
   * This screen has no presenter.
   */
  @Nullable @Override public BasePresenter getPresenter() {
    return null;
  }
}
