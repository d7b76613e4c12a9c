/*
 * Fresco controller listener for the image viewer: once the full image has been set on its view,
 * the thumbnail is hidden.
 */
package com.dortator.orange;

import android.graphics.drawable.Animatable;
import android.view.View;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/** An image in the viewer has loaded: its thumbnail stands aside. */
public class ImageControllerListener extends BaseControllerListener<ImageInfo> {
	private final ImageActivity activity;
	private final SimpleDraweeView thumb;
	private final SimpleDraweeView image;

	public ImageControllerListener(ImageActivity activity, SimpleDraweeView thumb, SimpleDraweeView image) {
		this.activity = activity;
		this.thumb = thumb;
		this.image = image;
	}

	@Override
	public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
		// Fresco calls this only after the final image loads successfully, so on failure the
		// thumbnail stays visible; the other callbacks keep BaseControllerListener's empty
		// behaviour.
		thumb.setVisibility(View.GONE);
	}
}
