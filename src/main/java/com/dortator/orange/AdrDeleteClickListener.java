/*
 * Deletes the tapped address on the server while a loading view covers R.id.profile. On success it
 * removes the entry from adrEvent's list and the row from layout at the same index, then renumbers
 * the tags of every remaining row and its buttons. Keeping the list, the rows and the tags aligned
 * lets later taps find the right address.
 */
package com.dortator.orange;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dortator.orange.data.DortaTorData;

import org.json.JSONObject;

import java.util.HashMap;

/** An address row's delete button: the address is deleted and its row removed, the rows renumbered. */
public class AdrDeleteClickListener implements View.OnClickListener {
	private final DortaTorActivity activity;
	private final LinearLayout layout;

	public AdrDeleteClickListener(DortaTorActivity activity, LinearLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		// Final so the callback uses the index as it was when tapped.
		final int index = (Integer) v.getTag();
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("id", activity.adrEvent.getLists().getJSONObject(index).getString("id"));
		// Tells the server whether the deleted address was the default, sending "1" when so and
		// "0" otherwise.
		data.put("defaults", "1".equals(activity.adrEvent.getLists().getJSONObject(index).getString("defaults")) ? "1" : "0");
		activity.showLoading(null, R.id.profile);
		activity.postHttpDataAs(activity.getString(R.string.url_del_receiver), data, DortaTorData.class, new JsonCallback() {
			@Override
			public void callBack(Object result, JSONObject json) {
				// The loading view is hidden on any answer, success or failure.
				activity.hideLoading((RelativeLayout) null, R.id.profile);
				if (result == null) {
					activity.showToast("删除收货地址失败");
					return;
				}
				activity.showToast("删除收货地址成功");
				activity.adrEvent.getLists().remove(index);
				layout.removeViewAt(index);
				// Rows after the removed one shift up by one; for example, deleting index 1 of 3
				// gives the old row 2 tag 1. Without renumbering, later taps would read the wrong
				// address or run past the list's end.
				for (int i = 0; i < layout.getChildCount(); i++) {
					View row = layout.getChildAt(i);
					row.setTag(i);
					row.findViewById(R.id.defaults).setTag(i);
					row.findViewById(R.id.adr_bianji).setTag(i);
					row.findViewById(R.id.adr_del).setTag(i);
				}
			}
		});
	}
}
