/*
 * Guards the sex confirmation step. If no option has been picked, so the confirm button still has
 * no tag, it shows a prompt toast; otherwise it makes tostSexts visible.
 */
package com.dortator.orange.event;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SexSureClickListener implements View.OnClickListener {

    final MyProfileEvent profileEvent;
    final TextView sureBtn;
    final RelativeLayout tostSexts;

    SexSureClickListener(
            MyProfileEvent profileEvent, TextView sureBtn, RelativeLayout tostSexts) {
        this.profileEvent = profileEvent;
        this.sureBtn = sureBtn;
        this.tostSexts = tostSexts;
    }

    @Override
    public void onClick(View view) {
        //  判断是否选择
        if (sureBtn.getTag() == null) {
            profileEvent.instance.showToast("请选择性别");
        } else {
            tostSexts.setVisibility(View.VISIBLE);
        }
    }
}
