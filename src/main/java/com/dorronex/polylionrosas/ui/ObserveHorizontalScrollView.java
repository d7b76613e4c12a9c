/*
 * Wraps HorizontalScrollView to forward each new horizontal scroll offset to an optional Callbacks
 * listener. Touch events pass to the parent unchanged, because the switch has no cases.
 */
package com.dorronex.polylionrosas.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class ObserveHorizontalScrollView extends HorizontalScrollView {

	private Callbacks mCallbacks;

	public ObserveHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ObserveHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Vertical and old offsets are dropped; only the new left edge is reported.
		if (mCallbacks != null) {
			mCallbacks.onScrollChanged(l);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mCallbacks != null) {
			switch (ev.getActionMasked()) {
			}
		}
		return super.onTouchEvent(ev);

	}

	public void setCallbacks(Callbacks callbacks) {
		mCallbacks = callbacks;
	}

	/**
	 * Receives the scroll offset in pixels after every scroll change.
	 */
	public static interface Callbacks {

		public void onScrollChanged(int scrollPosition);

	}
}
