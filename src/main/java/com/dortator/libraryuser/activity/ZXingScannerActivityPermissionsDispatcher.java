/*
 * Runs the CAMERA permission flow for the scanner activity and routes each outcome to its
 * annotated hooks. startCameraWithPermissionCheck starts the camera when access is already
 * granted, shows the rationale dialog when Android asks for one, or otherwise requests the
 * permission with code 1. onRequestPermissionsResult then either starts the camera or picks the
 * denied or never-ask-again dialog.
 */
package com.dortator.libraryuser.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ZXingScannerActivityPermissionsDispatcher {

  private static final int REQUEST_STARTCAMERA = 1;

  private static final String[] PERMISSION_STARTCAMERA = new String[] {"android.permission.CAMERA"};

  private ZXingScannerActivityPermissionsDispatcher() {
  }

  static void startCameraWithPermissionCheck(ZXingScannerActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCAMERA)) {
      target.startCamera();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTCAMERA)) {
        target.showDialog(new ZXingScannerActivityStartCameraPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_STARTCAMERA, REQUEST_STARTCAMERA);
      }
    }
  }

  static void onRequestPermissionsResult(ZXingScannerActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTCAMERA:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.startCamera();
        } else {
          // A refusal with no rationale left to show is treated as never-ask-again; a refusal that
          // still allows a rationale gets deniedDialog.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTCAMERA)) {
            target.whyNeverAskAgain();
          } else {
            target.deniedDialog();
          }
        }
        break;
      default:
        break;
    }
  }

  private static final class ZXingScannerActivityStartCameraPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so that a pending rationale dialog does not keep a finished activity alive;
     * proceed and cancel do nothing once it has been collected.
     */
    private final WeakReference<ZXingScannerActivity> weakTarget;

    private ZXingScannerActivityStartCameraPermissionRequest(ZXingScannerActivity target) {
      this.weakTarget = new WeakReference<ZXingScannerActivity>(target);
    }

    @Override
    public void proceed() {
      ZXingScannerActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_STARTCAMERA, REQUEST_STARTCAMERA);
    }

    @Override
    public void cancel() {
      ZXingScannerActivity target = weakTarget.get();
      if (target == null) return;
      target.deniedDialog();
    }
  }
}
