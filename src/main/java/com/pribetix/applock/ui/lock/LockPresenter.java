/*
 * Decides unlock attempts for one locked app and reports each outcome to the bound view.
 * requestUnlock checks a typed or drawn secret, and handleAuthResult takes a ready yes/no result.
 * On success, both paths set the unlocked flag, reset the failure count and record the unlock for
 * the app's package with LockManager. On failure, they count the attempt and may ask for a selfie.
 * setView must be called first because both paths call the view, and success also reads the app
 * element.
 */
package com.pribetix.applock.ui.lock;

import android.content.Intent;
import android.util.Log;

import com.pribetix.applock.LockManager;
import com.pribetix.applock.SessionManager;
import com.pribetix.applock.model.AppElement;
import com.pribetix.applock.model.SelfieSetting;
import com.pribetix.applock.model.Setting;
import com.pribetix.applock.util.SharedPrefsUtils;

public class LockPresenter implements LockContact.Presenter {
    public static final String TAG = "LockPresenter";

    private LockContact.View view;

    /**
     * Wrong entries since the last successful unlock.
     */
    private int failedAttempts;
    private boolean unlocked;

    private AppElement appElement;
    private SelfieSetting selfieSetting = SelfieSetting.getSetting();
    private Setting setting = Setting.getSetting();

    @Override
    public boolean isUnlocked() {
        return unlocked;
    }

    @Override
    public void setAppElement(AppElement appElement) {
        this.appElement = appElement;
    }

    @Override
    public AppElement getAppElement() {
        return appElement;
    }

    @Override
    public void setView(LockContact.View view) {
        this.view = view;
    }

    @Override
    public void onGiftRequested() {
        view.openGift();
    }

    @Override
    public void onAdvancedSettingRequested() {
        view.openAdvancedSetting();
    }

    @Override
    public void requestUnlock(String password) {
        Log.d(TAG, "requestUnlock: ");
        // The input must match the session password exactly. Pattern screens pass a SHA-1 string
        // of the pattern, so for them the stored value has to be in that same form.
        if (SessionManager.getInstance().getPassword().equals(password)) {
            unlocked = true;
            failedAttempts = 0;
            LockManager.getInstance().recordUnlock(appElement.getPackageName());
            view.onUnlockSuccess();
        } else {
            unlocked = false;
            view.onUnlockFailed();
            // The count grows after the view is told, and before takeSelfieIfNeeded, so that check
            // includes this failure.
            failedAttempts++;
            takeSelfieIfNeeded();
        }
    }

    @Override
    public void handleAuthResult(boolean success) {
        if (success) {
            unlocked = true;
            failedAttempts = 0;
            LockManager.getInstance().recordUnlock(appElement.getPackageName());
            view.onUnlockSuccess();
        } else {
            unlocked = false;
            view.onUnlockFailed();
            failedAttempts++;
            takeSelfieIfNeeded();
        }
    }

    @Override
    public boolean isFingerprintEnabled() {
        return SharedPrefsUtils.getBooleanPref(view.getContext(), "FINGER_PRINT", false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Fires on every failure at or past the limit, not only the first, because only a success
     * resets failedAttempts. Example: with limit 3, the wrong entries that make the count 3 and 4
     * both request a selfie.
     */
    private void takeSelfieIfNeeded() {
        if (!selfieSetting.isEnable()) {
            return;
        }
        if (selfieSetting.getIncorrectLimit() <= failedAttempts) {
            view.takeSelfie(selfieSetting.isShutterSound());
        }
    }
}
