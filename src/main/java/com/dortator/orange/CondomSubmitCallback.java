package com.dortator.orange;

import android.widget.RelativeLayout;

import org.json.JSONObject;

/** Boxes exchanged: the sign-in page is told (result 111) to read its counts again; or the refusal shown. */
public class CondomSubmitCallback implements JsonCallback {
	private final ChangeCondomActivity activity;

	public CondomSubmitCallback(ChangeCondomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callBack(Object data, JSONObject json) {
		activity.hideLoading((RelativeLayout) null, R.id.change_condom);
		if (json == null || !"1".equals(json.optString("res"))) {
			activity.showToast(json == null ? "网络异常，请稍后再试" : json.optString("msg"));
			return;
		}
		activity.showToast("领取成功");
		activity.setResult(111);
		activity.finish();
	}
}
