/*
 * Pairs the two roles on the selfie settings screen. The presenter changes and saves the setting
 * and then calls one refresh method on the View. The View reads the current SelfieSetting from the
 * presenter when it redraws.
 */
package com.pribetix.applock.ui.selfie_setting;

import com.pribetix.applock.model.SelfieSetting;
import com.pribetix.applock.ui.BasePresenter;
import com.pribetix.applock.ui.BaseView;

public interface SelfieSettingContact
{
    interface Presenter extends BasePresenter<View>
    {
        SelfieSetting getSetting();
        void toggleEnable();
        void requestLimitDialog();
        /**
         * Receives the 1 to 5 count that ChooseLimitDialog reports.
         */
        void saveIncorrectLimit(int count);
        void toggleSound();
    }
    interface View extends BaseView
    {
        void showLimitDialog();
        void refreshEnableState();
        void refreshSoundState();
        void refreshLimitText();
    }
}
