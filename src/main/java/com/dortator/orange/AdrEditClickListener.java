/*
 * Opens DortaTorActivity in its "modify_addr" mode for request code 1900. It passes the row index
 * as text, followed by nine address fields in a fixed order, in the "args" extra.
 */
package com.dortator.orange;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/** An address row's edit button: the edit screen (1900) with the row's index and fields. */
public class AdrEditClickListener implements View.OnClickListener {
	private final DortaTorActivity activity;

	public AdrEditClickListener(DortaTorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		JSONObject address = activity.adrEvent.getLists().getJSONObject(index);
		ArrayList<String> args = new ArrayList<String>();
		// The index comes first, then id, name, tel and the rest; the list is positional, so the
		// order must match what the edit screen reads.
		args.add("" + index);
		for (String key : new String[]{"id", "name", "tel", "province", "city", "county", "addr", "zip", "tel_ful"})
			args.add(address.getString(key));
		Intent edit = new Intent(activity, DortaTorActivity.class);
		edit.putExtra("layout", R.layout.dortator_header_right);
		edit.putExtra("tag", "modify_addr");
		edit.putStringArrayListExtra("args", args);
		activity.startActivityForResult(edit, 1900);
	}
}
