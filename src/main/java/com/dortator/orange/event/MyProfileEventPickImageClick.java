/*
 * A tap opens the profile activity's image selector with null and the code "1", where a topic's
 * cover uses "3".
 */
package com.dortator.orange.event;

import android.view.View;

class MyProfileEventPickImageClick implements View.OnClickListener {
    final MyProfileEvent profileEvent;

    MyProfileEventPickImageClick(MyProfileEvent profileEvent) {
        this.profileEvent = profileEvent;
    }

    @Override
    public void onClick(View v) {
        profileEvent.instance.openImageSelector(null, "1");
    }
}
