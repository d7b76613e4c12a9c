/*
 * Opens TopicMsgActivity with the activity's tid as the topic_id extra. The tid is read at tap
 * time, not when the listener is made.
 */
package com.dortator.orange;

import android.content.Intent;
import android.view.View;

/** The topic's header: the topic's information page. */
public class HeaderClickListener implements View.OnClickListener {
	private final TopicListActivity activity;

	public HeaderClickListener(TopicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, TopicMsgActivity.class).putExtra("topic_id", activity.tid));
	}
}
