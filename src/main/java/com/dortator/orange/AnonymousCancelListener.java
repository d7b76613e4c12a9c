package com.dortator.orange;

import android.app.Dialog;

/** A dialog's cancel button (see DialogCancelListener). */
public class AnonymousCancelListener extends DialogCancelListener {
	public AnonymousCancelListener(NewsDetailActivity activity, Dialog dialog) {
		super(activity, dialog);
	}
}
