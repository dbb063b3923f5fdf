/*
 * Contract that links a presenter to its view and receives the activity results that view
 * forwards.
 */
package com.pribetix.applock.ui;

import android.content.Intent;

public interface BasePresenter<V extends BaseView> {
    void attachView(V view);
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
