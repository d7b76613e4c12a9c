/*
 * Runs SettingActivity.getUpdate(pUrl, pVersion) only once both external-storage read and write
 * permissions are held, asking the user for them when they are not. When permission is missing,
 * the arguments are kept in the static PENDING_GETUPDATE request, and the activity must forward
 * its permission result to onRequestPermissionsResult with request code 0 so the stored call can
 * be replayed or the activity told of the refusal. The rationale path hands the same pending
 * request to the activity, which resumes the flow through proceed() or cancel(). The pending
 * request holds the activity weakly, so a collected activity turns every callback into a no-op.
 */
package com.dortator.libraryuser.activity;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class SettingActivityPermissionsDispatcher {
  private static final int REQUEST_GETUPDATE = 0;
  private static final String[] PERMISSION_GETUPDATE = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
  /**
   * Shared between getUpdateWithPermissionCheck and onRequestPermissionsResult; only the latest
   * call's arguments survive, since each new check overwrites it.
   */
  private static GrantableRequest PENDING_GETUPDATE;

  private SettingActivityPermissionsDispatcher() {
  }

  static void getUpdateWithPermissionCheck(@NonNull SettingActivity target, String pUrl,
                                           String pVersion) {
    // With both permissions already held, the update runs at once and nothing is stored.
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETUPDATE)) {
      target.getUpdate(pUrl, pVersion);
    } else {
      PENDING_GETUPDATE = new SettingActivityGetUpdatePermissionRequest(target, pUrl, pVersion);
      // True when the user has refused before without blocking further prompts; the activity then
      // shows its rationale and calls proceed() to ask again or cancel() to give up.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETUPDATE)) {
        target.showRationale(PENDING_GETUPDATE);
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_GETUPDATE, REQUEST_GETUPDATE);
      }
    }
  }

  static void onRequestPermissionsResult(@NonNull SettingActivity target, int requestCode,
                                         @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETUPDATE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_GETUPDATE != null) {
            PENDING_GETUPDATE.grant();
          }
        } else {
          // A refusal with no rationale allowed means the system will no longer show the prompt,
          // so the activity gets nevweAskAgain instead of the plain denial callback.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETUPDATE)) {
            target.nevweAskAgain();
          } else {
            target.permissionDenied();
          }
        }
        // Cleared after every outcome so a later grant cannot replay an old update request.
        PENDING_GETUPDATE = null;
        break;
      default:
        break;
    }
  }

  private static final class SettingActivityGetUpdatePermissionRequest implements GrantableRequest {
    /**
     * Weak so a pending request left in the static field does not keep a destroyed activity in
     * memory.
     */
    private final WeakReference<SettingActivity> weakTarget;

    private final String pUrl;

    private final String pVersion;

    private SettingActivityGetUpdatePermissionRequest(@NonNull SettingActivity target, String pUrl,
                                                      String pVersion) {
      this.weakTarget = new WeakReference<SettingActivity>(target);
      this.pUrl = pUrl;
      this.pVersion = pVersion;
    }

    @Override
    public void proceed() {
      SettingActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_GETUPDATE, REQUEST_GETUPDATE);
    }

    @Override
    public void cancel() {
      SettingActivity target = weakTarget.get();
      if (target == null) return;
      target.permissionDenied();
    }

    @Override
    public void grant() {
      SettingActivity target = weakTarget.get();
      if (target == null) return;
      target.getUpdate(pUrl, pVersion);
    }
  }
}
