package com.pribetix.applock.ui.selfie_detail;

import com.pribetix.applock.model.Selfie;
import com.pribetix.applock.ui.BasePresenter;
import com.pribetix.applock.ui.BaseView;

/**
 * Contract for the detail screen. The presenter holds the one selfie, and the view only shares a
 * path or finishes after a delete.
 */
public interface SelfieDetailContact {
    /**
     * Interface contact between view and presenter control UI and app logic.
     */
    interface Presenter extends BasePresenter<View> {
        // data
        Selfie getSelfie();

        void setSelfie(Selfie selfie);

        // Function
        void shareSelfie();

        void deleteSelfie();
    }

    /**
     * Interface contact between view and presenter control UI only.
     */
    interface View extends BaseView {
        // support action
        void showShareImage(String path);

        /**
         * Ends the screen after a delete, passing the deleted selfie's id back as the result.
         */
        void finishWithDeleted();
    }
}
