/*
 * Settings screen that shows the lock type, exit delay and on/off options, and forwards every tap
 * to a SettingPresenter. The presenter changes the stored setting and calls back one of the
 * on...Changed methods, so each widget is redrawn from the saved value. Choices that need a dialog
 * go out with a target request code, 1003 for lock type and 1002 for exit delay, and come back
 * through onActivityResult to the presenter. Fingerprint state lives in the FINGER_PRINT shared
 * preference. The fingerprint helper runs between onResume and onPause, and its callbacks enable
 * or disable the fingerprint switch.
 */
package com.pribetix.applock.ui.setting;

import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribetix.applock.R;
import com.pribetix.applock.model.Setting;
import com.pribetix.applock.ui.advanced.AdvancedProtectionActivity;
import com.pribetix.applock.ui.baseui.BaseActivity;
import com.pribetix.applock.ui.baseui.BaseFragment;
import com.pribetix.applock.ui.view.RateDialog;
import com.pribetix.applock.util.SharedPrefsUtils;
import com.multidots.fingerprintauth.FingerPrintAuthCallback;
import com.multidots.fingerprintauth.FingerPrintAuthHelper;
import com.multidots.fingerprintauth.FingerPrintUtils;

public class SettingFragment extends BaseFragment implements SettingContact.View, FingerPrintAuthCallback {

    /**
     * Static so the presenter can read it. It is set when the helper reports no enrolled
     * fingerprint and cleared in onFingerprintReady.
     */
    public static boolean noFingerprintRegistered;
    @BindView(R.id.tvExitTime)
    AppCompatTextView mTvTimeExit;
    @BindView(R.id.tvPasswordType)
    AppCompatTextView mTvPasswordType;
    @BindView(R.id.switchHidePattern)
    SwitchCompat mSwitchHidePattern;
    @BindView(R.id.switchLockNewApp)
    SwitchCompat mSwitchLockNewApp;
    @BindView(R.id.switchNotification)
    SwitchCompat mSwitchNotification;
    @BindView(R.id.switch_finger_print)
    SwitchCompat mSwitchFingerprint;
    /**
     * Created in onFragmentViewCreated; every click handler and onActivityResult call it.
     */
    private SettingPresenter presenter;
    FingerPrintAuthHelper fingerprintHelper;

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before onResume first calls startAuth. The helper reports back
        // through this fragment's FingerPrintAuthCallback methods.
        fingerprintHelper = FingerPrintAuthHelper.getHelper(getContext(), this);
    }

    @Override
    public void onFragmentViewCreated(View view, @Nullable Bundle arguments,
                                      @Nullable Bundle savedInstanceState) {

        presenter = new SettingPresenter();
        presenter.setView(this);
        loadNativeAd(getString(R.string.admob_setting_native_id));
        // Fills every widget once from the presenter's current setting; later changes arrive
        // through the on...Changed callbacks.
        bindSetting(presenter.getSetting());
    }

    @Override
    public void onLockTypeChanged() {
        Log.d(logTag, "lockTypeChanged: ");
        updateLockTypeText(presenter.getSetting().getLockType());
    }

    @Override
    public void onTimeExitChanged() {
        Log.d(logTag, "timeExitChanged: ");
        updateTimeExitText(presenter.getSetting().getTimeExit());
    }

    @Override
    public void onHidePatternChanged() {
        Log.d(logTag, "hidePatternChanged: ");
        mSwitchHidePattern.setChecked(presenter.getSetting().isHidePattern());
    }

    @Override
    public void onNotificationChanged() {
        Log.d(logTag, "notificationChanged: ");
        mSwitchNotification.setChecked(presenter.getSetting().isNotification());
        // Runs after the switch is set from the saved value, so the broadcast matches the new
        // notification setting: checked sends the show action, unchecked the hide action.
        getContext().sendBroadcast(new Intent(mSwitchNotification.isChecked()
                ? "action_show_notification" : "action_hide_notification"));
    }

    @Override
    public void onFingerprintReady() {
        // Reached when the user returns from the system security settings (request 323). Auth
        // restarts and the switch becomes usable again.
        fingerprintHelper.startAuth();
        noFingerprintRegistered = false;
        mSwitchFingerprint.setEnabled(true);
        mSwitchFingerprint.setClickable(true);
    }

    @Override
    public void onFingerprintStateLoaded() {
        // Redraws the switch from the preference the presenter just wrote, defaulting to off when
        // it was never set.
        mSwitchFingerprint.setChecked
                (SharedPrefsUtils.getBooleanPref(getContext(), "FINGER_PRINT", false));
    }

    @Override
    public void onLockNewAppChanged() {
        Log.d(logTag, "lockNewAppChanged: ");
        mSwitchLockNewApp.setChecked(presenter.getSetting().isLockNewApp());
    }

    @Override
    public void openPasswordTypeDialog() {
        Log.d(logTag, "openDialogChoosePasswordType: ");
        PasswordTypeDialog dialog = PasswordTypeDialog.newInstance(null);
        // Request code 1003 is the case under which the presenter reads the chosen lock type.
        dialog.setTargetFragment(this, 1003);
        showDialog(dialog, PasswordTypeDialog.class.getSimpleName());
    }

    @Override
    public void openExitTimeDialog() {
        Log.d(logTag, "openDialogExitTime: ");
        Bundle args = new Bundle();
        // Passes the current delay so the dialog can highlight the matching item.
        args.putInt("arg_time_exit", presenter.getSetting().getTimeExit());
        TimeExitDialog dialog = TimeExitDialog.newInstance(args);
        // 1002 routes the dialog's result to the presenter's exit-time case.
        dialog.setTargetFragment(this, 1002);
        showDialog(dialog, TimeExitDialog.class.getSimpleName());
    }

    @Override
    public void openAdvancedProtection() {
        Log.d(logTag, "openAdvancedProtect: ");
        startActivity(new Intent(getContext(), AdvancedProtectionActivity.class));
    }

    @Override
    public void openRateDialog() {
        FragmentManager manager = ((BaseActivity) getActivity()).getSupportFragmentManager();
        RateDialog dialog = new RateDialog();
        dialog.show(manager, "");
    }

    @OnClick({R.id.tvRowNotification, R.id.switchNotification})
    void onNotificationClick() {
        presenter.toggleNotification();
    }

    @OnClick({R.id.tvRowFingerPrint, R.id.switch_finger_print})
    void onFingerprintClick() {
        // Without fingerprint hardware the setting is never toggled; the tap only shows a toast.
        if (FingerPrintUtils.isSupportedHardware(getContext())) {
            presenter.toggleFingerprint();
        } else {
            Toast.makeText(getContext(), "Your device doesn't support fingerprint authentication",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (!FingerPrintUtils.isSupportedHardware(getContext())) {
            // Only the switch stops taking taps. The fingerprint row stays clickable and still
            // leads to the toast in onFingerprintClick.
            mSwitchFingerprint.setClickable(false);
        }
    }

    @OnClick({R.id.tvRowPattern, R.id.switchHidePattern})
    void onHidePatternClick() {
        Log.d(logTag, "onHidePatternClick: ");
        presenter.toggleHidePattern();
    }

    @OnClick({R.id.tvRowLockNewApp, R.id.switchLockNewApp})
    void onLockNewAppClick() {
        Log.d(logTag, "onLockNewAppClick: ");
        presenter.toggleLockNewApp();
    }

    @OnClick(R.id.tvRowAdvancedProtect)
    void onAdvancedClick() {
        Log.d(logTag, "onAdvancedClick: ");
        presenter.openAdvancedProtection();
    }

    @OnClick(R.id.tvRowExitTime)
    void onExitTimeClick() {
        Log.d(logTag, "onExitTimeClick: ");
        presenter.showTimeExitDialog();
    }

    @OnClick(R.id.tvRowPasswordType)
    void onPasswordTypeClick() {
        Log.d(logTag, "onPasswordTypeClick: ");
        presenter.showPasswordTypeDialog();
    }

    @OnClick(R.id.tvRowRateApp)
    void onRateAppClick() {
        Log.d(logTag, "onRateAPpClick: ");
        presenter.openRateDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter runs after notifyHostActivity. Request 323 from the security-settings
        // prompt also lands here, because the presenter starts it from this fragment.
        notifyHostActivity();
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    private void bindSetting(Setting setting) {
        updateTimeExitText(setting.getTimeExit());
        updateLockTypeText(setting.getLockType());
        mSwitchHidePattern.setChecked(setting.isHidePattern());
        mSwitchNotification.setChecked(setting.isNotification());
        mSwitchLockNewApp.setChecked(setting.isLockNewApp());
        // The fingerprint switch reads the FINGER_PRINT preference rather than the Setting object.
        mSwitchFingerprint.setChecked(SharedPrefsUtils.getBooleanPref(getContext(), "FINGER_PRINT", false));
    }

    /**
     * timeExit is in milliseconds. -1 shows the screen-off text, 2000 two seconds; any other value,
     * including 30000, shows the thirty-seconds text.
     */
    private void updateTimeExitText(int timeExit) {
        if (timeExit == -1) {
            mTvTimeExit.setText(getString(R.string.lng_timeExitImmediately));
        } else if (timeExit == 2000) {
            mTvTimeExit.setText(getString(R.string.lng_twoSecondsLater));
        } else {
            mTvTimeExit.setText(getString(R.string.lng_thirtySecondsLater));
        }
    }

    private void updateLockTypeText(int lockType) {
        // 0 shows pattern and any other value shows PIN; for example, 1 from the PIN choice in
        // PasswordTypeDialog shows the PIN text.
        mTvPasswordType.setText(getString(lockType == 0 ? R.string.lng_pattern : R.string.lng_pin));
    }

    @Override
    public void onNoFingerPrintHardwareFound() {
        mSwitchFingerprint.setEnabled(false);
        mSwitchFingerprint.setClickable(false);
        // Unlike the other disabling callbacks, this one also makes the fingerprint row
        // unclickable, looking it up in the host activity's views.
        getActivity().findViewById(R.id.tvRowFingerPrint).setClickable(false);
    }

    @Override
    public void onNoFingerPrintRegistered() {
        Log.d(logTag, "onNoFingerPrintRegistered: ");
        mSwitchFingerprint.setEnabled(false);
        mSwitchFingerprint.setClickable(false);
        // Lets the presenter's toggle offer the security settings instead of switching fingerprint
        // on.
        noFingerprintRegistered = true;
    }

    @Override
    public void onBelowMarshmallow() {
        mSwitchFingerprint.setEnabled(false);
        mSwitchFingerprint.setClickable(false);
    }

    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
        Log.d(logTag, "onAuthSuccess: ");
    }

    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {
        Log.d(logTag, "onAuthFailed: ");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops listening whenever the screen leaves the foreground; onResume starts it again.
        fingerprintHelper.stopAuth();
    }

    @Override
    public void onResume() {
        super.onResume();
        fingerprintHelper.startAuth();
    }
}
