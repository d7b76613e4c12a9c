package com.dortator.orange.util;

import android.content.Context;
import android.util.AttributeSet;

import com.dortator.orange.TvOnClickListener;

/** The older screens' title bar: the app's TopView, whose title tap is also given as a TvOnClickListener. */
public class TopView extends com.orange.orangeutils.view.TopView {
	public TopView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTvOnClickListener(final TvOnClickListener listener) {
		setTvOnClickListener(new TVOnClickListener() {
			@Override
			public void tvOnClick() {
				listener.onmClick();
			}
		});
	}
}
