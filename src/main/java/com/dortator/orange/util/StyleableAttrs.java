package com.dortator.orange.util;

import com.dortator.orange.R;

/** The custom attributes of the app's views, by view (what R.styleable would hold). */
public class StyleableAttrs {
	/** PortalView: 0 photo_size (the avatar's width and height). */
	public static final int[] PortalView = {R.attr.photo_size};
}
