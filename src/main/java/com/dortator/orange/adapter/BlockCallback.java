/*
 * Handles the server reply to a block or unblock request that BlockClickListener sends from a
 * comment row's report button. On success it flips the button between its two states and adds or
 * removes the commenter's uid in DataX.blockedUsers, so later row bindings show the same state.
 * The view tag holds the state: null means not blocked and "on" means blocked. On failure it turns
 * the res code into a toast.
 */
package com.dortator.orange.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortator.orange.DataX;
import com.dortator.orange.R;
import com.dortator.orange.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

class BlockCallback implements JsonCallback{
	private final BlockClickListener parent;
	private final View v;
	BlockCallback(BlockClickListener parent,View v){
		this.parent=parent;
		this.v=v;
	}
@Override
public void callBack(Object obj, JSONObject jobj) {
	// The loading overlay that BlockClickListener showed is hidden first, so it goes away whatever
	// the outcome.
	parent.adapter.instance.hideLoading((RelativeLayout) null, R.id.detail);
	if (obj != null) {
		try {
			TextView txt = (TextView) v
					.findViewById(R.id.report_txt);
			ImageView img = (ImageView) v
					.findViewById(R.id.report_img);
			// The tag is read before it is changed, so it still holds the state the request was
			// sent with; null means a block request (type 1) has just succeeded.
			if (v.getTag() == null) {
				parent.adapter.instance.showToast("已拉黑");
				txt.setText("恢复");
				v.setTag("on");
				txt.setTextColor(Color.parseColor("#ff6600"));
				img.setImageResource(R.drawable.huifu);
				DataX.blockedUsers.put(parent.cdt.getString("uid"), "");
			} else {
				parent.adapter.instance.showToast("已恢复");
				txt.setText("拉黑");
				v.setTag(null);
				txt.setTextColor(Color.parseColor("#999999"));
				img.setImageResource(R.drawable.lahei);
				DataX.blockedUsers.remove(parent.cdt.getString("uid"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	} else {
		if (jobj != null) {
			// res stays 0 when the reply has no readable res, which gives the generic failure
			// toast; codes other than 0 and 2 show nothing.
			int res = 0;
			try {
				res = jobj.getInt("res");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			switch (res) {
			case 0:
				parent.adapter.instance.showToast("操作失败");
				break;
			case 2:
				parent.adapter.instance.showToast("已经被拉黑了");
				break;
			default:
				break;
			}
		} else {
			parent.adapter.instance.showToast("操作失败");
		}
	}

}
}
