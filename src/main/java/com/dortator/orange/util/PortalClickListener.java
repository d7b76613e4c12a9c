/*
 * Opens the home page of the uid given at construction; the portal's context must be a DortaTor
 * activity, or the cast fails.
 */
package com.dortator.orange.util;

import android.view.View;

import com.dortator.orange.DortaTor;

/** A member's avatar: that member's home page. */
public class PortalClickListener implements View.OnClickListener {
	private final PortalView portal;
	private final String uid;

	public PortalClickListener(PortalView portal, String uid) {
		this.portal = portal;
		this.uid = uid;
	}

	@Override
	public void onClick(View v) {
		((DortaTor) portal.getContext()).openMyMainById(uid);
	}
}
