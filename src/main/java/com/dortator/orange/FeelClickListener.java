/*
 * Sends an agree vote of type "qa" for the question open in QADetailActivity. On success, the
 * count beside the icon goes up by one and the icon switches to its lit image. A logged-out tap
 * opens login instead.
 */
package com.dortator.orange;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** A question's "same feeling" button: the vote is sent, the count goes up and the icon lights. */
public class FeelClickListener implements View.OnClickListener {
	private final QADetailActivity activity;
	private final ImageView icon;
	private final TextView count;

	public FeelClickListener(QADetailActivity activity, ImageView icon, TextView count) {
		this.activity = activity;
		this.icon = icon;
		this.count = count;
	}

	@Override
	public void onClick(View v) {
		if (DataX.currentUser == null) {
			activity.openLogin();
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "qa");
		params.put("id", activity.objId);
		params.put("agreed", "1");
		activity.postHttpData(activity.getString(R.string.url_circle_agree), params, new PlainJsonCallback() {
			@Override
			public void callBack(JSONObject json) {
				if (json != null && "1".equals(json.getString("res"))) {
					// The new count comes from the shown text, not from the reply, so "7" becomes
					// "8".
					count.setText("" + (activity.parseIntSafe(count.getText().toString()) + 1));
					icon.setImageResource(R.drawable.feel_true_on);
				} else {
					// res 2 gets its own already-agreed toast, while any other res, or no reply at
					// all, gets a plain failure toast.
					activity.showToast(json != null && "2".equals(json.getString("res")) ? "已经赞过了" : "操作失败");
				}
			}
		});
	}
}
