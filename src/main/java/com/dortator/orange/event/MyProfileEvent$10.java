package com.dortator.orange.event;

import android.view.View;

class MyProfileEvent$10 implements View.OnClickListener {
    final MyProfileEvent this$0;

    MyProfileEvent$10(MyProfileEvent this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        // Opens the email screen with request code 1300 for its result.
        this$0.my_profile_child("email", 1300);
    }
}
