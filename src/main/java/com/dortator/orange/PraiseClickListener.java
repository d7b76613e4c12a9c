package com.dortator.orange;

import android.widget.TextView;

/** Praise for a circle post (see DetailPraiseClickListener). */
public class PraiseClickListener extends DetailPraiseClickListener {
	public PraiseClickListener(CircleActivity activity, TextView count) {
		super(activity, count);
	}
}
