/*
 * Pattern-drawing screen for choosing or changing the app's password. It records lock type 0
 * before initFirstStep, as the PIN screen does with 1. Drawn patterns go to the presenter in their
 * PatternUtils string form, which is what gets compared and saved. Patterns under four cells are
 * turned away locally. Each prompt, error and clear comes back from the presenter through the view
 * methods.
 */
package com.pribetix.applock.ui.setting_password;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import butterknife.BindView;

import com.quaranor.orangecleaner.R;

import java.util.List;

import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView;

public class SettingPatternActivity extends SettingPasswordActivity
    implements PatternView.OnPatternListener {
  @BindView(R.id.pattern_view)
  PatternView mPatternView;


  @Override public void initWithArgs(@Nullable Bundle extras,
      @Nullable Bundle savedInstanceState) {
    super.initWithArgs(extras, savedInstanceState);
    // Type 0 is also what the splash screen checks to open the pattern lock instead of the PIN
    // lock.
    presenter.setLockType(0);
    mPatternView.setOnPatternListener(this);
    presenter.initFirstStep();
  }

  @Override public void showStepCurrentPassword() {
    Log.d(logTag, "stepCurrentPassword: ");
    mTvMessage.setText(R.string.set_pattern_draw);
  }

  @Override public void showStepNewPassword() {
    Log.d(logTag, "stepNewPassword: ");
    mTvMessage.setText(R.string.set_pattern_draw);
  }

  @Override public void showStepConfirmPassword() {
    Log.d(logTag, "stepConfirmPassword: ");
    mTvMessage.setText(R.string.set_pattern_confirm);
  }

  @Override public void clearKeyPad() {
    Log.d(logTag, "clearKeyPad: ");
    mPatternView.clearPattern();
  }

  @Override public void showStepError() {
    Log.d(logTag, "errorThisStep: ");
    // Read before the presenter changes the step; steps 0 and 2 show the same not-match message.
    switch (presenter.getStep()) {
      case 0:
        Toast.makeText(this, R.string.set_pattern_not_match, Toast.LENGTH_SHORT).show();
        break;
      case 2:
        Toast.makeText(this, R.string.set_pattern_not_match, Toast.LENGTH_SHORT).show();
        break;
    }
  }

  /**
   * Only onPatternDetected acts; the start, clear and cell-added callbacks do nothing.
   */
  @Override public void onPatternStart() {

  }

  @Override public void onPatternCleared() {

  }

  @Override public void onPatternCellAdded(List<PatternView.Cell> pattern) {

  }

  @Override public void onPatternDetected(List<PatternView.Cell> pattern) {
    // This string, not the cell list, is what the presenter compares and stores.
    String password = PatternUtils.patternToSha1String(pattern);
    Log.d(logTag, "onComplete: ");
    // A pattern of one to three cells is rejected here and never reaches the presenter, so the
    // step stays as it was.
    if (pattern.size() < 4) {
      Toast.makeText(this, R.string.set_pattern_too_short, Toast.LENGTH_SHORT).show();
      clearKeyPad();
      return;
    }
    presenter.handleInput(password);
  }

  @Override public int getLayoutId() {
    return R.layout.activity_setting_pattern;
  }
}
