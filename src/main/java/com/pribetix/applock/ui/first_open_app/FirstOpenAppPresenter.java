/*
 * Forwards the first-run screen's events to its view: attaching reports the view ready at once,
 * and a password click asks the view to open password setup.
 */
package com.pribetix.applock.ui.first_open_app;

import android.content.Intent;

public class FirstOpenAppPresenter implements FirstOpenAppContact.Presenter {

    private FirstOpenAppContact.View view;

    @Override
    public void attachView(FirstOpenAppContact.View view) {
        this.view = view;
        view.onViewReady();
    }

    @Override
    public void onPasswordClicked() {
        view.openPasswordSetting();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
