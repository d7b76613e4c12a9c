package com.dortator.orange;

import android.view.View;

/** A tap beside a post's options panel closes it. */
public class OptionsBackgroundListener extends OptionsCloseListener {
	public OptionsBackgroundListener(NewsDetailActivity activity, View options) {
		super(activity, options);
	}
}
