/*
 * Handles the reply to a topic report request. An error 404 reply starts the activity's
 * verification flow for report, adding a second-verification dialog when result is 403. A non-null
 * obj counts as success. Otherwise res 0 or a missing reply shows failure, and res 2 reports an
 * earlier report.
 */
package com.dortator.orange.adapter;

import android.widget.RelativeLayout;

import com.dortator.orange.R;
import com.dortator.orange.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

class TopicReportCallback implements JsonCallback{
	private final TopicReportClickListener parent;
	TopicReportCallback(TopicReportClickListener parent){
		this.parent=parent;
	}
	@Override
	public void callBack(Object obj, JSONObject jobj) {
		parent.adapter.instance.hideLoading((RelativeLayout) null, R.id.detail);
		// Verification is checked before success, and once it starts the result handling below is
		// skipped.
		if (jobj != null && jobj.has("error")) {
			try {
				if (jobj.getString("error").equals("404")) {
					if (jobj.has("result")
							&& jobj.getString("result")
									.equals("403")) {
						parent.adapter.instance.showVerifyDialog("二次验证", 403);
					}
					parent.adapter.instance.startVerification("report");
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (obj != null) {
			parent.adapter.instance.debugToast("操作成功");
		} else {
			if (jobj != null) {
				// A res that can't be read stays 0 and gives the failure toast.
				int res = 0;
				try {
					res = jobj.getInt("res");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				switch (res) {
				case 0:
					parent.adapter.instance.showToast("操作失败");
					break;
				case 2:
					parent.adapter.instance.showToast("已经举报过了");
					break;
				default:
					break;
				}
			} else {
				parent.adapter.instance.showToast("操作失败");
			}
		}
	}

}
