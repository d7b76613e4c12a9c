/*
 * Hides the confirmation, then removes the favourite.
 */
package com.dortator.orange;

import android.view.View;
import android.widget.RelativeLayout;

import org.json.JSONObject;

/** The favourite removal confirmation's "yes". */
public class DeleteFavOkListener extends DeleteFavCancelListener {
	private final JSONObject item;

	public DeleteFavOkListener(DiscoverActivity activity, JSONObject item, RelativeLayout popup) {
		super(activity, popup);
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// The popup is hidden before deleteFavorite is called, so the confirmation is gone while
		// the request is under way.
		super.onClick(v);
		activity.deleteFavorite(item);
	}
}
