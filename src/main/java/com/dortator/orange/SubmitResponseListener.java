/*
 * Handles the feedback submit reply. On success it clears the feedback form and its photos,
 * reloads the feedback list from its first page and switches the pager to the third tab.
 */
package com.dortator.orange;

import android.widget.RelativeLayout;

import org.json.JSONObject;

/** The feedback's answer: thanks, the form is cleared and "my feedback" shows it; or the refusal. */
public class SubmitResponseListener implements JsonCallback {
	private final SuggestActivity activity;

	public SubmitResponseListener(SuggestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callBack(Object data, JSONObject json) {
		activity.hideLoading((RelativeLayout) null, R.id.yijianfankui_layout);
		// Null data counts as failure; the server's msg is shown, or a default text when msg is
		// absent.
		if (data == null) {
			activity.showToast(json == null ? "网络异常，请稍后再试" : json.optString("msg", "提交失败"));
			return;
		}
		activity.showToast("感谢您的反馈");
		activity.contentEdit.setText("");
		activity.photoPaths.clear();
		activity.refreshPhotos(false);
		activity.currentPage = 1;
		activity.loadFeedbackList();
		activity.viewPager.setCurrentItem(2);
	}
}
