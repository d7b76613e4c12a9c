/*
 * Hides the confirmation through the parent's onClick, then asks the server to delete the post by
 * type and tid. The page closes only when parsed data comes back.
 */
package com.dortator.orange;

import android.view.View;
import android.widget.RelativeLayout;

import com.dortator.orange.data.DortaTorData;

import org.json.JSONObject;

/** The delete confirmation's "yes": the post is deleted and its page closed. */
public class PopDeleteOkListener extends PopDeleteCancelListener {
	public PopDeleteOkListener(NewsDetailActivity activity, RelativeLayout popup) {
		super(activity, popup);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The post's type and tid are appended as query parameters to the delete URL from
		// resources.
		activity.getHttpDataAs(activity.getString(R.string.url_del) + "&type=" + activity.type + "&id=" + activity.tid,
				DortaTorData.class, new JsonCallback() {
					@Override
					public void callBack(Object data, JSONObject json) {
						// A null data means no usable reply, so the page stays open with a failure
						// toast.
						if (data == null) {
							activity.showToast("删除失败");
							return;
						}
						activity.showToast("删除成功");
						activity.finish();
					}
				});
	}
}
