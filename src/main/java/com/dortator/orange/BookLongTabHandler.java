package com.dortator.orange;

import org.json.JSONObject;

/** A long press on a favourite (a row with its favourite id, cid): asks to take it off. */
public class BookLongTabHandler implements JsonCallback {
	final DiscoverActivity activity;

	public BookLongTabHandler(DiscoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callBack(Object view, JSONObject item) {
		if (item.has("cid"))
			activity.showDeleteFavPopup(item);
	}
}
