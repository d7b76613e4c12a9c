/*
 * Opens the address editor for the clicked row by packing its fields into a string list and
 * handing it to owner.my_profile_child with the key modify_addr and request code 1900.
 */
package com.dortator.orange.event;

import android.view.View;

import java.util.ArrayList;

class MyProfileEventModifyAddressClick implements View.OnClickListener {
    final MyProfileEventAddressListCallback parent;

    MyProfileEventModifyAddressClick(MyProfileEventAddressListCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // The tag is the row's position in profileEvent.lists. MyProfileEventDeleteAddressCallback
        // renumbers the tags after a delete so this index stays valid.
        int tag = ((Integer) v.getTag()).intValue();
        // Entries are added in a fixed order, ten in all: the row index as text, then id, name,
        // tel, province, city, county, addr, zip and tel_ful. For row 2 the first entry is "2".
        ArrayList<String> _dataList = new ArrayList();
        _dataList.add("" + tag);
        _dataList.add(this.parent.owner.lists.getJSONObject(tag).getString("id"));
        _dataList.add(this.parent.owner.lists.getJSONObject(tag).getString("name"));
        _dataList.add(this.parent.owner.lists.getJSONObject(tag).getString("tel"));
        _dataList.add(this.parent.owner.lists.getJSONObject(tag).getString("province"));
        _dataList.add(this.parent.owner.lists.getJSONObject(tag).getString("city"));
        _dataList.add(this.parent.owner.lists.getJSONObject(tag).getString("county"));
        _dataList.add(this.parent.owner.lists.getJSONObject(tag).getString("addr"));
        _dataList.add(this.parent.owner.lists.getJSONObject(tag).getString("zip"));
        _dataList.add(this.parent.owner.lists.getJSONObject(tag).getString("tel_ful"));

        this.parent.owner.my_profile_child("modify_addr", 1900, _dataList);
    }
}
