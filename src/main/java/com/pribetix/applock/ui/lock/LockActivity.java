package com.pribetix.applock.ui.lock;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.multidots.fingerprintauth.AuthErrorCodes;
import com.multidots.fingerprintauth.FingerPrintAuthCallback;
import com.multidots.fingerprintauth.FingerPrintAuthHelper;
import com.pribetix.applock.MoreAppActivity;
import com.pribetix.applock.R;
import com.pribetix.applock.model.AppElement;
import com.pribetix.applock.model.Selfie;
import com.pribetix.applock.ui.BasePresenter;
import com.pribetix.applock.ui.advanced.AdvancedProtectionActivity;
import com.pribetix.applock.ui.baseui.BaseActivity;
import com.pribetix.applock.util.PermissionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Lock screen base: shows the locked app ("arg_app_element"), passes entries to LockPresenter,
 * listens for a fingerprint when that is turned on, and takes the selfie after wrong entries.
 * Subclasses supply the pattern or PIN input and call presenter.setView(this).
 */
public abstract class LockActivity extends BaseActivity implements LockContact.View,
        FingerPrintAuthCallback {

    @BindView(R.id.lock_app_icon)
    AppCompatImageView mImgAppIcon;
    @BindView(R.id.lock_app_name)
    AppCompatTextView mTvAppName;
    @BindView(R.id.lock_message)
    AppCompatTextView mTvMessage;

    protected LockContact.Presenter presenter;
    private FingerPrintAuthHelper fingerPrintAuthHelper;
    private boolean takingSelfie;

    @Override
    public void initWithArgs(@Nullable Bundle extras, @Nullable Bundle savedInstanceState) {
        presenter = new LockPresenter();
        AppElement appElement = extras != null ? extras.getParcelable("arg_app_element") : null;
        presenter.setAppElement(appElement);
        if (appElement != null) {
            mTvAppName.setText(appElement.getName());
            Glide.with(this).load(appElement.getIconUri()).into(mImgAppIcon);
        }
    }

    /**
     * LockPresenter is no BasePresenter; activity results reach it through onActivityResult below.
     */
    @Nullable
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The subclass has attached the view by now, which the fingerprint setting needs.
        if (presenter.isFingerprintEnabled()) {
            if (fingerPrintAuthHelper == null) {
                fingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(this, this);
            }
            fingerPrintAuthHelper.startAuth();
        }
    }

    @Override
    protected void onPause() {
        if (fingerPrintAuthHelper != null) {
            fingerPrintAuthHelper.stopAuth();
        }
        super.onPause();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The app's own lock screen goes on to the home screen; any other app is simply uncovered.
     */
    @Override
    public void onUnlockSuccess() {
        AppElement appElement = presenter.getAppElement();
        if (appElement.isMe() || getPackageName().equals(appElement.getPackageName())) {
            openHome();
        } else {
            finish();
        }
    }

    @Override
    public void onUnlockFailed() {
        mTvMessage.setText(R.string.lockscreen_wrong_password);
    }

    /**
     * Back leaves the locked app: the launcher comes to the front.
     */
    @Override
    public void onBackPressed() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(home);
        finish();
    }

    @OnClick(R.id.lock_btn_gift)
    void onGiftClick() {
        presenter.onGiftRequested();
    }

    @OnClick(R.id.lock_btn_advanced)
    void onAdvancedClick() {
        presenter.onAdvancedSettingRequested();
    }

    @Override
    public void openGift() {
        startActivity(new Intent(this, MoreAppActivity.class));
    }

    @Override
    public void openAdvancedSetting() {
        startActivity(new Intent(this, AdvancedProtectionActivity.class));
    }

    /**
     * Takes one photo with the front camera and stores it as a Selfie of the locked app. Nothing
     * happens without the camera permission or a front camera, or while a photo is being taken.
     */
    @Override
    public void takeSelfie(boolean shutterSound) {
        if (takingSelfie || !PermissionUtil.hasCameraPermission(this)) {
            return;
        }
        int cameraId = findFrontCamera();
        if (cameraId < 0) {
            return;
        }
        final Camera camera;
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            // The camera is in use by another app.
            Log.e(logTag, "takeSelfie: ", e);
            return;
        }
        takingSelfie = true;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                camera.enableShutterSound(shutterSound);
            }
            // No preview is shown; the camera still needs a surface to take a picture.
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.startPreview();
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera c) {
                    camera.release();
                    takingSelfie = false;
                    storeSelfie(data);
                }
            });
        } catch (IOException | RuntimeException e) {
            Log.e(logTag, "takeSelfie: ", e);
            camera.release();
            takingSelfie = false;
        }
    }

    private int findFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Writes the JPEG to files/selfie and records it for the locked app.
     */
    private void storeSelfie(byte[] jpeg) {
        if (jpeg == null) {
            return;
        }
        long time = System.currentTimeMillis();
        File dir = new File(getFilesDir(), "selfie");
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(logTag, "storeSelfie: cannot create " + dir);
            return;
        }
        File file = new File(dir, "selfie_" + time + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(jpeg);
        } catch (IOException e) {
            Log.e(logTag, "storeSelfie: ", e);
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        AppElement appElement = presenter.getAppElement();
        long appId = appElement.getId() == null ? 0 : appElement.getId();
        new Selfie(appId, file.getAbsolutePath(), time).save();
    }

    //=================================== Fingerprint ==============================================
    // Without hardware, a saved fingerprint or Android 6, the pattern or PIN stays the only way in.
    @Override
    public void onNoFingerPrintHardwareFound() {
        Log.d(logTag, "onNoFingerPrintHardwareFound: ");
    }

    @Override
    public void onNoFingerPrintRegistered() {
        Log.d(logTag, "onNoFingerPrintRegistered: ");
    }

    @Override
    public void onBelowMarshmallow() {
        Log.d(logTag, "onBelowMarshmallow: ");
    }

    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
        presenter.handleAuthResult(true);
    }

    /**
     * Only a finger that was not recognised counts as a wrong entry; other errors are sensor
     * messages.
     */
    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {
        Log.d(logTag, "onAuthFailed: " + errorCode + " " + errorMessage);
        if (errorCode == AuthErrorCodes.CANNOT_RECOGNIZE_ERROR) {
            presenter.handleAuthResult(false);
        }
    }
}
