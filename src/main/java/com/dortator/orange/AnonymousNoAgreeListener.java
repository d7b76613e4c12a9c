/*
 * Behaves exactly like RealNoAgreeListener, except isPublic reports "0", which marks the vote as
 * anonymous.
 */
package com.dortator.orange;

import android.app.Dialog;
import android.view.View;

/** The no-feel vote, anonymously. */
public class AnonymousNoAgreeListener extends RealNoAgreeListener {
	public AnonymousNoAgreeListener(NewsDetailActivity activity, int tab, int agreed, View button, Dialog dialog) {
		super(activity, tab, agreed, button, dialog);
	}

	@Override
	String isPublic() {
		return "0";
	}
}
