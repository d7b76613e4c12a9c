/*
 * A tap on the profile's email row calls my_profile_child with the key "email" and the number
 * 1300.
 */
package com.dortator.orange.event;

import android.view.View;

class MyProfileEventEmailClick implements View.OnClickListener {
    final MyProfileEvent profileEvent;

    MyProfileEventEmailClick(MyProfileEvent profileEvent) {
        this.profileEvent = profileEvent;
    }

    @Override
    public void onClick(View v) {
        profileEvent.my_profile_child("email", 1300);
    }
}
