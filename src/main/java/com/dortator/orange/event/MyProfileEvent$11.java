package com.dortator.orange.event;

import android.view.View;

class MyProfileEvent$11 implements View.OnClickListener {
    final MyProfileEvent this$0;

    MyProfileEvent$11(MyProfileEvent this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        // Opens the address screen with request code 0 for its result.
        this$0.my_profile_child("adr", 0);
    }
}
