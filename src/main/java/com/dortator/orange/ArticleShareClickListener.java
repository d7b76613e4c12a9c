/*
 * Hands the detail screen's share fields s_title, s_content, s_url and s_img to its share menu.
 */
package com.dortator.orange;

import android.view.View;

/** An article's share button: its share texts (title, text, link, image). */
public class ArticleShareClickListener implements View.OnClickListener {
	private final DetailActivity activity;

	public ArticleShareClickListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Before shareInfo is set the tap does nothing; a missing field is passed as empty text by
		// optString.
		if (activity.shareInfo != null)
			activity.showShareMenu(activity.shareInfo.optString("s_title"), activity.shareInfo.optString("s_content"),
					activity.shareInfo.optString("s_url"), activity.shareInfo.optString("s_img"));
	}
}
