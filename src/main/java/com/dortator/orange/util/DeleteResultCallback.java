/*
 * The loading view is hidden whatever the reply. A null result reports failure, and any other
 * result removes the row and refreshes the list.
 */
package com.dortator.orange.util;

import android.widget.RelativeLayout;

import com.dortator.orange.JsonCallback;
import com.dortator.orange.R;

import org.json.JSONObject;

/** A row's deletion: the row leaves the list, or the failure is told. */
public class DeleteResultCallback implements JsonCallback {
	private final SampleListFragment fragment;
	private final int position;

	public DeleteResultCallback(SampleListFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void callBack(Object data, JSONObject json) {
		fragment.activity.hideLoading((RelativeLayout) null, R.id.my_main);
		if (data == null) {
			fragment.activity.showToast("删除失败");
			return;
		}
		// The position was fixed when the callback was made, so the row removed is whichever one
		// sits there now.
		fragment.dataArray.remove(position);
		fragment.adapter.notifyDataSetChanged();
		fragment.activity.showToast("删除成功");
	}
}
