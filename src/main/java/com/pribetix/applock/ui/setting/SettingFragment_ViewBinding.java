/*
 * Connects the settings layout to SettingFragment. It fills the fragment's two text fields and
 * four switch fields, and gives each switch and each of eight rows a debounced click listener that
 * calls the matching fragment handler. A switch and its row share one handler, so tapping either
 * toggles the same setting. unbind reverses all of this: it nulls the fragment's fields and
 * detaches all twelve listeners, and it can run only once.
 */
package com.pribetix.applock.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribetix.applock.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind. The constructor's listeners capture the fragment parameter directly, not
   * this field.
   */
  private SettingFragment target;

  /**
   * Each stored view exists only so unbind can remove the listener set on it.
   */
  private View hidePatternSwitchView;

  private View lockNewAppSwitchView;

  private View notificationSwitchView;

  private View fingerprintSwitchView;

  /**
   * Row views get listeners but are not assigned to any fragment field.
   */
  private View notificationRowView;

  private View fingerprintRowView;

  private View hidePatternRowView;

  private View lockNewAppRowView;

  private View advancedRowView;

  private View exitTimeRowView;

  private View passwordTypeRowView;

  private View rateAppRowView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description if the id is missing or the view has another type.
    target.mTvTimeExit = Utils.findRequiredViewAsType(source, R.id.tvExitTime, "field 'mTvTimeExit'", AppCompatTextView.class);
    target.mTvPasswordType = Utils.findRequiredViewAsType(source, R.id.tvPasswordType, "field 'mTvPasswordType'", AppCompatTextView.class);
    // The switch is looked up once and used twice: cast into the fragment field and given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.switchHidePattern, "field 'mSwitchHidePattern' and method 'onHidePatternClick'");
    target.mSwitchHidePattern = Utils.castView(view, R.id.switchHidePattern, "field 'mSwitchHidePattern'", SwitchCompat.class);
    hidePatternSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler's presenter call ends in setChecked with the saved flag, so the switch's own
        // checked flip is replaced by the stored value.
        target.onHidePatternClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.switchLockNewApp, "field 'mSwitchLockNewApp' and method 'onLockNewAppClick'");
    target.mSwitchLockNewApp = Utils.castView(view, R.id.switchLockNewApp, "field 'mSwitchLockNewApp'", SwitchCompat.class);
    lockNewAppSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLockNewAppClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.switchNotification, "field 'mSwitchNotification' and method 'onNotificationClick'");
    target.mSwitchNotification = Utils.castView(view, R.id.switchNotification, "field 'mSwitchNotification'", SwitchCompat.class);
    notificationSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNotificationClick();
      }
    });
    // The fingerprint switch calls onFingerprintClick, which checks for hardware before the
    // presenter toggles anything.
    view = Utils.findRequiredView(source, R.id.switch_finger_print, "field 'mSwitchFingerprint' and method 'onFingerprintClick'");
    target.mSwitchFingerprint = Utils.castView(view, R.id.switch_finger_print, "field 'mSwitchFingerprint'", SwitchCompat.class);
    fingerprintSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFingerprintClick();
      }
    });
    // Rows repeat the switch handlers, so the whole row acts as the toggle.
    view = Utils.findRequiredView(source, R.id.tvRowNotification, "method 'onNotificationClick'");
    notificationRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNotificationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRowFingerPrint, "method 'onFingerprintClick'");
    fingerprintRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFingerprintClick();
      }
    });
    // tvRowPattern here is the hide-pattern row of the settings layout and is bound to
    // onHidePatternClick, unlike the same id in the password-type dialog.
    view = Utils.findRequiredView(source, R.id.tvRowPattern, "method 'onHidePatternClick'");
    hidePatternRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHidePatternClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRowLockNewApp, "method 'onLockNewAppClick'");
    lockNewAppRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLockNewAppClick();
      }
    });
    // Rows from here on have no switch; each opens a screen or dialog through the presenter.
    view = Utils.findRequiredView(source, R.id.tvRowAdvancedProtect, "method 'onAdvancedClick'");
    advancedRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAdvancedClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRowExitTime, "method 'onExitTimeClick'");
    exitTimeRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExitTimeClick();
      }
    });
    // Opens PasswordTypeDialog, whose result returns to the fragment under request code 1003.
    view = Utils.findRequiredView(source, R.id.tvRowPasswordType, "method 'onPasswordTypeClick'");
    passwordTypeRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPasswordTypeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRowRateApp, "method 'onRateAppClick'");
    rateAppRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRateAppClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target is set to null.
    SettingFragment target = this.target;
    // A second call throws, so the host must unbind exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment drop its views; any later use of them throws
    // NullPointerException.
    target.mTvTimeExit = null;
    target.mTvPasswordType = null;
    target.mSwitchHidePattern = null;
    target.mSwitchLockNewApp = null;
    target.mSwitchNotification = null;
    target.mSwitchFingerprint = null;

    // Listeners are removed as well, since each one holds the fragment.
    hidePatternSwitchView.setOnClickListener(null);
    hidePatternSwitchView = null;
    lockNewAppSwitchView.setOnClickListener(null);
    lockNewAppSwitchView = null;
    notificationSwitchView.setOnClickListener(null);
    notificationSwitchView = null;
    fingerprintSwitchView.setOnClickListener(null);
    fingerprintSwitchView = null;
    notificationRowView.setOnClickListener(null);
    notificationRowView = null;
    fingerprintRowView.setOnClickListener(null);
    fingerprintRowView = null;
    hidePatternRowView.setOnClickListener(null);
    hidePatternRowView = null;
    lockNewAppRowView.setOnClickListener(null);
    lockNewAppRowView = null;
    advancedRowView.setOnClickListener(null);
    advancedRowView = null;
    exitTimeRowView.setOnClickListener(null);
    exitTimeRowView = null;
    passwordTypeRowView.setOnClickListener(null);
    passwordTypeRowView = null;
    rateAppRowView.setOnClickListener(null);
    rateAppRowView = null;
  }
}
