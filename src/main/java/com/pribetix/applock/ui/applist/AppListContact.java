package com.pribetix.applock.ui.applist;

import com.pribetix.applock.ui.BaseView;

/**
 * What the home screen's search header asks of the app list.
 */
public interface AppListContact {
    interface View extends BaseView {
        void onSearchActivated();

        void onSearchDeactivated();

        /**
         * Shows only the apps whose name contains the text.
         */
        void onSearchChange(String search);
    }
}
