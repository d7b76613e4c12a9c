/*
 * Submits the chosen sex once the confirmation panel is accepted. It hides the panel, reads the
 * value stored as the confirm button's tag, and posts it with type "sex" to the set-data URL, with
 * SexCallback handling the reply.
 */
package com.dortator.orange.event;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortator.orange.R;
import com.dortator.orange.data.DortaTorData;

import java.util.HashMap;
import java.util.Map;

class SexSubmitClickListener implements View.OnClickListener {

    final MyProfileEvent profileEvent;
    final RelativeLayout tostSexts;
    final TextView sureBtn;

    SexSubmitClickListener(
            MyProfileEvent profileEvent, RelativeLayout tostSexts, TextView sureBtn) {
        this.profileEvent = profileEvent;
        this.tostSexts = tostSexts;
        this.sureBtn = sureBtn;
    }

    @Override
    public void onClick(View view) {
        tostSexts.setVisibility(View.GONE);
        // String.valueOf turns a null tag into "null", but SexSureClickListener shows the panel
        // only after a tag is set.
        String val = String.valueOf(sureBtn.getTag());
        Map<String, String> v = new HashMap<>();
        v.put("type", "sex");
        v.put("val", val);
        profileEvent.instance.showLoading(null, R.id.set_sex);
        profileEvent.instance.postData(
                profileEvent.instance.getString(R.string.url_set_data),
                v,
                DortaTorData.class,
                new SexCallback(this, val)
        );
    }
}
