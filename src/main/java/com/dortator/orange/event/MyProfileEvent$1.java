package com.dortator.orange.event;

import android.content.Intent;
import android.view.View;

import com.dortator.orange.PerfectDataActivity;

/**
 * Tapping the profile title opens PerfectDataActivity as a plain start, with no result expected.
 */
class MyProfileEvent$1 implements View.OnClickListener {
    final MyProfileEvent this$0;

    MyProfileEvent$1(MyProfileEvent this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View arg0) {
        Intent pdIntent = new Intent();
        pdIntent.setClass(this.this$0.instance, PerfectDataActivity.class);
        this.this$0.instance.startActivity(pdIntent);
    }
}
