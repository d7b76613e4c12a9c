/*
 * Passes the topic item's cid, as a string, to the activity's loadTopicOptions when the pin label
 * is tapped.
 */
package com.dortator.orange.adapter;

import android.view.View;

class TopicFloorClickListener implements View.OnClickListener{
	private final CommentAdapter adapter;
	private final int _cid;
	
	TopicFloorClickListener(CommentAdapter adapter, int _cid){
		this.adapter=adapter;
		this._cid=_cid;
	}
	@Override
	public void onClick(View v) {
		adapter.instance.loadTopicOptions(_cid + "");
	}

}
