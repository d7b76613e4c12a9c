/*
 * Hides the popup through the parent listener, then asks the fragment to delete the row at the
 * stored position and tab type.
 */
package com.dortator.orange.util;

import android.view.View;
import android.widget.RelativeLayout;

/** The delete confirmation's "yes": the row is deleted. */
public class DeleteOkListener extends DeleteCancelListener {
	private final int position, tabType;

	public DeleteOkListener(SampleListFragment fragment, int position, int tabType, RelativeLayout popup) {
		super(fragment, popup);
		this.position = position;
		this.tabType = tabType;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		fragment.deleteItem(position, tabType);
	}
}
