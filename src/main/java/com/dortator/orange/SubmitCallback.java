package com.dortator.orange;

import android.content.Intent;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;

/**
 * A record kept: the screen closes telling its opener to read the records again (result 1200 with
 * verification "true" and tag "xiangqing", as the records list and the details read it; the
 * calendar reads the date); or the refusal is shown.
 */
public class SubmitCallback implements PlainJsonCallback {
	private final ToolAddLoveAcitvity activity;

	public SubmitCallback(ToolAddLoveAcitvity activity) {
		this.activity = activity;
	}

	@Override
	public void callBack(JSONObject json) {
		activity.hideLoading((RelativeLayout) null, R.id.tool_loverecord_layout);
		if (json == null || !"1".equals(json.getString("res"))) {
			activity.showToast(json == null ? "网络异常，请稍后再试" : json.getString("msg"));
			return;
		}
		activity.showToast("保存成功");
		Intent result = new Intent();
		result.putExtra("verification", "true");
		result.putExtra("tag", "xiangqing");
		result.putExtra("date", activity.date);
		activity.setResult(1200, result);
		activity.finish();
	}
}
