/*
 * Handles the server reply to an avatar upload by first clearing the loading indicator on the
 * profile view. A result with an image URL shows a success toast and closes the screen, and a null
 * result shows a failure toast.
 */
package com.dortator.orange.event;

import com.dortator.orange.R;
import com.dortator.orange.JsonCallback;
import com.dortator.orange.data.UpLoadData;

import org.json.JSONObject;

/**
 * 头像上传回调
 */
class AvatarUploadCallback implements JsonCallback {

    final MyProfileEvent profileEvent;

    AvatarUploadCallback(MyProfileEvent profileEvent) {
        this.profileEvent = profileEvent;
    }

    @Override
    public void callBack(Object data, JSONObject error) {
        profileEvent.instance.hideLoading(null, R.id.profile);
        if (data != null) {
            // A non-null result whose imgurl is null shows no toast and leaves the screen open.
            if (((UpLoadData) data).imgurl != null) {
                profileEvent.instance.showToast("头像上传成功，请耐心等待审核");
                profileEvent.instance.finish();
            }
        } else {
            profileEvent.instance.showToast("头像上传失败");
        }
    }
}
