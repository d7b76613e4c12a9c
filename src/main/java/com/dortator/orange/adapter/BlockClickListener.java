/*
 * Sends a block or unblock request for the author of one comment row, or opens login when no user
 * is signed in. The button's view tag chooses the request type, and BlockCallback, given this
 * listener and the view, applies the result.
 */
package com.dortator.orange.adapter;

import android.view.View;

import com.dortator.orange.DataX;
import com.dortator.orange.R;
import com.dortator.orange.data.DortaTorData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class BlockClickListener implements View.OnClickListener{
	final CommentAdapter adapter;
	final JSONObject cdt;
	
	BlockClickListener(CommentAdapter adapter, JSONObject cdt){
		this.adapter=adapter;
		this.cdt=cdt;
	}
@Override
public void onClick(final View v) {
	if (DataX.currentUser == null) {
		DataX.loginHelper.openLogin();
	} else {
		String duid = "";
		try {
			// If uid can't be read, duid is sent as an empty string.
			duid = cdt.getString("uid");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		adapter.instance.showLoading(null, R.id.detail);
		final String url = adapter.instance.getString(R.string.url_shield);

		final Map<String, String> map = new HashMap<String, String>();
		map.put("duid", duid);
		// A null tag means the author is not blocked yet, so type 1 asks to block and type 2 asks
		// to restore.
		if (v.getTag() == null) {
			map.put("type", "1");
		} else {
			map.put("type", "2");
		}
		adapter.instance.postHttpDataAs(url, map, DortaTorData.class,
				new BlockCallback(this,v));
	}
}
}
