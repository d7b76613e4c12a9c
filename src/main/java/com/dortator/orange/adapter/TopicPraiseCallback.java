/*
 * Applies the reply to a topic praise request sent by TopicPraiseClickListener. praiseNum, already
 * incremented by the listener, goes into the row only when obj is non-null. On failure, res 0 or a
 * missing reply shows a failure toast and res 2 reports an earlier praise.
 */
package com.dortator.orange.adapter;

import android.widget.RelativeLayout;

import com.dortator.orange.R;
import com.dortator.orange.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

class TopicPraiseCallback implements JsonCallback{
	private final TopicPraiseClickListener parent;
	private final int praiseNum;
	TopicPraiseCallback(TopicPraiseClickListener parent,int praiseNum){
		this.parent=parent;
		this.praiseNum=praiseNum;
		
	}
	@Override
	public void callBack(Object obj, JSONObject jobj) {
		// Loading is hidden first, whatever the outcome.
		parent.adapter.instance.hideLoading((RelativeLayout) null, R.id.detail);
		if (obj != null) {
			// 点赞后+1
			parent.praiseNumView.setText(String.valueOf(praiseNum));
			parent.adapter.instance.debugToast("操作成功");
		} else {
			if (jobj != null) {
				// A res that can't be read stays 0 and gives the failure toast; other codes show
				// nothing.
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
					parent.adapter.instance.showToast("已经赞过了");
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
