/*
 * Fills a list header's banner: GetDataTask stores the header, address, optional callback and
 * limit, then calls update, which fetches the address as DortaTorData and turns the reply's lists
 * into one image page per ad in the header's vPager. update reads those fields, so it needs
 * GetDataTask to have run first.
 */
package com.dortator.orange.adapter;

import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.dortator.orange.DortaTor;
import com.dortator.orange.JsonCallback;
import com.dortator.orange.R;
import com.dortator.orange.data.DortaTorData;
import com.facebook.drawee.view.SimpleDraweeView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner at the top of a list: loads up to count ads (img, url) into the header's pager
 * (R.id.vPager); a tap opens the ad's link. The callback, if any, gets the reply too.
 */
public class ScrollPager {
	private final DortaTor activity;
	private View header;
	private String url;
	private JsonCallback callback;
	private int count;

	public ScrollPager(DortaTor activity) {
		this.activity = activity;
	}

	public void GetDataTask(View header, String url, JsonCallback callback, int count) {
		this.header = header;
		this.url = url;
		this.callback = callback;
		this.count = count;
		update();
	}

	/** Loads the ads again. */
	public void update() {
		activity.getHttpDataAs(url, DortaTorData.class, new JsonCallback() {
			@Override
			public void callBack(Object data, JSONObject json) {
				// Pages are rebuilt only when data is non-null; otherwise the current pages stay,
				// and the caller's callback hears both outcomes.
				if (data != null)
					show(json.optJSONArray("lists"));
				if (callback != null)
					callback.callBack(data, json);
			}
		});
	}

	private void show(JSONArray ads) {
		ViewPager pager = (ViewPager) header.findViewById(R.id.vPager);
		if (pager == null || ads == null)
			return;
		List<View> pages = new ArrayList<View>();
		// count caps the pages: five ads with count 3 give three pages, and count 0 gives an empty
		// pager.
		for (int i = 0; i < ads.length() && i < count; i++) {
			// Final so each click listener keeps its own ad.
			final JSONObject ad = ads.optJSONObject(i);
			SimpleDraweeView image = new SimpleDraweeView(activity);
			image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			image.setImageURI(Uri.parse(ad.optString("img")));
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.handleUrl(ad.optString("url"));
				}
			});
			pages.add(image);
		}
		pager.setAdapter(new PageAdapter(pages));
	}
}
