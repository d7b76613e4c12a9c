package com.dortator.orange;

import android.widget.TextView;

/** Praise for a circle post (see PraiseClickListener2). */
public class PraiseClickListener extends PraiseClickListener2 {
	public PraiseClickListener(CircleActivity activity, TextView count) {
		super(activity, count);
	}
}
