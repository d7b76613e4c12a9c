package com.dortator.orange.util;

/** A picture from the device offered in the emoticon keyboard. */
public class ImageMedia {
	public final String path;

	public ImageMedia(String path) {
		this.path = path;
	}
}
