/*
 * Holds the one selfie the detail screen shows and carries out its two actions. setSelfie and
 * attachView must be called before shareSelfie or deleteSelfie, because both use these fields.
 * Sharing passes the image path to the view, while deleting removes the record and then tells the
 * view to finish.
 */
package com.pribetix.applock.ui.selfie_detail;

import android.content.Intent;
import android.util.Log;

import com.pribetix.applock.model.Selfie;

public class SelfiePresenter implements SelfieDetailContact.Presenter {
    private static final String TAG = SelfiePresenter.class.getSimpleName();

    private Selfie selfie;

    private SelfieDetailContact.View view;

    //================================== Initial ==================================================
    public SelfiePresenter() {
    }

    @Override
    public void setSelfie(Selfie selfie) {
        this.selfie = selfie;
    }

    @Override
    public void attachView(SelfieDetailContact.View view) {
        this.view = view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    //=================================== Action ==================================================
    @Override
    public Selfie getSelfie() {
        return selfie;
    }

    @Override
    public void shareSelfie() {
        // showShareImage treats the value from getImageUrl as a file path.
        view.showShareImage(selfie.getImageUrl());
    }

    @Override
    public void deleteSelfie() {
        boolean deleted = selfie.delete();
        Log.d(TAG, "deleteSelfie: " + deleted);

        // The screen finishes whether or not delete reported success; that result is only logged.
        view.finishWithDeleted();
    }

}
