/*
 * Same as the QA reply row listener, but attached to the reply's content text, so tapping the text
 * also opens the input aimed at that reply. No login check is made.
 */
package com.dortator.orange.adapter;

import android.view.View;

import org.json.JSONObject;

class QaReplyContentClickListener implements View.OnClickListener{
	private final CommentAdapter adapter;
	private final JSONObject cdt;
	private final JSONObject obj;
	private final String nick;
	private final int cmpos;
	
	QaReplyContentClickListener(CommentAdapter adapter, JSONObject cdt, JSONObject obj,String nick, int cmpos){
		this.adapter=adapter;
		this.cdt=cdt;
		this.obj=obj;
		this.nick=nick;
		this.cmpos=cmpos;
	}
	
	@Override
	public void onClick(View v) {
		adapter.instance.showCommentInput(cdt, obj, "回复 " + nick + "：", cmpos);
	}

}
