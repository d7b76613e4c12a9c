/*
 * Deletes the address row whose Integer tag was clicked, posting its id and the defaults value
 * fixed at construction to url_del_receiver. The loading view on R.id.profile shown here is hidden
 * by MyProfileEventDeleteAddressCallback, which also receives the index so it can remove the same
 * row.
 */
package com.dortator.orange.event;

import android.view.View;
import android.widget.LinearLayout;

import com.dortator.orange.R;
import com.dortator.orange.data.DortaTorData;

import java.util.HashMap;

class MyProfileEventDeleteAddressClick implements View.OnClickListener {
    final MyProfileEventAddressListCallback parent;
    final String defaults;
    final LinearLayout layout;

    MyProfileEventDeleteAddressClick(MyProfileEventAddressListCallback parent, String defaults, LinearLayout layout) {
        this.parent = parent;
        this.defaults = defaults;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        int index = ((Integer) v.getTag()).intValue();
        String _receiverDataUrl = this.parent.owner.instance.getString(R.string.url_del_receiver);
        HashMap<String, String> data = new HashMap<>();
        data.put("id", this.parent.owner.lists.getJSONObject(index).getString("id"));
        // defaults is sent as given when the listener was built, not read from the clicked row.
        data.put("defaults", this.defaults);

        this.parent.owner.instance.showLoading(null, R.id.profile);
        this.parent.owner.instance.postHttpDataAs(_receiverDataUrl, data, DortaTorData.class, new MyProfileEventDeleteAddressCallback(this, index));
    }
}
