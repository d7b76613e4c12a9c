/*
 * Takes the upload reply for a new home-page background: on success the first returned image URL
 * is loaded into the mymain_bg view, otherwise a toast reports the failure.
 */
package com.dortator.orange;

import android.net.Uri;

import com.dortator.orange.data.UpLoadData;
import com.facebook.drawee.view.SimpleDraweeView;

import org.json.JSONObject;

/** The new home-page background is uploaded: it shows, or the failure is told. */
public class BgImgUploadCallback implements JsonCallback {
	private final DortaTorActivity activity;

	public BgImgUploadCallback(DortaTorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callBack(Object data, JSONObject json) {
		// A null reply, no imgurl list, or an empty one all count as failure, so get(0) below
		// always has an element.
		if (data == null || ((UpLoadData) data).imgurl == null || ((UpLoadData) data).imgurl.isEmpty()) {
			activity.showToast("背景图上传失败");
			return;
		}
		SimpleDraweeView background = (SimpleDraweeView) activity.findViewById(R.id.mymain_bg);
		if (background != null)
			background.setImageURI(Uri.parse(((UpLoadData) data).imgurl.get(0)));
		activity.showToast("背景图已更新");
	}
}
