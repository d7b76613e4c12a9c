/*
 * Decodes in two passes: the first reads only the image's bounds, and the second decodes with a
 * sample size chosen from them. The four other methods pass straight to loadBitmap.
 */
package com.dortator.orange.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decodes a picked image file at about the asked size (a power-of-two sample), for thumbnails. */
public class BitmapLoader {

	public static Bitmap loadBitmap(Context context, String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample while halving once more still leaves both sides at least the asked
		// size. For example, 2000x1500 asked at 400x300: 1000x750 passes, 500x375 passes, 250x187
		// fails, so sample is 4. A zero or negative width or height keeps sample 1.
		while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height)
			sample *= 2;
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap decodeBitmap(Context context, String path, int width, int height) {
		return loadBitmap(context, path, width, height);
	}

	public static Bitmap decodeFile(Context context, String path, int width, int height) {
		return loadBitmap(context, path, width, height);
	}

	public static Bitmap decodeScaled(Context context, String path, int width, int height) {
		return loadBitmap(context, path, width, height);
	}

	public static Bitmap loadThumbnail(Context context, String path, int width, int height) {
		return loadBitmap(context, path, width, height);
	}
}
