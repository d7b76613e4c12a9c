/*
 * Sends a praise request for a topic with type circle, or opens login for a signed-out user. It
 * sends only while the shown count equals the item's praise_num, so after one success the row
 * blocks further requests until it is rebound.
 */
package com.dortator.orange.adapter;

import android.view.View;
import android.widget.TextView;

import com.dortator.orange.DataX;
import com.dortator.orange.R;
import com.dortator.orange.data.DortaTorData;

import org.json.JSONException;
import org.json.JSONObject;

class TopicPraiseClickListener implements View.OnClickListener{
	final CommentAdapter adapter;
	private final JSONObject cdt;
	final TextView praiseNumView;
	
	TopicPraiseClickListener(CommentAdapter adapter, JSONObject cdt, TextView praiseNumView){
		this.adapter=adapter;
		this.cdt=cdt;
		this.praiseNumView=praiseNumView;
	}
@Override
public void onClick(View v) {
	if (DataX.currentUser == null) {
		DataX.loginHelper.openLogin();
	} else {
		int cnt = 0;
		String aid = "";
		try {
			aid = cdt.getString("tid");
			// Nothing here updates praise_num, so after a success the row shows stored plus one;
			// for example, stored 7 shows 8, and later taps send nothing.
			cnt = cdt.getInt("praise_num");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (Integer.parseInt(praiseNumView.getText().toString()) == cnt) {
			cnt++;

			adapter.instance.showLoading(null, R.id.detail);
			String theUrl = adapter.instance.getString(R.string.url_praise);

			adapter.instance.getHttpDataAs(theUrl + "&id=" + aid + "&type=circle",
					DortaTorData.class, new TopicPraiseCallback(this,cnt));
		}
	}
}
}
