/*
 * Finishes an address deletion started by MyProfileEventDeleteAddressClick, judging success by the
 * non-null callBackData rather than httpData. On success it flags owner.delAddr when the deleted
 * row matches addr_id. It then removes the entry from owner.lists and the row view at the same
 * index, and renumbers the tags of the remaining rows. Otherwise only a failure toast is shown.
 */
package com.dortator.orange.event;

import android.view.View;

import com.dortator.orange.R;
import com.dortator.orange.JsonCallback;

import org.json.JSONObject;

class MyProfileEventDeleteAddressCallback implements JsonCallback {
    final MyProfileEventDeleteAddressClick parent;
    final int index;

    MyProfileEventDeleteAddressCallback(MyProfileEventDeleteAddressClick parent, int index) {
        this.parent = parent;
        this.index = index;
    }

    @Override
    public void callBack(Object callBackData, JSONObject httpData) {
        this.parent.parent.owner.instance.hideLoading(null, R.id.profile);
        if (callBackData != null) {
            // The id is read before lists.remove below, because after removal this index points at
            // the next address.
            if (this.parent.parent.addr_id.equals(this.parent.parent.owner.lists.getJSONObject(this.index).getString("id"))) {
                this.parent.parent.owner.delAddr = true;
            }
            this.parent.parent.owner.instance.showToast("删除收货地址成功");
            // List and layout are cut at the same index so that row i keeps describing lists entry
            // i.
            this.parent.parent.owner.lists.remove(this.index);
            this.parent.layout.removeViewAt(this.index);
            // Re-number the remaining rows so their tags match the list positions again
            int adrSize = this.parent.layout.getChildCount();
            for (int i = 0; i < adrSize; i++) {
                View obj = this.parent.layout.getChildAt(i);
                obj.setTag(Integer.valueOf(i));
                obj.findViewById(R.id.defaults).setTag(Integer.valueOf(i));
                obj.findViewById(R.id.adr_bianji).setTag(Integer.valueOf(i));
                obj.findViewById(R.id.adr_del).setTag(Integer.valueOf(i));
            }
        } else {
            this.parent.parent.owner.instance.showToast("删除收货地址失败");
        }
    }
}
