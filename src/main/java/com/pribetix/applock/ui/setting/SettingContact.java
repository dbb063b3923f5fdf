package com.pribetix.applock.ui.setting;

import com.pribetix.applock.ui.BasePresenter;
import com.pribetix.applock.ui.BaseView;

/**
 * Contract between the settings screen and SettingPresenter. Each on...Changed call asks the view
 * to show the presenter's Setting again; each open... call opens a dialog or screen.
 */
public interface SettingContact {
    interface View extends BaseView {
        void onLockTypeChanged();

        void onTimeExitChanged();

        void onHidePatternChanged();

        void onNotificationChanged();

        void onFingerprintReady();

        void onFingerprintStateLoaded();

        void onLockNewAppChanged();

        void openPasswordTypeDialog();

        void openExitTimeDialog();

        void openAdvancedProtection();

        void openRateDialog();
    }

    interface Presenter extends BasePresenter<BaseView> {
    }
}
