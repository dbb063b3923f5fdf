/*
 * PIN-entry screen for choosing or changing the app's password, rendering whatever step or error
 * the presenter reports. initWithArgs runs in a fixed order: the parent creates the presenter,
 * lock type 1 is recorded, the pad listener is attached, and only then does initFirstStep pick the
 * opening step. Each passcode of four or more characters goes to the presenter, which calls back
 * into the show/clear methods here.
 */
package com.pribetix.applock.ui.setting_password;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import butterknife.BindView;

import com.quaranor.orangecleaner.R;

import in.arjsna.passcodeview.PassCodeView;

public class SettingPINActivity extends SettingPasswordActivity implements PassCodeView.TextChangeListener {
  @BindView(R.id.passcodeView)
  PassCodeView mPassCodeView;


  @Override public void initWithArgs(@Nullable Bundle extras,
      @Nullable Bundle savedInstanceState) {
    super.initWithArgs(extras, savedInstanceState);
    presenter.setLockType(1);
    mPassCodeView.setOnTextChangeListener(this);
    // Has to follow setLockType, because the presenter compares that type with the saved one to
    // decide whether to start by asking for the current PIN.
    presenter.initFirstStep();
  }

  @Override public void showStepCurrentPassword() {
    Log.d(logTag, "stepCurrentPassword: ");
    mTvMessage.setText(R.string.set_pin_current);
  }

  @Override public void showStepNewPassword() {
    Log.d(logTag, "stepNewPassword: ");
    mTvMessage.setText(R.string.set_pin_enter);
  }

  @Override public void showStepConfirmPassword() {
    Log.d(logTag, "stepConfirmPassword: ");
    mTvMessage.setText(R.string.set_pin_enter);
  }

  @Override public void clearKeyPad() {
    Log.d(logTag, "clearKeyPad: ");
    mPassCodeView.reset();
  }

  @Override public void showStepError() {
    Log.d(logTag, "errorThisStep: ");
    // The presenter calls this before it moves the step, so step 0 means the current PIN was wrong
    // and step 2 means the confirmation differed; step 1 shows nothing.
    switch (presenter.getStep()) {
      case 0:
        Toast.makeText(this, R.string.set_pin_wrong, Toast.LENGTH_SHORT).show();
        break;
      case 2:
        Toast.makeText(this, R.string.set_pin_not_match, Toast.LENGTH_SHORT).show();
        break;
    }
  }


  @Override public int getLayoutId() {
    return R.layout.activity_setting_pin;
  }

  @Override public void onTextChanged(String text) {
    Log.d(logTag, "onTextChanged: ");
    // Shorter text keeps waiting; from four characters on, the entry goes to the presenter, which
    // clears the pad afterwards.
    if (text.length() >= 4) {
      presenter.handleInput(text);
    }
  }
}
