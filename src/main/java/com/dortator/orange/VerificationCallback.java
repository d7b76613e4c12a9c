/*
 * Answers the second verification's code request: res 1 marks the code as sent and says so;
 * otherwise the server's msg, or a network message when no reply came, is shown.
 */
package com.dortator.orange;

import com.alibaba.fastjson.JSONObject;

/** The second verification's code request: sent, or why not. */
public class VerificationCallback implements PlainJsonCallback {
	private final SecondVerificationActivity activity;

	public VerificationCallback(SecondVerificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callBack(JSONObject json) {
		if (json != null && "1".equals(json.getString("res"))) {
			activity.codeSent = true;
			activity.showToast("验证码已发送");
		} else {
			activity.showToast(json == null ? "网络异常，请稍后再试" : json.getString("msg"));
		}
	}
}
