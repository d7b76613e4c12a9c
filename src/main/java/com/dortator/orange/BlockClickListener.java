/*
 * Closes the conversation menu through the parent's click, then calls post with url_shield and the
 * text 已拉黑.
 */
package com.dortator.orange;

import android.view.View;

/** "Block" in the conversation's menu. */
public class BlockClickListener extends PopupCancelClickListener {
	public BlockClickListener(PrivateMsgDetail activity) {
		super(activity);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		post(R.string.url_shield, "已拉黑");
	}
}
