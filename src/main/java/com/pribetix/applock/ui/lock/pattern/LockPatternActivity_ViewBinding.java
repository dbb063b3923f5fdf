/*
 * Connects the pattern activity's mLockView field to the layout's pattern view and releases it
 * again in unbind, on top of the parent binding.
 */
package com.pribetix.applock.ui.lock.pattern;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.pribetix.applock.R;
import com.pribetix.applock.ui.lock.LockActivity_ViewBinding;

import me.zhanghai.android.patternlock.PatternView;

public class LockPatternActivity_ViewBinding extends LockActivity_ViewBinding {
    private LockPatternActivity target;

    @UiThread
    public LockPatternActivity_ViewBinding(LockPatternActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the layout lacks pattern_lock_view or if that view is not a PatternView.
        target.mLockView = Utils.findRequiredViewAsType(source, R.id.pattern_lock_view, "field 'mLockView'", PatternView.class);
    }

    @Override
    public void unbind() {
        LockPatternActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw.
        this.target = null;

        target.mLockView = null;

        super.unbind();
    }
}
