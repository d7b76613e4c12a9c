package com.dortator.orange;

/** A tap on a thumbnail shown while its image loads closes the viewer (see ImageClickListener). */
public class ThumbClickListener extends ImageClickListener {
	public ThumbClickListener(ImageActivity activity) {
		super(activity);
	}
}
