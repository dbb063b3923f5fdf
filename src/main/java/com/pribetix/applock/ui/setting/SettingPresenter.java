/*
 * Holds the Setting loaded at construction and applies every change the settings screen asks for:
 * each toggle inverts one flag, saves it and tells the view to redraw it. Results of the lock-type
 * and exit-time dialogs arrive through onActivityResult by request code. Fingerprint on/off is
 * kept in the FINGER_PRINT preference instead of the Setting. setView or attachView must run
 * before any method that calls back into the view.
 */
package com.pribetix.applock.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import com.pribetix.applock.LockManager;
import com.pribetix.applock.R;
import com.pribetix.applock.SessionManager;
import com.pribetix.applock.model.Setting;
import com.pribetix.applock.ui.BaseView;
import com.pribetix.applock.ui.dialog.AlertDialog;
import com.pribetix.applock.util.SharedPrefsUtils;

public class SettingPresenter implements SettingContact.Presenter {

    private static final String TAG = SettingPresenter.class.getSimpleName();
    private SettingContact.View view;
    private Setting setting;

    public SettingPresenter() {
        this.setting = Setting.getSetting();
    }

    @Override
    public void attachView(BaseView view) {
        // The cast throws ClassCastException if the view is not a SettingContact.View.
        setView((SettingContact.View) view);
    }

    public Setting getSetting() {
        return setting;
    }

    public void setView(SettingContact.View view) {
        this.view = view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle results;
        switch (requestCode) {
            case 1003:
                // The dialog's values are read from the arg_bundle extra. A null intent gives a
                // null bundle, which the apply method ignores.
                results = data != null ? data.getBundleExtra("arg_bundle") : null;
                applyPasswordTypeResult(resultCode, results);
                break;
            case 1002:
                results = data != null ? data.getBundleExtra("arg_bundle") : null;
                applyTimeExitResult(resultCode, results);
                break;
            // 323 is the code the fingerprint prompt below uses to open the system security
            // settings.
            case 323:
                // returned from the system security settings
                Log.d(TAG, "onActivityResult: ");
                view.onFingerprintReady();
                // Other request codes fall through with no effect.
                break;
        }
    }

    public void showPasswordTypeDialog() {
        view.openPasswordTypeDialog();
    }

    private void applyPasswordTypeResult(int resultCode, Bundle results) {
        if (resultCode != Activity.RESULT_OK || results == null) {
            return;
        }
        // A missing key gives 0, the pattern type.
        int passwordType = results.getInt("arg_password_type"
                , 0);
        applyLockType(passwordType);
    }

    public void applyLockType(int lockType) {
        // Id and password come from the session's current setting, so only the lock type differs
        // from it.
        Setting currentSetting = SessionManager.getInstance().getSetting();
        setting.setId(currentSetting.getId());
        setting.setLockType(lockType);
        setting.setPassword(currentSetting.getPassword());
        view.onLockTypeChanged();
    }

    public void showTimeExitDialog() {
        view.openExitTimeDialog();
    }

    private void applyTimeExitResult(int resultCode, Bundle results) {
        if (resultCode != Activity.RESULT_OK || results == null) {
            return;
        }
        // A missing key gives 2000, the two-second delay.
        int timeExit = results.getInt("arg_time_exit"
                , 2000);
        applyTimeExit(timeExit);
    }

    public void applyTimeExit(int timeExit) {
        setting.setTimeExit(timeExit);
        setting.save();
        view.onTimeExitChanged();
        // Called after save, so anything loadTimeExit reads already holds the new delay.
        LockManager.getInstance().loadTimeExit();
    }

    public void toggleHidePattern() {
        setting.setHidePattern(!setting.isHidePattern());
        setting.save();
        view.onHidePatternChanged();
    }

    public void toggleNotification() {
        setting.setNotification(!setting.isNotification());
        setting.save();
        view.onNotificationChanged();
    }

    public void toggleFingerprint() {
        // Three cases. If it is off and no fingerprint is enrolled, a prompt opens and the
        // preference stays off. If it is off otherwise, it turns on. If it is on, it turns off.
        if (!SharedPrefsUtils.getBooleanPref(view.getContext(), "FINGER_PRINT", false)) {
            if (SettingFragment.noFingerprintRegistered) {
                new AlertDialog.Builder(view.getContext())
                        .setTitle(R.string.lng_openSettings)
                        .setMessage(R.string.lng_hasNoFingerprintSaved)
                        .setNegativeButton(R.string.lng_reject, new AlertDialog.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        })
                        .setPositiveButton(R.string.lng_agree, new AlertDialog.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Started from the fragment with 323, so the return reaches
                                // SettingFragment.onActivityResult and then case 323 above. This
                                // needs the view to be a SettingFragment.
                                Intent fingerPrintSettings = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                                ((SettingFragment) view).startActivityForResult(fingerPrintSettings, 323);
                            }
                        }).show();
            } else {
                SharedPrefsUtils.setBooleanPref(view.getContext(), "FINGER_PRINT", true);
                view.onFingerprintStateLoaded();
            }
        } else {
            SharedPrefsUtils.setBooleanPref(view.getContext(), "FINGER_PRINT", false);
            view.onFingerprintStateLoaded();
        }
    }

    public void toggleLockNewApp() {
        setting.setLockNewApp(!setting.isLockNewApp());
        setting.save();
        view.onLockNewAppChanged();
    }

    public void openAdvancedProtection() {
        view.openAdvancedProtection();
    }

    public void openRateDialog() {
        view.openRateDialog();
    }
}
