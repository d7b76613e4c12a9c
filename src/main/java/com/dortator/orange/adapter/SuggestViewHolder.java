/*
 * Holds the feedback text, time and nested reply list of one feedback row, each bound by
 * ViewUtils.inject from its annotation.
 */
package com.dortator.orange.adapter;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dortator.orange.R;
import com.dortator.orange.util.MyListView;

class SuggestViewHolder {
	@ViewInject(R.id.suggest_tv_feedback)
	TextView suggest_tv_feedback;
	@ViewInject(R.id.suggest_tv_time)
	TextView suggest_tv_time;
	@ViewInject(R.id.suggest_mlv)
	MyListView suggest_mlv;
}
