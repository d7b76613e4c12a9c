/*
 * A click listener whose onClick does nothing, so clicks on the attached view have no effect.
 */
package com.dortator.orange.event;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

    final MyProfileEvent profileEvent;

    EmptyClickListener(MyProfileEvent profileEvent) {
        this.profileEvent = profileEvent;
    }

    @Override
    public void onClick(View view) {

    }
}
