/*
 * Lock screen that takes a PIN typed into a passcode view and asks the presenter to unlock with
 * it.
 */
package com.pribetix.applock.ui.lock.pin;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import butterknife.BindView;

import com.pribetix.applock.R;
import com.pribetix.applock.ui.lock.LockActivity;

import in.arjsna.passcodeview.PassCodeView;

public class LockPinActivity extends LockActivity implements PassCodeView.TextChangeListener{

    @BindView(R.id.passcode_view)
    PassCodeView mPassCodeView;

    @Override
    public int getLayoutId() {
        return R.layout.ac_lock_pin;
    }

    @Override
    public void initWithArgs(@Nullable Bundle extras, @Nullable Bundle savedInstanceState) {
        super.initWithArgs(extras, savedInstanceState);
        presenter.setView(this);
        mPassCodeView.setOnTextChangeListener(this);

    }


    @Override
    public void onUnlockFailed() {
        super.onUnlockFailed();
        // Empties the entered digits after a rejected PIN so the next try starts from zero length.
        mPassCodeView.reset();
    }

    @Override
    public void onTextChanged(String text) {
        Log.d(logTag, "onTextChanged: length=" + text.length());
        // A check runs once at least four digits are entered. For example, "1234" is tried on the
        // fourth digit, and longer text is tried again on every further change.
        if (text.length() >= 4) {
            presenter.requestUnlock(text);
        }
    }
}
