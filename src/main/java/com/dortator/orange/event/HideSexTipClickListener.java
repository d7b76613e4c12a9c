/*
 * Hides the panel passed in as tostSexts on each click, using View.GONE so the panel also gives up
 * its layout space.
 */
package com.dortator.orange.event;

import android.view.View;
import android.widget.RelativeLayout;

class HideSexTipClickListener implements View.OnClickListener {

    final MyProfileEvent profileEvent;
    final RelativeLayout tostSexts;

    HideSexTipClickListener(
            MyProfileEvent profileEvent, RelativeLayout tostSexts) {
        this.profileEvent = profileEvent;
        this.tostSexts = tostSexts;
    }

    @Override
    public void onClick(View view) {
        tostSexts.setVisibility(View.GONE);
    }
}
