/*
 * One tab of topic posts, made through newInstance with its tab position and topic id stored as
 * arguments. onCreate reads them and builds the adapter over items, onCreateView adds a white
 * placeholder header row and a footer, and onActivityCreated attaches scroll handling and the
 * adapter, then loads page 1 only for position 0. loadPage builds its URL from page and lastTime,
 * and adjustScroll places the list's first real row below the header the activity moves.
 */
package com.dortator.orange;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.dortator.orange.adapter.TopicListAdapter;
import com.dortator.orange.util.ScrollTabHolderFragment;

import java.util.HashMap;
import java.util.Map;

public class TopicListFragment extends ScrollTabHolderFragment {

	View rootView;
	DortaTor activity;
	TopicListAdapter adapter;
	ListView listView;
	int position;

	String topicId;
	String topicType;
	String topicName;
	private static final String ARG_POSITION = "position";
	public static final boolean isPreHoneycomb = Integer.valueOf(android.os.Build.VERSION.SDK_INT) < Build.VERSION_CODES.HONEYCOMB;
	JSONArray items;

	/**
	 * Position and topic id go in the arguments Bundle, which the framework keeps if the fragment
	 * is recreated.
	 */
	public static Fragment newInstance(int position, String topicId) {
		TopicListFragment f = new TopicListFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		b.putString("topic_id", topicId);
		f.setArguments(b);
		return f;
	}

	View footerView;
	TextView statusText;
	int page = 1;
	/**
	 * Starts empty, so the first request sends "&gtime=" with no value.
	 */
	String lastTime = "";
	int pageCount;
	boolean isLoading;

	public void loadPage() {
		// Position 0 asks for index=all and position 1 for index=index, e.g. topic "7", page 2:
		// "&index=all&topic_id=7&page=2&gtime=".
		String url = getString(R.string.url_topic_list) + "&index=all&topic_id=" + topicId + "&page=" + page + "&gtime=" + lastTime;
		if (position == 1)
			url = getString(R.string.url_topic_list) + "&index=index&topic_id=" + topicId + "&page=" + page + "&gtime=" + lastTime;
		// The loading view is shown only for page 1.
		if (page == 1)
			activity.showLoading(null, R.id.activity_publish_topic);
		activity.getHttpData(url, new TopicListCallback(this));
	}

	/**
	 * Keeps row 1, the first row after the placeholder, scrollHeight pixels from the top; with 0
	 * and a list already past row 1, the position is left alone so the list does not jump back.
	 */
	@Override
	public void adjustScroll(int scrollHeight) {
		if (scrollHeight == 0 && listView.getFirstVisiblePosition() >= 1)
			return;
		listView.setSelectionFromTop(1, scrollHeight);
	}

	View.OnClickListener clickListener = new ItemClickListener(this);

	/**
	 * topicType "1" sends type "0"; any other value, including null or empty, sends "1".
	 */
	public void toggleFollow() {
		Map<String, String> postData = new HashMap<String, String>();
		postData.put("topic_id", topicId);
		if (!TextUtils.isEmpty(topicType) && topicType.equals("1"))
			postData.put("type", "0");
		else
			postData.put("type", "1");

		activity.postHttpData(activity.getString(R.string.url_add_friend), postData, new FollowCallback(this));
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView.setOnScrollListener(new ListScrollListener(this));
		listView.setAdapter(adapter);
		if (isPreHoneycomb) {
			listView.setOnTouchListener(new TopicListTouchListener(this));
		}

		// Only the first tab loads by itself; the activity loads the second tab on its first
		// selection.
		if (position == 0)
			loadPage();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The hosting activity must be an DortaTor, or this cast throws.
		activity = (DortaTor) context;
	};

	/**
	 * onAttach runs first, so activity is already set when the adapter is built.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		position = getArguments().getInt(ARG_POSITION);
		topicId = getArguments().getString("topic_id");
		items = new JSONArray();
		adapter = new TopicListAdapter(activity, items);
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_topic_list, null);
		listView = (ListView) view.findViewById(R.id.listView);
		// This placeholder is row 0, which adjustScroll skips over and computeScrollY counts as
		// headerHeight.
		View headerView = inflater.inflate(R.layout.view_header_placeholder, null);
		headerView.setBackgroundColor(Color.WHITE);
		listView.addHeaderView(headerView);
		footerView = inflater.inflate(R.layout.listview_footer_item, null);
		listView.addFooterView(footerView);
		return view;
	}

	/**
	 * Left empty; this fragment takes no action on these scroll calls.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {
	}
}
