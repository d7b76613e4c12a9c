/*
 * Handles a report's reply. The loading overlay on the detail view is hidden, then a toast tells
 * how the report went.
 */
package com.dortator.orange;

import android.app.Dialog;
import android.widget.RelativeLayout;

import org.json.JSONObject;

/** The report's answer: thanks and closes the dialog, or shows why it was refused. */
public class ReportResultListener implements JsonCallback {
	private final DortaTor activity;
	private final Dialog dialog;

	public ReportResultListener(DortaTor activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void callBack(Object data, JSONObject json) {
		// Hidden first, so the overlay goes away whatever the outcome.
		activity.hideLoading((RelativeLayout) null, R.id.detail);
		if (json == null) {
			activity.showToast("网络异常，请稍后再试");
		} else if ("1".equals(json.optString("res"))) {
			activity.showToast("举报成功");
			dialog.dismiss();
		} else {
			activity.showToast(json.optString("msg"));
		}
	}
}
