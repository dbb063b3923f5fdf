/*
 * Checks and requests two runtime permissions for HomeActivity and calls back into it: storage
 * before the file vault opens, and camera, which gets a rationale dialog when the system asks for
 * one. Request code 1 stands for storage and 2 for camera. HomeActivity forwards its permission
 * results here, so onPermissionsResult can match the code and go on only when the grants pass.
 */
package com.pribetix.applock.ui.home;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class HomeActivityPermissionsDispatcher {

    private static final String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String[] cameraPermissions = {"android.permission.CAMERA"};

    private HomeActivityPermissionsDispatcher() {
    }

    /**
     * If the permission is granted, the call goes straight through. Otherwise a rationale dialog
     * takes precedence over a direct request.
     */
    static void showCameraWithPermissionCheck(HomeActivity homeActivity) {
        if (PermissionUtils.hasSelfPermissions(homeActivity, cameraPermissions)) {
            homeActivity.onCameraPermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(homeActivity, cameraPermissions)) {
            homeActivity.showCameraRationale(new HomeActivityRequestCameraPermissionRequest(homeActivity));
        } else {
            ActivityCompat.requestPermissions(homeActivity, cameraPermissions, 2);
        }
    }

    /**
     * Storage has no rationale step; if the request is denied, the vault simply stays closed.
     */
    static void openFileVaultWithPermissionCheck(HomeActivity homeActivity) {
        if (PermissionUtils.hasSelfPermissions(homeActivity, storagePermissions)) {
            homeActivity.openFileVault();
        } else {
            ActivityCompat.requestPermissions(homeActivity, storagePermissions, 1);
        }
    }

    static void onPermissionsResult(HomeActivity homeActivity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    homeActivity.openFileVault();
                }
                break;
            case 2:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    homeActivity.onCameraPermissionGranted();
                }
            default:
                break;
        }
    }

    /**
     * Holds the activity weakly, so a pending rationale dialog does not keep it alive. proceed
     * does nothing once the activity is gone, and cancel takes no action.
     */
    private static final class HomeActivityRequestCameraPermissionRequest implements PermissionRequest {
        private final WeakReference<HomeActivity> activityRef;

        private HomeActivityRequestCameraPermissionRequest(HomeActivity homeActivity) {
            this.activityRef = new WeakReference<>(homeActivity);
        }

        @Override
        public void proceed() {
            HomeActivity homeActivity = this.activityRef.get();
            if (homeActivity != null) {
                ActivityCompat.requestPermissions(homeActivity, HomeActivityPermissionsDispatcher.cameraPermissions, 2);
            }
        }

        @Override
        public void cancel() {
        }
    }
}
