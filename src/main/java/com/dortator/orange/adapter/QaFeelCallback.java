/*
 * Handles the reply to a QA agree request. An error 404 reply starts the activity's verification
 * flow, and adds a second-verification dialog when result is 403. Otherwise res 2 reports an
 * earlier submission and res 0 reports failure. Res 1 highlights the agree icon and count, raises
 * the stored agreed value by one, and redraws the list.
 */
package com.dortator.orange.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortator.orange.R;
import com.dortator.orange.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

class QaFeelCallback implements JsonCallback{
	private final QaFeelClickListener parent;
	private final View v;
	QaFeelCallback(QaFeelClickListener parent,View v){
		this.parent=parent;
		this.v=v;
	}
	@Override
	public void callBack(Object obj, JSONObject jobj) {
		parent.adapter.instance.hideLoading((RelativeLayout) null,
				R.id.detail);
		// With a null jobj only the loading overlay is hidden.
		if (jobj != null) {
			try {
				// Verification comes first: once it starts, the res handling below is skipped.
				if (jobj.has("error") && jobj.getString("error").equals("404")) {
					if (jobj.has("result")
							&& jobj.getString("result").equals(
									"403")) {
						parent.adapter.instance.showVerifyDialog("二次验证", 403);
					}
					parent.adapter.instance.startVerification("publishtopicactivity");
					return;
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			try {
				if (jobj.getString("res").equals("2")) {
					parent.adapter.instance.showToast("您已提交");
				} else if (jobj.getString("res").equals("1")) {
					parent.adapter.instance.showToast("同感成功");
					((ImageView)(v.findViewById(R.id.qacomment_iv_feel))).setImageResource(R.drawable.feel_true_on);
					((TextView) (v.findViewById(R.id.comment_feel_num))).setTextColor(Color.parseColor("#ff6600"));
					// The count is written back into the item JSON so the next binding shows it;
					// for example, agreed "3" becomes 4. notifyDataSetChanged then rebinds the
					// rows.
					parent.adapter.getItem(parent.position).put("agreed", Integer.parseInt(parent.adapter.getItem(parent.position).getString("agreed"))+1);
					parent.adapter.notifyDataSetChanged();
				} else if (jobj.getString("res").equals("0")) {
					parent.adapter.instance.showToast("提交失败");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	
	
	}

}
