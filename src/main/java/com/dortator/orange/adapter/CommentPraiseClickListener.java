/*
 * Sends a praise request for one comment, or opens login for a signed-out user. It sends only
 * while the shown count still equals the stored praise_num, so once a success raises the shown
 * number, further taps do nothing until the row is rebound.
 */
package com.dortator.orange.adapter;

import android.view.View;
import android.widget.TextView;

import com.dortator.orange.DataX;
import com.dortator.orange.R;
import com.dortator.orange.data.DortaTorData;

import org.json.JSONException;
import org.json.JSONObject;

class CommentPraiseClickListener implements View.OnClickListener{
	final CommentAdapter adapter;
	private final JSONObject cdt;
	private final int cmpos;
	final TextView praiseNumView;
	
	CommentPraiseClickListener(CommentAdapter adapter, JSONObject cdt,int cmpos,TextView praiseNumView){
		this.adapter=adapter;
		this.cdt=cdt;
		this.cmpos=cmpos;
		this.praiseNumView=praiseNumView;
	}
	
@Override
public void onClick(View v) {
	if (DataX.currentUser == null) {
		DataX.loginHelper.openLogin();
	} else {
		int cnt = 0;
		String cid = "";
		try {
			cid = cdt.getString("id");
			// The count comes from the activity's comments array at cmpos, so that array must line
			// up with this adapter's rows.
			cnt = adapter.instance.comments.getJSONObject(cmpos).getInt("praise_num");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// For example, stored 4 and shown 4 sends a request and passes 5 to the callback. After
		// success the row shows 5, and since 5 is not 4, no second request is sent.
		if (Integer.parseInt(praiseNumView.getText().toString()) == cnt) {
			cnt++;

			adapter.instance.showLoading(null, R.id.detail);
			String theUrl = adapter.instance.getString(R.string.url_praise);

			adapter.instance.getHttpDataAs(theUrl + "&id=" + cid + "&type=comment",
					DortaTorData.class, new CommentPraiseCallback(this, cnt));
		}
	}

}
}
