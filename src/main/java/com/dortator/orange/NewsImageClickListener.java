/*
 * Opens the image viewer at one image of a news post, passing the post's image list, the thumbnail
 * addresses and the tapped position as extras.
 */
package com.dortator.orange;

import android.content.Intent;
import android.view.View;

import com.dortator.orange.data.Detail;

import java.util.ArrayList;
import java.util.List;

/** A post's image: the image viewer at that image, with the thumbnails while the images load. */
public class NewsImageClickListener implements View.OnClickListener {
	private final NewsDetailActivity activity;
	private final Detail detail;
	private final int position;
	/**
	 * Thumbnail addresses, in the same order as the post's images.
	 */
	private final List<String> thumbs;

	public NewsImageClickListener(NewsDetailActivity activity, Detail detail, int position, List<String> thumbs) {
		this.activity = activity;
		this.detail = detail;
		this.position = position;
		this.thumbs = thumbs;
	}

	@Override
	public void onClick(View v) {
		Intent viewer = new Intent(activity, ImageActivity.class);
		viewer.putExtra("list", detail.img);
		// Copied into a new ArrayList of CharSequence, because this extra method takes exactly
		// that type, whatever List the caller gave.
		viewer.putCharSequenceArrayListExtra("imgs", new ArrayList<CharSequence>(thumbs));
		// Zero-based index of the tapped image, e.g. 2 for the third.
		viewer.putExtra("pos", position);
		activity.startActivity(viewer);
	}
}
