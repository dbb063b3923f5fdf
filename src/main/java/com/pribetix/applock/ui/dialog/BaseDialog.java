/*
 * Dialog base that applies the TransparentDialog theme and offers window setup at full width,
 * content height and centered.
 */
package com.pribetix.applock.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.pribetix.applock.R;

@Deprecated
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.TransparentDialog);
    }

    /**
     * Copies the current attributes so only width and height change. It does nothing if there is
     * no window, and a resizing soft keyboard is kept.
     */
    protected void setupWindow() {
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(getWindow().getAttributes());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(params);
        }
    }
}
