/*
 * Runs the password setup steps for both setup screens. initFirstStep must run after setLockType
 * and attachView; it moves step from -1 to 0 or 1. Each handleInput then checks or records the
 * entry, moves the step, and asks the view to clear its input. A confirmed password is written
 * together with the lock type to the shared Setting, then the view finishes.
 */
package com.pribetix.applock.ui.setting_password;

import android.content.Intent;
import android.text.TextUtils;

import com.pribetix.applock.SessionManager;
import com.pribetix.applock.model.Setting;

public class SettingPasswordPresenter implements SettingPasswordContact.Presenter {
  private SettingPasswordContact.View view;
  /**
   * -1 means initFirstStep has not run yet; afterwards it stays within 0 to 2.
   */
  public int step = -1;
  private int lockType;
  /**
   * The entry from step 1, kept until step 2 confirms or rejects it.
   */
  private String firstPassword;
  private boolean editPassword;

  public SettingPasswordPresenter(boolean editPassword) {
    this.editPassword = editPassword;
  }

  @Override public void attachView(SettingPasswordContact.View view) {
    this.view = view;
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {

  }

  @Override public void setLockType(int type) {
    this.lockType = type;
  }

  /**
   * Writes both the lock type and the password into the session's Setting in one save, then hands
   * control back to the view.
   */
  public void savePassword() {
    Setting setting = SessionManager.getInstance().getSetting();
    setting.setLockType(lockType);
    setting.setPassword(firstPassword);
    setting.save();
    view.onSettingFinished();
  }

  @Override public void handleInput(String input) {
    // Input before initFirstStep has no step to act on, so it is rejected.
    if (step < 0) {
      throw new RuntimeException("call initFirstStep at init");
    }
    switch (step) {
      case 0:
        String currentPassword = SessionManager.getInstance().getPassword();
        // An empty stored password never matches, so step 0 cannot be passed without one.
        if (!TextUtils.isEmpty(currentPassword) && currentPassword.equals(input)) {
          step++;
          showStep(step);
        } else {
          view.showStepError();
        }
        // Runs on success and on failure alike, so each attempt starts from an empty pad.
        view.clearKeyPad();
        break;
      case 1:
        firstPassword = input;
        step++;
        showStep(step);
        view.clearKeyPad();
        break;
      case 2:
        // check confirm password
        if (!TextUtils.isEmpty(firstPassword) && firstPassword.equals(input)) {
          // onSettingFinished may finish the activity here, but clearKeyPad below still runs.
          savePassword();
        } else {
          // not match
          firstPassword = "";
          // The error is shown while step is still 2, so the view picks its mismatch message. The
          // first entry is then dropped and the flow goes back to step 1.
          view.showStepError();
          step = 1;
          showStep(step);
        }
        view.clearKeyPad();
        break;
    }
  }

  @Override public int getStep() {
    return step;
  }

  @Override public void initFirstStep() {
    // An edit of the password type in use starts by asking for the current password (step 0); a
    // new password, or one of the other type, which can't be entered on this pad, starts at step 1.
    step += editPassword && SessionManager.getInstance().getSetting().getLockType() == lockType ? 1 : 2;
    showStep(step);
  }

  private void showStep(int step) {
    switch (step) {
      case 0:
        view.showStepCurrentPassword();
        break;
      case 1:
        view.showStepNewPassword();
        break;
      case 2:
        view.showStepConfirmPassword();
        break;
    }
  }
}
