/*
 * Shows a tabbed set of pull-to-refresh lists on a ViewPager, one page per tab id. Each tab has
 * its own JSONArray, its own DataAdapter and its own paging counters, held in parallel arrays and
 * lists indexed by tab position. The constructor first sets up the cursor, the tab labels and the
 * pager, because listViews sizes everything else, and then loads page 1 of the first tab.
 * GetDataTask builds each request URL, and its callback stores gtime and page_num before handing
 * "lists" to InitPageData, which normalizes the items and appends them, or resets the list on page
 * 1. Pulling down resets a tab to page 1, reaching the last row asks for the next page, and
 * selecting a tab that has never loaded starts its first page.
 */
package com.dortator.orange.adapter;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dortator.orange.DataX;
import com.dortator.orange.JsonCallback;
import com.dortator.orange.DortaTor;
import com.dortator.orange.R;
import com.dortator.orange.data.DortaTorData;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * tabListView 集合类
 */
public class TabListView {
	/**
	 * Base request URL per tab; GetDataTask appends "&page=", so each entry must already carry a
	 * query string. Entry 0 also picks the empty-list message in InitPageData.
	 */
	private String tabUrl[];
	/**
	 * Current page per tab: 0 means the tab was never loaded, 1 means a first load or refresh that
	 * replaces the list, and above 1 means rows are appended.
	 */
	public int page[];
	public int currIndex = 0;
	int bmpW;
	/**
	 * gtime is the last value the server returned for each tab and is sent back when positive;
	 * pageNum is the total page count from page_num and stays 0 until a reply sets it.
	 */
	int[] gtime,pageNum;
	/**
	 * Left margin in pixels that centres the cursor image inside one tab's width.
	 */
	int offset = 0;
	public String type = "";
	ViewPager mPager;
	ImageView cursor;
	public View headerView;
	int start_index = 0;// 第一个可见的Item的下标
	int end_index = 0;// 最后一个可见的Item的下标
	public ScrollPager scp;
	
	public DortaTor instance;
	public JSONObject callback;
	
	private int[] item,btns;
	private JSONArray keys;
	public List<PullToRefreshListView> mPullRefreshListView;
	public List<DataAdapter> mSimpleAdapter;
	public List<JSONArray> listItem;
	public List<View> listViews;
	public List<TextView> tabs;
	
	public TabListView(DortaTor instance,String[] tabUrl,int[] tabIds,int[] item,JSONArray keys,int[] btns,JSONObject callback) {
		this.tabUrl = tabUrl;
		this.instance = instance;
		this.callback = callback;
		this.item = item;
		this.keys = keys;
		this.btns = btns;
		InitImageView(tabIds);
		InitTextViews(tabIds);
		InitViewPager(tabIds);
		
		// These arrays can only be sized here, after InitViewPager has filled listViews with one
		// view per tab.
		page = new int[listViews.size()];
		gtime = new int[listViews.size()];
		pageNum = new int[listViews.size()];
		listItem = new ArrayList<JSONArray>();
		mSimpleAdapter = new ArrayList<DataAdapter>();
		mPullRefreshListView = new ArrayList<PullToRefreshListView>();
		
		// 初始化listView
		for (int i = 0; i < listViews.size(); i++) {
			listItem.add(new JSONArray());
			mSimpleAdapter.add(new DataAdapter(TabListView.this, listItem.get(i),
					item, keys, btns));
			mPullRefreshListView.add((PullToRefreshListView) listViews.get(i)
					.findViewById(R.id.list_view));
			mPullRefreshListView.get(i).setAdapter(mSimpleAdapter.get(i));
			
			InitPullRefreshListView(mPullRefreshListView.get(i));
		}		
		
		// 加载第一个tab数据;
		page[currIndex] = 1;
		GetDataTask(currIndex);
	}

	private void InitImageView(int[] tabIds) {
		cursor = (ImageView) instance.findViewById(R.id.cursor);
		bmpW = BitmapFactory.decodeResource(instance.getResources(),
				R.drawable.a).getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();// 获取分辨率
		instance.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Example: a 1080 px wide screen, 3 tabs and bmpW 60 give (360 - 60) / 2 = 150, which
		// centres the cursor in the first 360 px slot.
		offset = (dm.widthPixels / tabIds.length - bmpW) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);
	}

	/**
	 * 加载数据
	 */
	final void InitPageData(JSONArray arrayData, int index) {
		//消息为空时，添加提示
		if(tabUrl[0].equals(instance.getString(R.string.url_msg_reward))){
			PullToRefreshListView mPullRefreshListView = this.mPullRefreshListView.get(index);
			TextView tvToastError = new TextView(instance);
			tvToastError.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			tvToastError.setGravity(Gravity.CENTER);
			tvToastError.setText("您还没有获得过打赏哦！多发表有情趣的内容试试哟！");
			tvToastError.setTextColor(Color.parseColor("#666666"));
			tvToastError.setVisibility(View.GONE);
			((ViewGroup) mPullRefreshListView.getParent()).addView(tvToastError);
			mPullRefreshListView.setEmptyView(tvToastError);
		}else if(tabUrl[0].equals(instance.getString(R.string.url_msg_comment))){
			PullToRefreshListView mPullRefreshListView = this.mPullRefreshListView.get(index);
			TextView tvToastError = new TextView(instance);
			tvToastError.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			tvToastError.setGravity(Gravity.CENTER);
			tvToastError.setText("暂时没有收到评论");
			tvToastError.setTextColor(Color.parseColor("#666666"));
			tvToastError.setVisibility(View.GONE);
			((ViewGroup) mPullRefreshListView.getParent()).addView(tvToastError);
			mPullRefreshListView.setEmptyView(tvToastError);
		}else if(tabUrl[0].equals(instance.getString(R.string.url_msg_ati))){
			PullToRefreshListView mPullRefreshListView = this.mPullRefreshListView.get(index);
			TextView tvToastError = new TextView(instance);
			tvToastError.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			tvToastError.setGravity(Gravity.CENTER);
			tvToastError.setText("暂时没有收到提醒");
			tvToastError.setTextColor(Color.parseColor("#666666"));
			tvToastError.setVisibility(View.GONE);
			((ViewGroup) mPullRefreshListView.getParent()).addView(tvToastError);
			mPullRefreshListView.setEmptyView(tvToastError);
		}else if(tabUrl[0].equals(instance.getString(R.string.url_msg_agreed))){
			PullToRefreshListView mPullRefreshListView = this.mPullRefreshListView.get(index);
			TextView tvToastError = new TextView(instance);
			tvToastError.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			tvToastError.setGravity(Gravity.CENTER);
			tvToastError.setText("暂时没有收到同感");
			tvToastError.setTextColor(Color.parseColor("#666666"));
			tvToastError.setVisibility(View.GONE);
			((ViewGroup) mPullRefreshListView.getParent()).addView(tvToastError);
			mPullRefreshListView.setEmptyView(tvToastError);
    	}else if(tabUrl[0].equals(instance.getString(R.string.url_msg_fans))){
			PullToRefreshListView mPullRefreshListView = this.mPullRefreshListView.get(index);
			TextView tvToastError = new TextView(instance);
			tvToastError.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			tvToastError.setGravity(Gravity.CENTER);
			tvToastError.setText("暂时没有新粉丝");
			tvToastError.setTextColor(Color.parseColor("#666666"));
			tvToastError.setVisibility(View.GONE);
			((ViewGroup) mPullRefreshListView.getParent()).addView(tvToastError);
			mPullRefreshListView.setEmptyView(tvToastError);
    	}
		
		// A null array leaves the list and its adapter unchanged.
		if (arrayData != null) {
			// On page 1 the refresh animation stops, and InitAdapter binds a fresh empty array so
			// that the old rows are dropped rather than kept.
			if (page[index] == 1) {
				// PullRefreshListView 关闭刷新动画
				mPullRefreshListView.get(index).onRefreshComplete();
				listItem.set(index, new JSONArray());
				InitAdapter(index);
			}
			// This is read after the possible reset, so appends go into the new array.
			JSONArray items = listItem.get(index);

			if (arrayData != null) {
				for (int i = 0; i < arrayData.length(); i++) {
					try {
						// 没有status,默认为1
						if (btns != null
								&& !arrayData.getJSONObject(i).has("status")) {
							arrayData.getJSONObject(i).put("status", "1");
						}
						// 没有tid,设为id
						if (!arrayData.getJSONObject(i).has("tid")
								&& arrayData.getJSONObject(i).has("id")) {
							arrayData.getJSONObject(i).put("tid",
									arrayData.getJSONObject(i).get("id"));
						}
						// 把"img":"["a.jpg","b.jpg","c.jpg"]"，拆成img1、img2、img3……
						if (arrayData.getJSONObject(i).has("img")) {
							JSONArray img_array = new JSONArray(arrayData.getJSONObject(i)
									.getString("img"));
							for (int k=0;k<img_array.length();k++) {
								arrayData.getJSONObject(i).put("img"+(k+1),String.valueOf(img_array.get(k)));
							}
						}
						// 已到底部,显示'正在加载.....'
						if (i == arrayData.length() - 1) {
							if (page[index] < pageNum[index]
									&& arrayData.length() == 10) {
								arrayData.getJSONObject(i).put("tag", "loading");
							}
						}
						// Items are appended in server order. A failure on one item skips only
						// that item.
						items.put(items.length(), arrayData.get(i));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			mSimpleAdapter.get(index).notifyDataSetChanged();
		}
	}
	
	private void InitPullRefreshListView(PullToRefreshListView pullRefreshListView) {

		// Row positions are one higher than listItem indexes, so position 1 reads item 0. The row
		// is read from the tab currently shown, and the click is ignored unless callback holds a
		// "main" JsonCallback.
		pullRefreshListView.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						if (callback.has("main")) {
							try {
								JsonCallback jsonCallback = (JsonCallback) (callback.get("main"));
								jsonCallback.callBack(view, listItem.get(currIndex).getJSONObject(position - 1));
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
						}
					}

				});
		pullRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A refresh always restarts the tab currently shown at page 1.
				page[currIndex] = 1;
				GetDataTask(currIndex);
			}
		});

		pullRefreshListView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// Does nothing while a request is in flight. Once the last known page has been
				// loaded it only shows a toast, which is also the case before any reply has set
				// pageNum.
				if (!instance.requesting) {
					if (page[currIndex] >= pageNum[currIndex]) {
						instance.showToast(instance.getString(R.string.pop_nomore));
					} else {
						// The page is advanced before the request; GetDataTask's callback steps it
						// back if the response is null.
						page[currIndex]++;
						GetDataTask(currIndex);
						//----------------------------统计----------------------------
						if(!type.equals("")&&type.equals("umeng_test")){
							instance.debugLog("---------------友盟统计加载更多-----------------");
							Map<String, String> map = new HashMap<String, String>();
							switch (page[currIndex]) {
							case 2:
								map.put("test_click", "第2页");
								break;
							case 3:
								map.put("test_click", "第3页");
								break;
							case 4:
								map.put("test_click", "第4页");
								break;
							case 5:
								map.put("test_click", "第5页");
								break;
							case 6:
								map.put("test_click", "第6页");
								break;
							case 7:
								map.put("test_click", "第7页");
								break;
							default:
								map.put("test_click", "大于7页");
								break;
							}
							MobclickAgent.onEvent(instance, "test", map);
						}
					}
				}
			}
		});
		pullRefreshListView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// end_index is exclusive: a first visible item of 3 with 5 visible rows gives 3
				// and 8.
				start_index = firstVisibleItem;
				end_index = firstVisibleItem + visibleItemCount;
			}
		});
	}
	
	/**
	 * Each click listener carries its tab index. The first label is highlighted to match currIndex
	 * 0, and with a single tab the cursor and the tab bar are hidden.
	 */
	private void InitTextViews(int[] tabIds) {
		tabs = new ArrayList<TextView>();
		for (int i = 0; i < tabIds.length; i++) {
			tabs.add((TextView) instance.findViewById(tabIds[i]));
			tabs.get(i).setOnClickListener(new MyOnClickListener(i));
		}
		tabs.get(0).setTextColor(
				instance.getResources().getColor(R.color.tabs_color_on));
		// 只有一个tab时隐藏标签栏
		if(tabIds.length==1){
			instance.findViewById(R.id.cursor).setVisibility(View.GONE);
			instance.findViewById(R.id.tabs).setVisibility(View.GONE);
		}
	}

	private void InitViewPager(int[] tabIds) {
		mPager = (ViewPager) instance.findViewById(R.id.vPager);
		listViews = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(instance);
		for (int i = 0; i < tabIds.length; i++) {
			RelativeLayout tab = (RelativeLayout) inflater.inflate(R.layout.pager_item, null);
			// Each page shows a loading indicator until GetDataTask's first-page reply hides it.
			instance.showLoading(tab, 0);
			listViews.add(tab);
		}
		mPager.setAdapter(new PageAdapter(listViews)); // 填充ViewPager的数据适配器
		mPager.setCurrentItem(0);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());// 页面变化时的监听器
	}

	public void GetDataTask(final int index) {
		// A first page (a tab's first load or a refresh) always goes; a further page waits for the
		// request in flight.
		if (instance.requesting && page[index] > 1) {
			return;
		}
		// When headerView is set, scp must also be set, or this first-page load of tab 0 fails.
		if(index==0&&page[index]==1&&headerView!=null){
			scp.update();
		}
		// Example: base "...?a=b", page 2 and gtime 1234 give "...?a=b&page=2&gtime=1234". The
		// gtime is read from currIndex, not from index.
		String url = tabUrl[index] + "&page=" + page[index] ;
		if (gtime[currIndex] > 0) {
			url = url + "&gtime=" + gtime[currIndex];
		}
		instance.getHttpDataAs(url, DortaTorData.class, new JsonCallback() {	
			@Override
			public void callBack(Object respose,JSONObject data) {
				// A further page that brought nothing is asked for again by the next scroll.
				if (respose == null && page[index] > 1) {
					page[index]--;
				}
				// An error of "404" ends handling here. It shows the verify dialog when result is
				// "403", then calls startVerification. The loading indicator and the list are left
				// as they were.
				if (data != null && data.has("error")) {
					try {
						if (data.getString("error").equals("404")) {
							// 二次验证
							if(data.has("result")&&data.getString("result").equals("403")){
								instance.showVerifyDialog("二次验证", 403);
							}
							instance.startVerification(type);
							return;// 禁止访问或者返回未验证事件
						}
					} catch (JSONException e0) {
						e0.printStackTrace();
					}
				}
				// The loading indicator is hidden only for first-page replies.
				if (page[index] == 1) {
					// 隐藏载入转圈
					instance.hideLoading(
							(RelativeLayout) listViews.get(index), 0);
				}
				// 隐藏底部'正在加载.....'
				if (mSimpleAdapter.get(index).loading != null) {
					mSimpleAdapter.get(index).loading.setVisibility(View.GONE);
				}
				
				// A non-null response is assumed to come with non-null data. gtime and page_num
				// are stored before the lists are processed, so InitPageData's "loading" tag check
				// uses the new page count.
				if (respose != null) {
					try {
						if (data.has("gtime")) {
							gtime[index] = data.getInt("gtime");
						}
						if (data.has("page_num")) {
							pageNum[index] = data.getInt("page_num");
						}
						if (data.has("lists")) {
							InitPageData(new JSONArray(data.getString("lists")), index);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// PullRefreshListView 关闭刷新动画
					mPullRefreshListView.get(index).onRefreshComplete();
					instance.showToast(instance.getString(R.string.pop_nodata));
				}
			}
		});
	}
	
	/**
	 * Builds a new adapter over the tab's current array and attaches it, then registers the click,
	 * refresh, last-item and scroll listeners on the list again.
	 */
	public void InitAdapter(int index) {
		mSimpleAdapter.set(
				index,
				new DataAdapter(TabListView.this, listItem.get(index), item,
						keys, btns));
		mPullRefreshListView.get(index).setAdapter(mSimpleAdapter.get(index));
		this.InitPullRefreshListView(mPullRefreshListView.get(index));
	}


	
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * 头标点击监听
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	}

	/**
	 * 头标滑动监听 current page changed, update the tab
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int state) {

		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		/**
		 * One tab slot is offset * 2 + bmpW wide, for example 150 * 2 + 60 = 360. The cursor moves
		 * from currIndex * 360 to position * 360. currIndex changes only after the old label is
		 * recoloured, and fillAfter keeps the cursor at its new place.
		 */
		public void onPageSelected(int position) {
			// 标签移动动画
			Animation animation = new TranslateAnimation(
					(offset * 2 + bmpW) * currIndex,
					(offset * 2 + bmpW) * position, 0, 0);
			tabs.get(currIndex).setTextColor(
					instance.getResources().getColor(
							R.color.tabs_color));
			tabs.get(position).setTextColor(
					instance.getResources().getColor(
							R.color.tabs_color_on));
			currIndex = position;
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursor.startAnimation(animation);

			// 加载弹出部分内容
			if (page[currIndex] == 0) {
				page[currIndex] = 1;
				if (DataX.currentUser == null
						&&listItem.size() > 0
						&& currIndex == listItem.size() - 1) {
					listItem.get(currIndex).put(
							new JSONObject());
					mSimpleAdapter.get(currIndex)
							.notifyDataSetChanged();
					instance.hideLoading((RelativeLayout) listViews
							.get(currIndex), 0);
				} else {
					GetDataTask(currIndex);
				}
			}
		}
	}

}
