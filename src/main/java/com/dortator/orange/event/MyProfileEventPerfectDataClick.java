/*
 * A tap opens the complete-your-profile screen (PerfectDataActivity) from the profile's activity;
 * it is started without a request code, so nothing comes back here.
 */
package com.dortator.orange.event;

import android.content.Intent;
import android.view.View;

import com.dortator.orange.PerfectDataActivity;

class MyProfileEventPerfectDataClick implements View.OnClickListener {
    final MyProfileEvent profileEvent;

    MyProfileEventPerfectDataClick(MyProfileEvent profileEvent) {
        this.profileEvent = profileEvent;
    }

    @Override
    public void onClick(View arg0) {
        Intent pdIntent = new Intent();
        // The profile event's instance is both the Intent's context and the screen that starts it.
        pdIntent.setClass(this.profileEvent.instance, PerfectDataActivity.class);
        this.profileEvent.instance.startActivity(pdIntent);
    }
}
