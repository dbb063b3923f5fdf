/*
 * Pairs the view and presenter roles of the advanced protection screen: the view opens each
 * permission request and the guide, while the presenter owns the items and turns a row tap into
 * one of those requests.
 */
package com.pribetix.applock.ui.advanced;

import com.pribetix.applock.model.Advanced;
import com.pribetix.applock.ui.BasePresenter;
import com.pribetix.applock.ui.BaseView;

import java.util.List;

public interface AdvancedContact {
    public interface View extends BaseView {
        void requestCamera();

        void requestUsageStats();

        void requestDrawOver();

        void requestPower();

        void showGuide(Advanced advanced);
    }

    public interface Presenter extends BasePresenter<View> {
        List<Advanced> getItems();

        void onItemClick(int position);
    }
}
