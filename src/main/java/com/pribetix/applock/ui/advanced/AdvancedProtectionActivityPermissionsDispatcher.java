/*
 * Drives the camera permission flow for AdvancedProtectionActivity using PermissionsDispatcher
 * helpers. requestCameraPermission takes one of three paths: already granted, show a rationale, or
 * ask the system with request code 0. onRequestPermissionsResult then turns results for code 0
 * into onCameraReady or showNeverAskForCamera. The rationale path gives the activity a
 * PermissionRequest that asks again on proceed.
 */
package com.pribetix.applock.ui.advanced;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class AdvancedProtectionActivityPermissionsDispatcher {
    private static final String[] permissions = {"android.permission.CAMERA"};

    private AdvancedProtectionActivityPermissionsDispatcher() {
    }

    static void requestCameraPermission(AdvancedProtectionActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.onCameraReady();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
            target.showRationaleDialog(new AdvancedProtectionActivityOnCameraReadyPermissionRequest(target));
        } else {
            // Request code 0 must match case 0 in onRequestPermissionsResult, or the result is
            // ignored.
            ActivityCompat.requestPermissions(target, permissions, 0);
        }

    }

    static void onRequestPermissionsResult(AdvancedProtectionActivity target, int requestCode,
                                           int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onCameraReady();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
                    target.showNeverAskForCamera();
                }
            default:
        }
    }

    private static final class AdvancedProtectionActivityOnCameraReadyPermissionRequest implements PermissionRequest {
        @Override
        public void cancel() {

        }

        /**
         * The weak reference lets the activity be collected while the dialog's request is pending,
         * in which case proceed does nothing.
         */
        private final WeakReference<AdvancedProtectionActivity> activityRef;

        private AdvancedProtectionActivityOnCameraReadyPermissionRequest(AdvancedProtectionActivity target) {
            this.activityRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            AdvancedProtectionActivity target = this.activityRef.get();
            if (target == null) {
                return;
            }

            ActivityCompat.requestPermissions(target, AdvancedProtectionActivityPermissionsDispatcher.permissions, 0);
        }
    }
}
