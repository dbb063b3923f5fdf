/*
 * Connects the PIN activity's mPassCodeView field to the layout's passcode view and releases it in
 * unbind, extending the parent binding.
 */
package com.pribetix.applock.ui.lock.pin;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.pribetix.applock.R;
import com.pribetix.applock.ui.lock.LockActivity_ViewBinding;

import in.arjsna.passcodeview.PassCodeView;

public class LockPinActivity_ViewBinding extends LockActivity_ViewBinding {
    private LockPinActivity target;

    @UiThread
    public LockPinActivity_ViewBinding(LockPinActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if passcode_view is missing or is not a PassCodeView.
        target.mPassCodeView = Utils.findRequiredViewAsType(source, R.id.passcode_view, "field 'mPassCodeView'", PassCodeView.class);
    }

    @Override
    public void unbind() {
        LockPinActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The child's field is released before super.unbind clears the parent's bindings.
        target.mPassCodeView = null;

        super.unbind();
    }
}
