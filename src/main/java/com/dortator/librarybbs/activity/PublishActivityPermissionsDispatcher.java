/*
 * Runs PublishActivity.initView only while both external storage read and write permissions are
 * held, and asks the system for them otherwise. initViewWithPermissionCheck is the entry point.
 * When a rationale is due, it gives the activity a request object whose proceed or cancel carries
 * the flow on. The activity forwards the permission result to onRequestPermissionsResult, which
 * picks initView or one of two refusal callbacks. Request code 0 links each request to its result.
 */
package com.dortator.librarybbs.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PublishActivityPermissionsDispatcher {
    private static final String[] PERMISSION_INITVIEW = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Both request calls pass the literal 0, and onRequestPermissionsResult reacts only to that
     * value.
     */
    private static final int REQUEST_INITVIEW = 0;

    private PublishActivityPermissionsDispatcher() {
    }

    static void initViewWithPermissionCheck(PublishActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSION_INITVIEW)) {
            activity.initView();
        } else {
            // The system reports a rationale as due when the user has refused before, so the
            // activity gets a request object instead of the dialog opening at once.
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSION_INITVIEW)) {
                activity.youWantGetItAgain(new PublishActivityInitViewPermissionRequest(activity));
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSION_INITVIEW, 0);
            }

        }
    }

    /**
     * The activity must call this from its own permission result callback; it ignores any request
     * code other than 0.
     */
    static void onRequestPermissionsResult(PublishActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.initView();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSION_INITVIEW)) {
                    activity.youDontWantPublish();
                } else {
                    activity.ifYouDontGiveme();
                }
        }
    }

    /**
     * Holds the activity weakly so a pending request does not keep a finished activity alive;
     * proceed and cancel do nothing once it is gone.
     */
    private static final class PublishActivityInitViewPermissionRequest implements PermissionRequest {
        private final WeakReference<PublishActivity> weakTarget;

        private PublishActivityInitViewPermissionRequest(PublishActivity activity) {
            this.weakTarget = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            PublishActivity activity = this.weakTarget.get();
            if (activity == null) {
                return;
            }

            ActivityCompat.requestPermissions(activity, PublishActivityPermissionsDispatcher.PERMISSION_INITVIEW, 0);
        }

        @Override
        public void cancel() {
            PublishActivity activity = this.weakTarget.get();
            if (activity == null) {
                return;
            }

            activity.ifYouDontGiveme();
        }
    }
}
