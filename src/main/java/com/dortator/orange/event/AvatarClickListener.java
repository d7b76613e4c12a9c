/*
 * Forwards each click on the attached view to the profile event's my_profile_child, always with
 * the fixed arguments "touxiang" and 900.
 */
package com.dortator.orange.event;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {

    final MyProfileEvent profileEvent;

    AvatarClickListener(MyProfileEvent profileEvent) {
        this.profileEvent = profileEvent;
    }

    @Override
    public void onClick(View view) {
        profileEvent.my_profile_child("touxiang", 900);
    }
}
