package com.pribetix.applock.ui;

import android.content.ComponentName;
import android.content.Context;

import com.pribetix.applock.ui.dialog.BaseDialogFragment;

/**
 * Operations a presenter may ask of its screen; getContext supplies the Context.
 */
public interface BaseView {
    void showComponent(ComponentName mComponentName);

    void showDialog(BaseDialogFragment dialogFragment, String tag);

    void hideComponent(ComponentName mComponentName);

    Context getContext();
}
