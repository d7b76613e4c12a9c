/*
 * Handles the delete option in a post's options: the options close, then the delete confirmation
 * is shown.
 */
package com.dortator.orange;

import android.view.View;

/** A post's "delete" option (managers): asks to confirm. */
public class DeleteClickListener extends OptionsCloseListener {
	public DeleteClickListener(NewsDetailActivity activity, View options) {
		super(activity, options);
	}

	@Override
	public void onClick(View v) {
		// The superclass's click handling runs first, then the confirmation is shown.
		super.onClick(v);
		activity.showDeletePopup();
		// The pop_del view is made visible only if this activity's layout has one.
		View popup = activity.findViewById(R.id.pop_del);
		if (popup != null)
			popup.setVisibility(View.VISIBLE);
	}
}
