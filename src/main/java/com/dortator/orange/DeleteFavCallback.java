/*
 * Handles the server's answer to removing a favourite. On success it removes that item's row from
 * the current tab's list and redraws the tab.
 */
package com.dortator.orange;

import com.dortator.orange.adapter.TabListView;

import org.json.JSONArray;
import org.json.JSONObject;

/** A favourite was taken off: its row leaves the list, or the failure is told. */
public class DeleteFavCallback implements JsonCallback {
	private final DiscoverActivity activity;
	private final JSONObject item;

	public DeleteFavCallback(DiscoverActivity activity, JSONObject item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void callBack(Object data, JSONObject json) {
		// A null data means the removal failed, and the list stays as it was.
		if (data == null) {
			activity.showToast("取消收藏失败");
			return;
		}
		TabListView tabs = activity.tabListView;
		// Rows are matched by reference, so only the very JSONObject this callback was built with
		// is removed, not an equal copy.
		JSONArray rows = tabs.listItem.get(tabs.currIndex);
		for (int i = 0; i < rows.length(); i++)
			if (rows.opt(i) == item)
				rows.remove(i);
		tabs.mSimpleAdapter.get(tabs.currIndex).notifyDataSetChanged();
		activity.showToast("取消收藏成功");
	}
}
