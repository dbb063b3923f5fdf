package com.pribetix.applock.ui.lock;

import android.content.Context;
import android.content.Intent;

import com.pribetix.applock.model.AppElement;

/**
 * Contract between a lock screen and LockPresenter.
 */
public interface LockContact {
    interface View {
        Context getContext();

        void openGift();

        void openAdvancedSetting();

        void onUnlockSuccess();

        void onUnlockFailed();

        /**
         * Takes a photo with the front camera and stores it as a Selfie of the locked app.
         */
        void takeSelfie(boolean shutterSound);
    }

    interface Presenter {
        boolean isUnlocked();

        void setAppElement(AppElement appElement);

        AppElement getAppElement();

        void setView(View view);

        void onGiftRequested();

        void onAdvancedSettingRequested();

        /**
         * Checks the entered password: a match unlocks, a mismatch counts as a failure and may
         * take a selfie.
         */
        void requestUnlock(String password);

        void handleAuthResult(boolean success);

        boolean isFingerprintEnabled();

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
