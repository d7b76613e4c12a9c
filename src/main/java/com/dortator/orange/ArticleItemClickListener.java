/*
 * Reads the tapped item as an org.json object and passes handleUrl the activity's in-app book link
 * with the item's "id" appended. An item without an id gets an empty one, because optString
 * returns an empty string for a missing key.
 */
package com.dortator.orange;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

/** A similar article under a featured one: that article's page. */
public class ArticleItemClickListener implements AdapterView.OnItemClickListener {
	private final FineDetailActivity activity;

	public ArticleItemClickListener(FineDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		JSONObject article = (JSONObject) parent.getItemAtPosition(position);
		activity.handleUrl("http://dortator.book.id=" + article.optString("id"));
	}
}
