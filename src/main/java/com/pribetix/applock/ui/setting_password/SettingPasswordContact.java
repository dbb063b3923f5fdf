/*
 * Contract between the setup screens and their presenter. The presenter drives a step sequence (0
 * current, 1 new, 2 confirm) and tells the view which prompt, error or finish to show.
 */
package com.pribetix.applock.ui.setting_password;

import com.pribetix.applock.ui.BasePresenter;
import com.pribetix.applock.ui.BaseView;

public interface SettingPasswordContact {

  interface View extends BaseView {
    void showStepCurrentPassword();

    void showStepNewPassword();

    void showStepConfirmPassword();

    void clearKeyPad();

    void showStepError();

    void onSettingFinished();
  }

  interface Presenter extends BasePresenter<View> {

    /**
     * The setup screens pass 0 for pattern and 1 for PIN.
     */
    void setLockType(int type);

    void handleInput(String input);

    /**
     * step hiện tại
     */
    int getStep();

    void initFirstStep();
  }
}
