/*
 * Lets PublishTextFragment.selectPic run only once the camera and external-storage read and write
 * permissions are held. If all are granted it is called directly; otherwise they are requested
 * under code 2, and onRequestPermissionsResult calls selectPic only when code 2 comes back with
 * every permission granted.
 */
package com.dortator.librarybbs.fragments;

import permissions.dispatcher.PermissionUtils;

final class PublishTextFragmentPermissionsDispatcher {
  private static final int REQUEST_SELECTPIC = 2;

  private static final String[] PERMISSION_SELECTPIC = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private PublishTextFragmentPermissionsDispatcher() {
  }

  static void selectPicWithPermissionCheck(PublishTextFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SELECTPIC)) {
      target.selectPic();
    } else {
      target.requestPermissions(PERMISSION_SELECTPIC, REQUEST_SELECTPIC);
    }
  }

  static void onRequestPermissionsResult(PublishTextFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SELECTPIC:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.selectPic();
      }
      break;
      default:
      break;
    }
  }
}
