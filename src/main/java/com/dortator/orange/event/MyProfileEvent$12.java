package com.dortator.orange.event;

import android.view.View;

import java.util.ArrayList;

class MyProfileEvent$12 implements View.OnClickListener {
    final MyProfileEvent this$0;

    MyProfileEvent$12(MyProfileEvent this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        // Opens the image selector with no preselected images. The value "1" is passed through
        // unchanged.
        this$0.instance.openImageSelector((ArrayList) null, "1");
    }
}
