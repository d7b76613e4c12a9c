/*
 * A tap on the profile's address row calls my_profile_child with the key "adr" and the number 0.
 */
package com.dortator.orange.event;

import android.view.View;

class MyProfileEventAddressListClick implements View.OnClickListener {
    final MyProfileEvent profileEvent;

    MyProfileEventAddressListClick(MyProfileEvent profileEvent) {
        this.profileEvent = profileEvent;
    }

    @Override
    public void onClick(View v) {
        profileEvent.my_profile_child("adr", 0);
    }
}
