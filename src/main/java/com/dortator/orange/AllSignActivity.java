/*
 * Shows two swipeable tabs, the user's sign-in records and a receive log. Each tab is a
 * pull-to-refresh list backed by a JSONArray and paged from the server. onCreate runs initCursor,
 * initTabs and initPager in that order, because initPager loops over tabs and its page listener
 * moves the cursor; it then loads the first page of sign-ins. The receive log loads only once its
 * tab is shown. tabIndex, set by the page listener, decides which list the pull callbacks reload
 * or page.
 */
package com.dortator.orange;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.dortator.orange.adapter.AllReceiveAdapter;
import com.dortator.orange.adapter.AllSignAdapter;
import com.dortator.orange.adapter.PageAdapter;

import java.util.ArrayList;

public class AllSignActivity extends DortaTor implements
		OnRefreshListener2<ListView> {

	PullToRefreshListView signList;
	JSONArray signData;
	AllSignAdapter signAdapter;
	int signPage = 1;
	/**
	 * Updated from each response, so the last page is whatever the server reported most recently.
	 */
	int signPageCount;

	PullToRefreshListView logList;
	JSONArray logData;
	AllReceiveAdapter logAdapter;
	int logPage = 1;
	int logPageCount;

	ImageView cursor;
	int cursorWidth;
	int cursorOffset = 0;
	public int tabIndex = 0; // 默认初始页

	ViewPager viewPager;
	private ArrayList<View> pages;// 装在所有布局文件的集合
	ArrayList<TextView> tabs;

	/**
	 * Cleared when a pull-down reload starts and set again when either list's response arrives.
	 */
	boolean pullEnabled = true;

	private void initCursor() {

		cursor = (ImageView) findViewById(R.id.cursor);
		cursorWidth = BitmapFactory.decodeResource(getResources(),
				R.drawable.a).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Centers the cursor within half the screen width: with a 1080 px screen and a 100 px
		// cursor image, the offset is (540 - 100) / 2 = 220.
		cursorOffset = (dm.widthPixels / 2 - cursorWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		cursor.setImageMatrix(matrix);
	}

	private void initTabs() {
		tabs = new ArrayList<TextView>(3);
		tabs.add((TextView) findViewById(R.id.text1));
		tabs.add((TextView) findViewById(R.id.text2));

		for (int i = 0; i < tabs.size(); i++) {
			final int n = i;
			tabs.get(i).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(n);
				}
			});
		}

		tabs.get(0).setTextColor(getResources().getColor(R.color.tabs_color_on));

	}

	private void initPager() {

		View v1 = null;

		viewPager = (ViewPager) findViewById(R.id.vPager);
		pages = new ArrayList<View>();
		LayoutInflater lf = getLayoutInflater();

		// One layout per tab, in tab order; the loop runs over tabs, so this array needs at least
		// as many entries as there are tabs.
		int[] layouts = { R.layout.layout_all_sign, R.layout.layout_receive_condom };

		for (int i = 0; i < tabs.size(); i++) {
			v1 = (LinearLayout) lf.inflate(layouts[i], null);

			if (i == 0) {
				signList = (PullToRefreshListView) v1
						.findViewById(R.id.sign_ptr_all);
				signList.getRefreshableView().addHeaderView(
						getLayoutInflater()
								.inflate(R.layout.layout_header_sign, null));
				initSignList();

			} else if (i == 1) {
				logList = (PullToRefreshListView) v1
						.findViewById(R.id.sign_ptr_all_log);
				initLogList();
			}
			pages.add(v1);
		}
		viewPager.setAdapter(new PageAdapter(pages));
		viewPager.setCurrentItem(0);

		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				tabIndex = arg0;
				Matrix matrix = new Matrix();
				// Moves the cursor by half a screen per page. For page 1 with the numbers above,
				// this gives 220 + 1 * (440 + 100) = 760, which is 540 + 220, the same centering
				// in the right half.
				matrix.postTranslate(cursorOffset + arg0 * (cursorOffset * 2 + cursorWidth), 0);
				cursor.setImageMatrix(matrix);
				for (int i = 0; i < tabs.size(); i++)
					tabs.get(i).setTextColor(getResources().getColor(i == arg0 ? R.color.tabs_color_on : R.color.tabs_color));
				// The receive log loads the first time its tab shows.
				if (arg0 == 1 && logData.isEmpty())
					loadReceiveLog();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}

	public void initSignList() {
		// 增加 label

		signList.setMode(Mode.BOTH);
		// Only the pull-from-start labels are replaced; pulling up keeps the library's default
		// labels.
		ILoadingLayout load_more_label = signList.getLoadingLayoutProxy(true,false);

		load_more_label.setPullLabel("显示近60天的签到记录");
		load_more_label.setRefreshingLabel("显示近60天的签到记录");
		load_more_label.setReleaseLabel("显示近60天的签到记录");

		signData = new JSONArray();
		signAdapter = new AllSignAdapter(this, signData);
		signList.setAdapter(signAdapter);
		signList.setOnRefreshListener(this);
	}

	public void initLogList() {

		// The log pulls only from the end, which loads its next page.
		logList.setMode(Mode.PULL_FROM_END);
		ILoadingLayout load_more_label = logList.getLoadingLayoutProxy(false,true);

		load_more_label.setPullLabel("上拉刷新...");
		load_more_label.setRefreshingLabel("正在载入...");
		load_more_label.setReleaseLabel("放开刷新...");

		logData = new JSONArray();
		logAdapter = new AllReceiveAdapter(this, logData);
		logList.setAdapter(logAdapter);
		logList.setOnRefreshListener(this);
	}

	public void loadSignLog() {
		// Page 1 clears and refills signData, later pages append to it, and pageCount is refreshed
		// each time.
		String url = getString(R.string.url_sign_log) + "&page=" + signPage;
		if (signPage == 1) {
			showLoading(null, R.id.all_sign);
		}

		getHttpData(url, new AfterGetTask() {

			@Override
			public void afterGet(String dataString) {
				pullEnabled = true;
				dismissLoading(R.id.all_sign);

				JSONObject obj = JSON.parseObject(dataString);
				JSONObject page = obj.getJSONObject("page");
				signPageCount = page.getIntValue("pageCount");
				JSONArray users = obj.getJSONArray("orangers");

				if (signPage == 1) {
					signData.clear();
					for (int i = 0; i < users.size(); i++) {
						JSONObject obj_in = (JSONObject) users.get(i);
						signData.add(obj_in);
					}

					signAdapter.notifyDataSetChanged();
				} else {
					for (int i = 0; i < users.size(); i++) {
						JSONObject user = (JSONObject) users.get(i);
						signData.add(user);
					}
					signAdapter.notifyDataSetChanged();
				}

				// Ends the refresh animation for first-page and later loads alike.
				signList.onRefreshComplete();


			}
		});
	}

	public void loadReceiveLog() {
		// Mirrors loadSignLog, but fills logData through logAdapter using logPage and
		// logPageCount.
		String url = getString(R.string.url_receive_log) + "&page=" + logPage;

		if (logPage == 1) {
			showLoading(null, R.id.all_sign);
		}

		getHttpData(url, new AfterGetTask() {

			@Override
			public void afterGet(String dataString) {
				pullEnabled = true;
				dismissLoading(R.id.all_sign);

				JSONObject obj = JSON.parseObject(dataString);
				JSONObject page = obj.getJSONObject("page");
				logPageCount = page.getIntValue("pageCount");
				JSONArray users = obj.getJSONArray("orangers");

				if (logPage == 1) {
					logData.clear();
					for (int i = 0; i < users.size(); i++) {
						JSONObject obj_in = (JSONObject) users.get(i);
						logData.add(obj_in);
					}
					logAdapter.notifyDataSetChanged();
				} else {
					for (int i = 0; i < users.size(); i++) {
						JSONObject user = (JSONObject) users.get(i);
						logData.add(user);
					}
					logAdapter.notifyDataSetChanged();

				}

				logList.onRefreshComplete();
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_sign);
		ViewUtils.inject(this);
		initCursor();
		initTabs();
		initPager();
		loadSignLog();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The reload is posted with a 100 ms delay and resets the page of the current tab to 1;
		// both branches post through signList.
		if (tabIndex == 0) {
			signList.postDelayed(new Runnable() {

				@Override
				public void run() {
					pullEnabled = false;
					signPage = 1;
					loadSignLog();
				}
			}, 100);
		} else {
			signList.postDelayed(new Runnable() {

				@Override
				public void run() {
					pullEnabled = false;

					logPage = 1;
					loadReceiveLog();
				}
			}, 100);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (tabIndex == 0) {
			// increase page
			signPage++;

			// load next page
			if (signPage <= signPageCount) {
				loadSignLog();
			} else {
				showToast("无更多数据");
				signList.postDelayed(new Runnable() {

					@Override
					public void run() {
						signList.onRefreshComplete();
					}
				}, 100);
			}
		} else if (tabIndex == 1) {
			// increase page
			logPage++;

			// load next page
			if (logPage <= logPageCount) {
				loadReceiveLog();
			} else {
				showToast("无更多数据");
				logList.postDelayed(new Runnable() {

					@Override
					public void run() {
						logList.onRefreshComplete();
					}
				}, 100);
			}
		}
	}
}
