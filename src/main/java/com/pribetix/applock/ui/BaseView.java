package com.pribetix.applock.ui;

import android.content.ComponentName;
import android.content.Context;

import com.pribetix.applock.ui.dialog.BaseDialogFragment;

/**
 * Operations a presenter may ask of its screen; getContext supplies the Context.
 */
public interface BaseView {
    void showComponent(ComponentName componentName);

    void showDialog(BaseDialogFragment dialogFragment, String tag);

    void hideComponent(ComponentName componentName);

    Context getContext();
}
