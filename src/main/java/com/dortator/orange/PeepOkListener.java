/*
 * Sends the peep request for the open post once the dialog's OK is tapped. On success the post's
 * details load again; otherwise a toast shows the server's message, or a network-error text when
 * no reply came.
 */
package com.dortator.orange;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Peeping at who voted no feel anonymously: asked for, and the post read again to show them. */
public class PeepOkListener implements View.OnClickListener {
	private final NewsDetailActivity activity;
	private final Dialog dialog;

	public PeepOkListener(NewsDetailActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog closes before the request goes out, so it is gone whatever the reply.
		dialog.dismiss();
		Map<String, String> params = new HashMap<String, String>();
		params.put("tid", activity.tid);
		activity.postHttpData(activity.getString(R.string.url_peep), params, new PlainJsonCallback() {
			@Override
			public void callBack(JSONObject json) {
				// Only res "1" counts as success. A null json means no reply came.
				if (json != null && "1".equals(json.getString("res")))
					activity.loadDetail(false);
				else
					activity.showToast(json == null ? "网络异常，请稍后再试" : json.getString("msg"));
			}
		});
	}
}
