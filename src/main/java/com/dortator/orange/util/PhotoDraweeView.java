package com.dortator.orange.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

/** An image in the viewer; a tap on it is reported with where it fell (as parts of its width and height). */
public class PhotoDraweeView extends SimpleDraweeView {
	public interface OnPhotoTapListener {
		void onPhotoTap(View view, float x, float y);
	}

	private OnPhotoTapListener listener;

	public PhotoDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		this.listener = listener;
		setClickable(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (listener != null && event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0)
			listener.onPhotoTap(this, event.getX() / getWidth(), event.getY() / getHeight());
		return super.onTouchEvent(event);
	}
}
