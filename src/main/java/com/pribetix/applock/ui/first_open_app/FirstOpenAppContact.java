/*
 * Declares the first-run contract: the view reports that it is ready and can open password setup,
 * and the presenter handles the password button.
 */
package com.pribetix.applock.ui.first_open_app;

import com.pribetix.applock.ui.BasePresenter;
import com.pribetix.applock.ui.BaseView;

public interface FirstOpenAppContact {
    interface View extends BaseView {
        void onViewReady();

        void openPasswordSetting();

    }

    interface Presenter extends BasePresenter<FirstOpenAppContact.View> {
        void onPasswordClicked();
    }
}
