/*
 * Looks up the lock screen's views inside the given source view, stores them in the LockActivity's
 * fields, and connects the gift and advanced buttons to the activity's click handlers. The
 * constructor does all of this in one pass. unbind reverses it by clearing the activity's fields
 * and the buttons' listeners. It works only once, because it nulls target and throws if called
 * again. The two button views are kept in fields so unbind can still reach them after binding.
 */
package com.pribetix.applock.ui.lock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribetix.applock.R;

/**
 * Binds the views every lock screen has: the locked app's icon and name, the message line and
 * the gift and advanced buttons.
 */
public class LockActivity_ViewBinding implements Unbinder {
    private LockActivity target;

    private View viewGift;
    private View viewAdvanced;

    @UiThread
    public LockActivity_ViewBinding(final LockActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
        // quoted text names the field in that error.
        target.mImgAppIcon = Utils.findRequiredViewAsType(source, R.id.lock_app_icon, "field 'mImgAppIcon'", AppCompatImageView.class);
        target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.lock_app_name, "field 'mTvAppName'", AppCompatTextView.class);
        target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.lock_message, "field 'mTvMessage'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.lock_btn_gift, "method 'onGiftClick'");
        viewGift = view;
        // A debouncing listener drops a second click that arrives before the first has been
        // handled, so a double tap reaches onGiftClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onGiftClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.lock_btn_advanced, "method 'onAdvancedClick'");
        viewAdvanced = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onAdvancedClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LockActivity target = this.target;
        // target is nulled before anything else, so a second unbind throws here instead of
        // clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgAppIcon = null;
        target.mTvAppName = null;
        target.mTvMessage = null;

        // Removing the listeners drops the buttons' references to the anonymous classes, which
        // hold the activity.
        viewGift.setOnClickListener(null);
        viewGift = null;
        viewAdvanced.setOnClickListener(null);
        viewAdvanced = null;
    }
}
