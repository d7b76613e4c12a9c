package com.dortator.orange;

import android.app.Dialog;

/** A dialog's cancel button (see DialogCancelListener). */
public class PeepCancelListener extends DialogCancelListener {
	public PeepCancelListener(NewsDetailActivity activity, Dialog dialog) {
		super(activity, dialog);
	}
}
