/*
 * Hides the delete confirmation popup. DeleteOkListener reuses this hiding before deleting, and
 * reads the fragment field kept here.
 */
package com.dortator.orange.util;

import android.view.View;
import android.widget.RelativeLayout;

/** The delete confirmation's "no". */
public class DeleteCancelListener implements View.OnClickListener {
	final SampleListFragment fragment;
	final RelativeLayout popup;

	public DeleteCancelListener(SampleListFragment fragment, RelativeLayout popup) {
		this.fragment = fragment;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.setVisibility(View.GONE);
	}
}
