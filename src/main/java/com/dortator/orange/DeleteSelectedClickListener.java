/*
 * Works out which conversations to delete from the adapter's set of tapped uids, and sends them in
 * one request. After the server agrees, it removes them from the list and ends editing.
 */
package com.dortator.orange;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * "Delete" while editing: the picked conversations (after "select all", all but those tapped) are
 * deleted and leave the list.
 */
public class DeleteSelectedClickListener implements View.OnClickListener {
	private final PrivateMsgListActivity activity;

	public DeleteSelectedClickListener(PrivateMsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final List<String> picked = new ArrayList<String>();
		// When getEditing() is true, the tapped uids are the ones to keep. For example, uids a, b,
		// c with b tapped give a and c.
		if (activity.getEditing()) {
			for (int i = 0; i < activity.messages.size(); i++)
				if (!activity.adapter.getDelUid().contains(activity.messages.getJSONObject(i).getString("uid")))
					picked.add(activity.messages.getJSONObject(i).getString("uid"));
		} else {
			// Otherwise the tapped uids themselves are the ones to delete.
			picked.addAll(activity.adapter.getDelUid());
		}
		// An empty choice sends no request and only shows a hint.
		if (picked.isEmpty()) {
			activity.showToast("请选择要删除的私信");
			return;
		}
		// The uids are joined with semicolons, so the two picked above become id=a;c.
		activity.getHttpData(activity.getString(R.string.url_del) + "&type=letter&id=" + TextUtils.join(";", picked), new PlainJsonCallback() {
			@Override
			public void callBack(JSONObject json) {
				if (json == null || !"1".equals(json.getString("res"))) {
					activity.showToast("删除失败");
					return;
				}
				// The loop runs from the end, so removing a row does not shift rows that are still
				// to be checked.
				for (int i = activity.messages.size() - 1; i >= 0; i--)
					if (picked.contains(activity.messages.getJSONObject(i).getString("uid")))
						activity.messages.remove(i);
				// Editing ends, the tapped set is reset and the list is redrawn, in that order,
				// and only after a successful answer.
				activity.setEditing(false);
				activity.adapter.initDelData();
				activity.adapter.notifyDataSetChanged();
			}
		});
	}
}
