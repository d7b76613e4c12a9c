/*
 * Lets PublishArtcleFragment.selectPic run only once the camera and external-storage read and
 * write permissions are held. If all are already granted it is called at once; otherwise they are
 * requested under code 1, and onRequestPermissionsResult calls selectPic when that code returns
 * with every grant.
 */
package com.dortator.librarybbs.fragments;

import permissions.dispatcher.PermissionUtils;

final class PublishArtcleFragmentPermissionsDispatcher {
  private static final int REQUEST_SELECTPIC = 1;

  private static final String[] PERMISSION_SELECTPIC = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private PublishArtcleFragmentPermissionsDispatcher() {
  }

  static void selectPicWithPermissionCheck(PublishArtcleFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SELECTPIC)) {
      target.selectPic();
    } else {
      target.requestPermissions(PERMISSION_SELECTPIC, REQUEST_SELECTPIC);
    }
  }

  static void onRequestPermissionsResult(PublishArtcleFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      // A denied result, or any other request code, does nothing.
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
