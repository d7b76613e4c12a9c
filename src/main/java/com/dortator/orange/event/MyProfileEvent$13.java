package com.dortator.orange.event;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

class MyProfileEvent$13 implements View.OnClickListener {
    final MyProfileEvent this$0;
    final SimpleDraweeView val$photo;

    MyProfileEvent$13(MyProfileEvent this$0, SimpleDraweeView simpleDraweeView) {
        this.this$0 = this$0;
        this.val$photo = simpleDraweeView;
    }

    @Override
    public void onClick(View v) {
        // The tag holds the chosen image's path. Without it nothing is uploaded and a toast
        // prompts the user to pick one.
        if (val$photo.getTag() != null) {
            this$0.ImageUp(String.valueOf(val$photo.getTag()));
        } else {
            this$0.instance.showToast("请设置选取图片裁剪");
        }
    }
}
