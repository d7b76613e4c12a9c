/*
 * Loads more replies of a comment, one page per tap, through the activity's loadReplies, and hides
 * the more button once the page count reaches startIndex.
 */
package com.dortator.orange.adapter;

import android.view.View;
import android.widget.LinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

class ReplyMoreClickListener implements View.OnClickListener{
	private final CommentAdapter adapter;
	private final JSONObject cdt;
	private final int cmpos;
	private final LinearLayout reply_btn;
	
	ReplyMoreClickListener(CommentAdapter adapter, JSONObject cdt, int cmpos, LinearLayout reply_btn){
		this.adapter=adapter;
		this.cdt=cdt;
		this.cmpos=cmpos;
		this.reply_btn=reply_btn;
	}
	
	@Override
	public void onClick(View v) {
		try {
			// endIndex restarts at 1 when commentId differs from this comment's id, and grows by
			// one otherwise; commentId is only read here.
			if (adapter.instance.commentId != cdt.getInt("id")) {
				adapter.instance.endIndex = 1;

			} else {
				adapter.instance.endIndex += 1;
			}

			adapter.instance.loadReplies(cdt, adapter.instance.endIndex, cmpos);

			// endIndex is capped at startIndex and the button hides. For example, with startIndex
			// 3 and endIndex 2, a repeat tap loads page 3 and hides it.
			if (adapter.instance.endIndex >= adapter.instance.startIndex) {
				adapter.instance.endIndex = adapter.instance.startIndex;
				reply_btn.setVisibility(View.GONE);
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

}
