package com.dortator.orange;

import android.widget.LinearLayout;

/** Scrolls the topic post's photo strip to its end, where the newest photo and the add tile are. */
public class PhotoScrollRunnable implements Runnable {
	private final PublishTopicActivity activity;
	private final LinearLayout photos;

	public PhotoScrollRunnable(PublishTopicActivity activity, LinearLayout photos) {
		this.activity = activity;
		this.photos = photos;
	}

	@Override
	public void run() {
		activity.photoScrollView.scrollTo(photos.getRight(), 0);
	}
}
