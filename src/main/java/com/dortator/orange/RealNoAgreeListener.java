/*
 * Closes the choice dialog, then submits the vote for the given tab and agreed value through the
 * activity's submitAgree.
 */
package com.dortator.orange;

import android.app.Dialog;
import android.view.View;

/** The no-feel vote, under the member's name. */
public class RealNoAgreeListener implements View.OnClickListener {
	final NewsDetailActivity activity;
	final int tab, agreed;
	final View button;
	final Dialog dialog;

	public RealNoAgreeListener(NewsDetailActivity activity, int tab, int agreed, View button, Dialog dialog) {
		this.activity = activity;
		this.tab = tab;
		this.agreed = agreed;
		this.button = button;
		this.dialog = dialog;
	}

	/**
	 * Always "1" here. It is package-visible and not final, so a subclass can override it to
	 * change the public flag that submitAgree gets.
	 */
	String isPublic() {
		return "1";
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.submitAgree(tab, agreed, isPublic(), button);
	}
}
