/*
 * Lock screen that takes a drawn pattern and hands it to the shared presenter as the unlock
 * secret.
 */
package com.pribetix.applock.ui.lock.pattern;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.pribetix.applock.R;
import com.pribetix.applock.SessionManager;
import com.pribetix.applock.model.Setting;
import com.pribetix.applock.ui.lock.LockActivity;

import java.util.List;

import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView;

public class LockPatternActivity extends LockActivity implements PatternView.OnPatternListener {

    @BindView(R.id.pattern_lock_view)
    PatternView mLockView;

    @Override
    public int getLayoutId() {
        return R.layout.ac_lock_pattern;
    }

    @Override
    public void initWithArgs(@Nullable Bundle extras, @Nullable Bundle savedInstanceState) {
        // Parent setup runs first. The presenter then gets this activity as its view, which its
        // unlock callbacks need.
        super.initWithArgs(extras, savedInstanceState);
        presenter.setView(this);
        setupPatternView();
    }

    @Override
    public void onPatternStart() {

    }

    @Override
    public void onPatternCleared() {

    }

    @Override
    public void onUnlockFailed() {
        super.onUnlockFailed();
        // Clears the drawn pattern after a rejected attempt so a new one can be drawn.
        mLockView.clearPattern();
    }

    private void setupPatternView() {
        Setting userSetting = SessionManager.getInstance().getSetting();
        // Stealth mode follows the user's hide-pattern setting, so the drawn path is not shown
        // when it is on.
        mLockView.setInStealthMode(userSetting.isHidePattern());
        mLockView.setOnPatternListener(this);
    }

    @Override
    public void onPatternCellAdded(List<PatternView.Cell> pattern) {

    }

    @Override
    public void onPatternDetected(List<PatternView.Cell> pattern) {
        // A completed pattern is sent as a SHA-1 string, which requestUnlock compares against the
        // stored password.
        presenter.requestUnlock(PatternUtils.patternToSha1String(pattern));
    }


}
