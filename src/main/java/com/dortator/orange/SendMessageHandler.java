/*
 * Handles the server's reply to a sent private message: on res "1" it builds a local row for the
 * sent text and appends it to the activity's messages, so the conversation updates without
 * reloading.
 */
package com.dortator.orange;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A sent message's answer: it shows at the end of the conversation as mine, or the refusal is shown. */
public class SendMessageHandler implements PlainJsonCallback {
	private final PrivateMsgDetail activity;
	private final String content;

	public SendMessageHandler(PrivateMsgDetail activity, String content) {
		this.activity = activity;
		this.content = content;
	}

	@Override
	public void callBack(JSONObject json) {
		activity.dismissLoading(R.id.private_msg_detail);
		if (json == null || !"1".equals(json.getString("res"))) {
			activity.showToast(json == null ? "网络异常，请稍后再试" : json.getString("msg"));
			return;
		}
		JSONObject mine = new JSONObject();
		// The row carries type "1" and the stored thumb, with the date taken from the device clock
		// to the minute.
		mine.put("type", "1");
		mine.put("content", content);
		mine.put("thumb", activity.getPref("thumb"));
		mine.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
		activity.messages.add(mine);
		activity.adapter.notifyDataSetChanged();
		// Both inputs are cleared only after success, so a failed send keeps the typed text.
		activity.inputField.setText("");
		activity.chatEditText.setText("");
	}
}
