/*
 * Makes the tapped address the default on the server, sending its id with defaults set to 1. On
 * success it resets every row in layout to the unmarked look, then marks this row's own icon and
 * text, so exactly one row shows as default. On failure it only shows a toast. The clicked view's
 * tag must be an Integer index matching the address's position in adrEvent's list.
 */
package com.dortator.orange;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortator.orange.data.DortaTorData;

import org.json.JSONObject;

import java.util.HashMap;

/** An address row's "set default": the address becomes the default one, marked alone in the list. */
public class AdrDefaultClickListener implements View.OnClickListener {
	private final DortaTorActivity activity;
	private final LinearLayout layout;
	private final ImageView icon;
	private final TextView text;

	public AdrDefaultClickListener(DortaTorActivity activity, LinearLayout layout, ImageView icon, TextView text) {
		this.activity = activity;
		this.layout = layout;
		this.icon = icon;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		HashMap<String, String> data = new HashMap<String, String>();
		// The tag gives the index into adrEvent's list, from which the address id is read.
		data.put("id", activity.adrEvent.getLists().getJSONObject((Integer) v.getTag()).getString("id"));
		data.put("defaults", "1");
		activity.postHttpDataAs(activity.getString(R.string.url_mod_receiver), data, DortaTorData.class, new JsonCallback() {
			@Override
			public void callBack(Object result, JSONObject json) {
				// A null result means the request or its parsing failed, and the rows are left as
				// they were.
				if (result == null) {
					activity.showToast("默认收货地址设置失败");
					return;
				}
				activity.showToast("默认收货地址设置成功");
				// Every row is reset first, so the mark moves rather than being added to another
				// row.
				for (int i = 0; i < layout.getChildCount(); i++) {
					View row = layout.getChildAt(i);
					((ImageView) row.findViewById(R.id.defaults_img)).setImageResource(R.drawable.radio_btn);
					((TextView) row.findViewById(R.id.defaults_txt)).setText("设置默认");
					((TextView) row.findViewById(R.id.defaults_txt)).setTextColor(Color.parseColor("#666666"));
				}
				// icon and text are this row's views, given at construction.
				icon.setImageResource(R.drawable.reg_agreement_on_ico);
				text.setText("默认地址");
				text.setTextColor(Color.parseColor("#ff6600"));
			}
		});
	}
}
