/*
 * Checks the second-verification reply. On res "1" it stores any new token, marks the activity
 * verified and finishes with result 3600, passing the activity's tagType back to the caller.
 */
package com.dortator.orange;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

/** The second verification's answer: verified (the new token is kept, the caller is told), or why not. */
public class TokenCallback implements PlainJsonCallback {
	private final SecondVerificationActivity activity;

	public TokenCallback(SecondVerificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callBack(JSONObject json) {
		if (json == null || !"1".equals(json.getString("res"))) {
			activity.showToast(json == null ? "网络异常，请稍后再试" : json.getString("msg"));
			return;
		}
		// A reply without a token keeps the stored one.
		if (json.containsKey("token"))
			activity.saveString("token", json.getString("token"));
		activity.verified = true;
		activity.showToast("验证成功");
		Intent result = new Intent();
		result.putExtra("verification", "true");
		result.putExtra("tag", activity.tagType);
		activity.setResult(3600, result);
		activity.finish();
	}
}
