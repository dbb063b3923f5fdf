package com.pribetix.applock.ui.selfie;

import com.pribetix.applock.model.Selfie;
import com.pribetix.applock.ui.BasePresenter;
import com.pribetix.applock.ui.BaseView;

import java.util.List;

/**
 * Contract for the list screen. The view is only told to refresh and reads the data through
 * getSelfies.
 */
public interface SelfieContact {
    /**
     * Interface contact between view and presenter control UI and app logic.
     */
    interface Presenter extends BasePresenter<View> {
        // data
        List<Selfie> getSelfies();

        // function
        void loadSelfies();
    }

    /**
     * Interface contact between view and presenter control UI only.
     */
    interface View extends BaseView {
        // update UI
        void onSelfiesFetched();
        /**
         * Called after a result from the detail screen has been handled, even when nothing
         * matched.
         */
        void onSelfieDeleted();
    }
}
