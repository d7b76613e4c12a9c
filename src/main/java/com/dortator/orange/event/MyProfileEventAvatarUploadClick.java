/*
 * A tap on the upload button uploads the image chosen for the photo view, or tells the member to
 * pick and crop one first.
 */
package com.dortator.orange.event;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

class MyProfileEventAvatarUploadClick implements View.OnClickListener {
    final MyProfileEvent profileEvent;
    final SimpleDraweeView photo;

    MyProfileEventAvatarUploadClick(MyProfileEvent profileEvent, SimpleDraweeView photo) {
        this.profileEvent = profileEvent;
        this.photo = photo;
    }

    @Override
    public void onClick(View v) {
        // The photo's tag, turned into text, is what ImageUp gets; while the tag is null nothing
        // is uploaded.
        if (photo.getTag() != null) {
            profileEvent.ImageUp(String.valueOf(photo.getTag()));
        } else {
            profileEvent.instance.showToast("请设置选取图片裁剪");
        }
    }
}
