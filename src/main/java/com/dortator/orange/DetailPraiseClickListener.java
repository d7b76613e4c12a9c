/*
 * Sends a praise for the article and adds one to the count shown on screen, without reading the
 * new count back from the server.
 */
package com.dortator.orange;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

/** An article's praise button: the praise is sent and the count shown goes up; a second one is refused. */
public class DetailPraiseClickListener implements View.OnClickListener {
	private final DortaTorDetail activity;
	private final TextView count;

	public DetailPraiseClickListener(DortaTorDetail activity, TextView count) {
		this.activity = activity;
		this.count = count;
	}

	@Override
	public void onClick(View v) {
		// A visitor who is not logged in is sent to login, and no request is made.
		if (DataX.currentUser == null) {
			activity.openLogin();
			return;
		}
		// The request names the article by its objId and type.
		String url = activity.getString(R.string.url_praise) + "&id=" + activity.objId + "&type=" + activity.type;
		activity.getHttpData(url, new PlainJsonCallback() {
			@Override
			public void callBack(JSONObject json) {
				// A res of 1 adds one to the shown text, so 12 becomes 13. A res of 2 or a failed
				// call shows a toast instead.
				if (json != null && "1".equals(json.getString("res")))
					count.setText("" + (activity.parseIntSafe(count.getText().toString()) + 1));
				else
					activity.showToast(json != null && "2".equals(json.getString("res")) ? "已经赞过了" : "操作失败");
			}
		});
	}
}
