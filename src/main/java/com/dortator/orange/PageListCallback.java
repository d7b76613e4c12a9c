package com.dortator.orange;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The member-centre list pages of DortaTorActivity (orders, logistics, records, beans, invited
 * friends): hides the page's loading overlay, sends a refused session to the second verification
 * (tag), shows a failure, or lists the reply's rows (each row's fields, one line) in the page
 * (in its page_rows list, where it has one).
 */
public class PageListCallback implements JsonCallback {
	final DortaTorActivity activity;
	private final int pageId;
	private final String tag;
	private final String[] fields;

	public PageListCallback(DortaTorActivity activity, int pageId, String tag, String... fields) {
		this.activity = activity;
		this.pageId = pageId;
		this.tag = tag;
		this.fields = fields;
	}

	@Override
	public void callBack(Object data, JSONObject json) {
		activity.hideLoading((RelativeLayout) null, pageId);
		if (json != null && "404".equals(json.optString("error"))) {
			if ("403".equals(json.optString("result")))
				activity.showVerifyDialog("二次验证", 403);
			activity.startVerification(tag);
			return;
		}
		if (data == null) {
			activity.showToast(json == null ? "网络异常，请稍后再试" : json.optString("msg", "加载失败"));
			return;
		}
		View page = activity.findViewById(pageId);
		if (page != null && page.findViewById(R.id.page_rows) != null)
			page = page.findViewById(R.id.page_rows);
		JSONArray lists = json.optJSONArray("lists");
		if (!(page instanceof ViewGroup) || lists == null)
			return;
		for (int i = 0; i < lists.length(); i++) {
			JSONObject row = lists.optJSONObject(i);
			StringBuilder line = new StringBuilder();
			for (String field : fields)
				if (row != null && row.has(field))
					line.append(line.length() > 0 ? "  " : "").append(row.optString(field));
			TextView text = new TextView(activity);
			text.setPadding(24, 16, 24, 16);
			text.setText(line);
			((ViewGroup) page).addView(text);
		}
	}
}
