/*
 * Gates the activity's camera-and-microphone work behind a runtime check that covers both
 * permissions together. showNeedsPermissionWithPermissionCheck does one of three things: it runs
 * the work at once, asks the activity to explain first, or asks the system.
 * onRequestPermissionsResult then turns the system's answer for request code 0 into the activity's
 * granted, denied or never-ask-again callback.
 */
package com.netease.nim.avchatkit.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class AVChatActivityPermissionsDispatcher {
    private static final int REQUEST_SHOWNEEDSPERMISSION = 0;

    private static final String[] PERMISSION_SHOWNEEDSPERMISSION = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

    private AVChatActivityPermissionsDispatcher() {
    }

    /**
     * Both permissions must already be held to skip the prompt; if only one is granted, the system
     * is asked for the pair again.
     */
    static void showNeedsPermissionWithPermissionCheck(AVChatActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWNEEDSPERMISSION)) {
            target.showNeedsPermission();
        } else {
            // When the platform says a rationale is due, the activity gets a request object and
            // decides later whether to prompt, instead of prompting now.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWNEEDSPERMISSION)) {
                target.showRationale(new AVChatActivityShowNeedsPermissionPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_SHOWNEEDSPERMISSION, REQUEST_SHOWNEEDSPERMISSION);
            }
        }
    }

    static void onRequestPermissionsResult(AVChatActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWNEEDSPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showNeedsPermission();
                } else {
                    // A denial with no rationale offered means the user chose not to be asked
                    // again, so prompting again would not help.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWNEEDSPERMISSION)) {
                        target.showNeverAskAgain();
                    } else {
                        target.showPermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    private final static class AVChatActivityShowNeedsPermissionPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale prompt does not keep a finished activity alive; both
         * callbacks do nothing once it has been collected.
         */
        private final WeakReference<AVChatActivity> weakTarget;

        private AVChatActivityShowNeedsPermissionPermissionRequest(AVChatActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            AVChatActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWNEEDSPERMISSION,
                    REQUEST_SHOWNEEDSPERMISSION);
        }

        @Override
        public void cancel() {
            AVChatActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }
            target.showPermissionDenied();
        }
    }
}
