/*
 * Posts an agree vote for the QA comment at position, with type comment, its id and agreed 1. The
 * loading overlay shows until QaFeelCallback hides it. Signed-out users get the activity's login
 * screen instead.
 */
package com.dortator.orange.adapter;

import android.view.View;

import com.dortator.orange.DataX;
import com.dortator.orange.R;
import com.dortator.orange.data.DortaTorData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

class QaFeelClickListener implements View.OnClickListener{
	final CommentAdapter adapter;
	final int position;
	
	QaFeelClickListener(CommentAdapter adapter, int position){
		this.adapter=adapter;
		this.position=position;
	}
@Override
public void onClick(final View v) {
	if (DataX.currentUser == null) {
		adapter.instance.openLogin();
	} else {
		String url = adapter.instance.getString(R.string.url_circle_agree);
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "comment");
		try {
			// An id that can't be read is left out of the parameters.
			params.put("id", adapter.getItem(position).getString("id"));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		params.put("agreed", "1");

		adapter.instance.showLoading(null, R.id.detail);
		adapter.instance.postHttpDataAs(url, params, DortaTorData.class,
				new QaFeelCallback(this,v));

	}
}
}
