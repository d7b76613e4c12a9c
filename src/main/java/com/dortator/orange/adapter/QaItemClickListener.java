/*
 * Opens the reply input for a QA comment when its row body is tapped, prompting with the author's
 * nickname. Without a signed-in user it opens login instead.
 */
package com.dortator.orange.adapter;

import android.view.View;

import com.dortator.orange.DataX;

import org.json.JSONObject;

class QaItemClickListener implements View.OnClickListener{
	private final CommentAdapter adapter;
	private final JSONObject cdt;
	private final String nick;
	private final int cmpos;
	
	QaItemClickListener(CommentAdapter adapter, JSONObject cdt, String nick, int cmpos){
		this.adapter=adapter;
		this.cdt=cdt;
		this.nick=nick;
		this.cmpos=cmpos;
	}
	@Override
	public void onClick(View v) {
		if (DataX.currentUser == null) {
			DataX.loginHelper.openLogin();
		} else {
			// The null second argument targets the comment itself.
			adapter.instance.showCommentInput(cdt, null, "回复 " + nick + "：", cmpos);
		}
	}

}
