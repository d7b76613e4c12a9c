/*
 * Shows an array of image URLs as square grid cells of size DataX.topicImageSize, loaded by
 * Fresco's SimpleDraweeView. A tap opens ImageActivity with the whole array and the tapped index,
 * so the viewer can page through every image.
 */
package com.dortator.orange;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

/** A shop's photos in a grid: a tap opens them in the image viewer at that photo. */
public class SimpleImageAdapter extends BaseAdapter {
	private final DortaTor activity;
	private final String[] images;

	public SimpleImageAdapter(DortaTor activity, String[] images) {
		this.activity = activity;
		// A null array becomes empty, so getCount returns 0 instead of throwing.
		this.images = images == null ? new String[0] : images;
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Object getItem(int position) {
		return images[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The given view is reused only when it is already a drawee. A new listener replaces the
		// old one each time, so the captured position stays current.
		SimpleDraweeView image = convertView instanceof SimpleDraweeView ? (SimpleDraweeView) convertView : new SimpleDraweeView(activity);
		image.setLayoutParams(new AbsListView.LayoutParams(DataX.topicImageSize, DataX.topicImageSize));
		image.setImageURI(Uri.parse(images[position]));
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent viewer = new Intent(activity, ImageActivity.class);
				viewer.putExtra("list", images);
				viewer.putExtra("pos", position);
				activity.startActivity(viewer);
			}
		});
		return image;
	}
}
