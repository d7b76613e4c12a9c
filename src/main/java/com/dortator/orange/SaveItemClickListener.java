/*
 * Copies the image at url, read as a local file when the activity's isFile is set and otherwise
 * opened as a URL, into the app's external pictures folder. The copy runs on a new thread, and the
 * result toast is posted back with runOnUiThread.
 */
package com.dortator.orange;

import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** "Save image": the image (a file or a URL) is copied into the pictures folder. */
public class SaveItemClickListener implements DialogInterface.OnClickListener {
	private final ImageActivity activity;
	private final String url;

	public SaveItemClickListener(ImageActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final File saved = save();
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						activity.showToast(saved == null ? "保存失败" : "图片已保存到" + saved.getPath());
					}
				});
			}
		}).start();
	}

	private File save() {
		File folder = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		// The extension is kept only if the last dot comes after the last slash: a/b.jpg gives
		// .jpg, while a.b/c starts the substring at length and adds none.
		File target = new File(folder, "dortator_" + System.currentTimeMillis() + url.substring(url.lastIndexOf('.') > url.lastIndexOf('/') ? url.lastIndexOf('.') : url.length()));
		try (InputStream in = activity.isFile ? new FileInputStream(url) : new URL(url).openStream();
		     OutputStream out = new FileOutputStream(target)) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1; )
				out.write(buffer, 0, n);
			return target;
		} catch (Exception e) {
			activity.debugLog("[SaveItemClickListener] " + e);
			// Null makes onClick show the failure toast.
			return null;
		}
	}
}
