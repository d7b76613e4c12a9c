package com.dortator.orange;

import android.widget.RelativeLayout;

/** The statistics screens' requests and texts, for the screen in front (DataX.currentActivity). */
public class RequestHelper {

	/** The loading overlay on the screen's view id (or on the layout given). */
	public static void initLayout(RelativeLayout layout, int id) {
		DataX.currentActivity.showLoading(layout, id);
	}

	public static void request(String url, PlainJsonCallback callback) {
		DataX.currentActivity.getHttpData(url, callback);
	}

	public static String getString(int id) {
		return MyApplication.getInstance().getString(id);
	}
}
