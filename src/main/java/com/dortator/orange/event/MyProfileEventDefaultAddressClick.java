/*
 * Marks one address row as the default by posting its id, with defaults set to 1, to the
 * url_mod_receiver endpoint. The row is found through the clicked view's Integer tag, which
 * indexes owner.lists of the MyProfileEventAddressListCallback that created this listener. The
 * reply goes to MyProfileEventDefaultAddressCallback.
 */
package com.dortator.orange.event;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortator.orange.R;
import com.dortator.orange.data.DortaTorData;

import java.util.HashMap;

class MyProfileEventDefaultAddressClick implements View.OnClickListener {
    final MyProfileEventAddressListCallback parent;
    final LinearLayout layout;
    final ImageView defaultsImg;
    final TextView defaultsTxt;

    MyProfileEventDefaultAddressClick(MyProfileEventAddressListCallback parent, LinearLayout layout, ImageView defaultsImg, TextView defaultsTxt) {
        this.parent = parent;
        this.layout = layout;
        this.defaultsImg = defaultsImg;
        this.defaultsTxt = defaultsTxt;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer within the range of lists; the renumbering in
        // MyProfileEventDeleteAddressCallback keeps it so after deletions.
        int index = ((Integer) v.getTag()).intValue();
        String _urlRequest = this.parent.owner.instance.getString(R.string.url_mod_receiver);
        HashMap<String, String> data = new HashMap<>();
        data.put("id", this.parent.owner.lists.getJSONObject(index).getString("id"));
        data.put("defaults", "1");
        // No loading view is shown here, so MyProfileEventDefaultAddressCallback hides none.
        // defaults is always "1" for this request.
        this.parent.owner.instance.postHttpDataAs(_urlRequest, data, DortaTorData.class, new MyProfileEventDefaultAddressCallback(this));
    }
}
