/*
 * Shows the user's saved items in three swipeable tabs, each a pull-to-refresh list backed by its
 * own JSONArray and adapter, with an image cursor that slides under the selected tab label.
 * onCreate sets up the cursor, the tab labels and the pager in that order, then builds the per-tab
 * arrays, adapters and lists so that one index addresses one tab everywhere. loadData requests a
 * page for a tab; its callback records the page total and hands the rows to appendItems, which
 * converts them to JSON and refreshes that tab's adapter. Long-pressing a row opens a confirm
 * overlay whose OK button calls cancelFavorite to delete the row on the server and locally.
 */
package com.dortator.orange;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dortator.orange.adapter.FineAdapter;
import com.dortator.orange.adapter.MainAdapter;
import com.dortator.orange.adapter.PageAdapter;
import com.dortator.orange.adapter.QuestionAnswerAdapter;
import com.dortator.orange.data.ListArt;
import com.dortator.orange.data.ListArtData;
import com.dortator.orange.data.DortaTorData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCollection extends DortaTor {

	ViewPager viewPager;
	ArrayList<View> pageViews;
	ArrayList<TextView> tabTexts;
	private LinearLayout tabLayout;

	ImageView cursorImage;
	int cursorWidth;
	/**
	 * Left margin that centres the cursor image within one third of the screen width; initCursor
	 * sets it.
	 */
	int cursorOffset = 0;

	/**
	 * Index of the page on screen. Every list listener reads it when the event fires, not the list
	 * it was bound to, so a list acts on its own data only while its tab is shown.
	 */
	public int currentIndex = 0;

	/**
	 * Per-tab page total taken from the server's number field; onLastItemVisible and appendItems
	 * compare the current page against it to decide whether more pages exist.
	 */
	int totalCounts[] = { 0, 0, 0, 0, 0 };
	/**
	 * Last page requested per tab. 0 means the tab has not loaded yet, which is how tabs 1 and 2
	 * load on first selection; 1 makes appendItems replace the tab's rows instead of appending.
	 */
	int pageNumbers[] = { 0, 0, 0, 0, 0 };

	List<JSONArray> dataArrays;
	List<BaseAdapter> adapters;
	List<PullToRefreshListView> listViews;
	/**
	 * Sent as the type parameter of the collection-list URL; the position matches the tab index.
	 */
	String typeNames[] = {"circle", "qa", "book"};

	/**
	 * The 20 keys are handed, together with the 20 ids in viewIds, to the first tab's MainAdapter.
	 */
	private String fieldKeys[] = new String[] {
		"thumb", "nickname", "sex", "level", "local", "date", "content", 
		"img1", "img2", "img3", "img4", "img5", "img6", "img7", "img8", "img9",
		"praise_num", "comment_num", "agreed", "not_agreed"
	};
	private int viewIds[] = new int[] { R.id.portal_username_photo,
		R.id.portal_username, R.id.portal_sex, R.id.user_level, 
		R.id.portal_address, R.id.portal_time, R.id.portal_content,
		R.id.main_list_img_1,
		R.id.main_list_img_2,
		R.id.main_list_img_3,
		R.id.main_list_img_4,
		R.id.main_list_img_5,
		R.id.main_list_img_6,
		R.id.main_list_img_7,
		R.id.main_list_img_8,
		R.id.main_list_img_9,
		R.id.praise_mainlist_num, R.id.comment_mainlist_num,
		R.id.main_item_tv_feel, R.id.main_item_tv_nofeel };

	private int itemLayoutId = R.layout.main_item;
	/**
	 * List view id to look up inside each inflated page, by tab index.
	 */
	private int[] listIds = new int[] { R.id.square_list,
		R.id.questionanswer_list, R.id.fine_list };

	private void initCursor() {
		cursorImage = (ImageView) findViewById(R.id.cursor);
		cursorWidth = BitmapFactory.decodeResource(getResources(),
				R.drawable.a).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Example: a 1080 px wide screen and a 60 px cursor give (360 - 60) / 2 = 150, so the
		// cursor rests 150 px from the left.
		cursorOffset = (screenW / 3 - cursorWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		// The matrix places the cursor at its resting offset without an animation.
		cursorImage.setImageMatrix(matrix);
	}

	/**
	 * Attaches the click, long-click, refresh and end-of-list handlers to one list. It is called
	 * from onCreate and again from initAdapter when a tab's adapter is rebuilt.
	 */
	private void bindListListeners(PullToRefreshListView listView) {

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2,
					long arg3) {

				try {
					JSONObject object = null;
					// The first tab uses the clicked position directly; the other tabs subtract
					// one before asking the adapter, and cancelFavorite applies the same offset.
					if (currentIndex == 0) {
						object = (JSONObject) adapters.get(currentIndex)
							.getItem(arg2);
					} else {
						object = (JSONObject) adapters.get(currentIndex)
							.getItem(arg2 - 1);
					}
					Intent intent = new Intent();
					String mTid = object.getString("tid").toString();
					intent.putExtra("tid", mTid);
					intent.putExtra("type", object.getString("type"));
					// The detail screen follows the row's type: "qa" opens QADetailActivity,
					// "book" opens FineDetailActivity, anything else opens NewsDetailActivity. A
					// row without tid or type throws, the exception is printed, and the click does
					// nothing.
					intent.setClass(activity, "qa".equals(object.getString("type")) ? QADetailActivity.class : "book".equals(object.getString("type")) ? FineDetailActivity.class : NewsDetailActivity.class);
					startActivity(intent);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});

		listView.getRefreshableView().setOnItemLongClickListener(
			new OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> arg0,
						View arg1, int arg2, long arg3) {

					// The raw list position is passed on; the offset is applied later, in
					// cancelFavorite.
					showCancelDialog(arg2);

					return true;
				}

			});

		listView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy()
					.setLastUpdatedLabel(label);
				pageNumbers[currentIndex] = 0;
				pageNumbers[currentIndex] = 1;
				// Reloads from page 1, so appendItems replaces the tab's rows rather than
				// appending.
				loadData(getString(R.string.url_collect_list) + "&type=" + 
					typeNames[currentIndex] + "&page=" + 
					pageNumbers[currentIndex], currentIndex);
			}
		});

		// Add an end-of-list listener
		listView.setOnLastItemVisibleListener(
			new OnLastItemVisibleListener() {
				@Override
				public void onLastItemVisible() {
					// Asks for the next page only while below the server total. With a total of 3,
					// page 2 loads page 3, and after that reaching the end requests nothing.
					if (pageNumbers[currentIndex] < totalCounts[currentIndex]) {
						pageNumbers[currentIndex] += 1;
						loadData(getString(R.string.url_collect_list) + "&type=" + 
							typeNames[currentIndex] + "&page=" + 
							pageNumbers[currentIndex], currentIndex);

					}
				}
			});
	}

	/**
	 * Each label switches the pager when clicked. The number of labels sets how many pages
	 * initViewPager inflates, so this must run first.
	 */
	private void initTabs() {
		tabLayout = (LinearLayout) findViewById(R.id.mycollect_ll_tab);
		tabTexts = new ArrayList<TextView>(3);

		tabTexts.add((TextView) findViewById(R.id.text1));
		tabTexts.add((TextView) findViewById(R.id.text2));
		tabTexts.add((TextView) findViewById(R.id.text3));

		for (int i = 0; i < tabTexts.size(); i++) {
			tabTexts.get(i).setOnClickListener(new OnClickListener() {
				int index = 0;

				// Stores the loop index in the listener and returns the listener, so the index can
				// be set inside the setOnClickListener call.
				public OnClickListener setIndex(int i) {
					index = i;
					return this;
				}

				@Override
				public void onClick(View arg0) {
					viewPager.setCurrentItem(index);
				}
			}.setIndex(i));
		}
		// The first label is highlighted because the pager starts on page 0.
		tabTexts.get(0).setTextColor(
			getResources().getColor(R.color.tabs_color_on));
	}

	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.vPager);
		pageViews = new ArrayList<View>();
		LayoutInflater mInflater = getLayoutInflater();
		int layoutIds[] = { R.layout.main_square,
			R.layout.main_questionanswer,
			R.layout.main_fine,
			R.layout.main_friend,
			R.layout.main_intelligent };
		RelativeLayout rl;
		// Only the first tabTexts.size() layouts are inflated, three of the five ids.
		for (int i = 0; i < tabTexts.size(); i++) {
			rl = (RelativeLayout) mInflater.inflate(layoutIds[i], null);
			// Each page shows a loading indicator until the loadData callback hides it.
			showLoading(rl, 0);
			pageViews.add(rl);
		}

		viewPager.setAdapter(new PageAdapter(pageViews));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			// These initializers read cursorOffset and cursorWidth when the listener is created,
			// so initCursor must already have run. With an offset of 150 and a width of 60,
			// cursor_1 is 210 and cursor_2 is 420.
			int cursor_1 = cursorOffset + cursorWidth;
			int cursor_2 = cursor_1 * 2;

			// X position reached by the previous selection (cursor_1 times the page index); it is
			// 0 before any selection and after returning to page 0.
			int three = 0;

			Animation animation = null;

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {

				// currentIndex is updated first so that the lazy load below and all list listeners
				// target the new tab.
				currentIndex = arg0;
				ImageView mImageView = cursorImage;

				switch (arg0) {
					case 0:
						if (three == 0) {
							animation = new TranslateAnimation(cursor_2, 0, 0,
									0);
							mImageView.startAnimation(animation);
						} else {
							// Slides from the previous selection's position back to 0.
							animation = new TranslateAnimation(three, 0, 0, 0);
							mImageView.startAnimation(animation);
						}
						break;

					case 1:
						if (three == 0) {
							animation = new TranslateAnimation(0, cursor_1, 0,
									0);
							mImageView.startAnimation(animation);
						} else {
							animation = new TranslateAnimation(three,
									cursor_1, 0, 0);
							mImageView.startAnimation(animation);
						}

						// The first visit to this tab loads page 1; later visits keep the rows
						// already loaded.
						if (pageNumbers[currentIndex] == 0) {
							pageNumbers[currentIndex] = 1;
							loadData(getString(R.string.url_collect_list) + "&type=" + 
								typeNames[currentIndex] + "&page=" + 
								pageNumbers[currentIndex], currentIndex);
						}
						break;
					case 2:
						if (three == 0) {
							animation = new TranslateAnimation(0,
									cursor_2, 0, 0);
							mImageView.startAnimation(animation);
						} else {
							animation = new TranslateAnimation(three,
									cursor_2, 0, 0);
							mImageView.startAnimation(animation);
						}
						if (pageNumbers[currentIndex] == 0) {
							pageNumbers[currentIndex] = 1;
							loadData(getString(R.string.url_collect_list) + "&type=" + 
								typeNames[currentIndex] + "&page=" + 
								pageNumbers[currentIndex], currentIndex);
						}
						break;

				}
				// Fill-after keeps the cursor at the end position, because the image matrix stays
				// at the resting offset.
				animation.setFillAfter(true);
				animation.setDuration(300);
				// Example: selecting page 2 with cursor_1 at 210 stores 420 as the start of the
				// next animation.
				three = cursor_1 * arg0;
			}
		});
	}


	/**
	 * Converts one tab's rows into JSONObjects and appends them to that tab's array, then
	 * refreshes its adapter. A null list is ignored entirely. On page 1 it first ends the
	 * pull-to-refresh state and starts from an empty array.
	 */
	private void appendItems(List<ListArtData> items, int type) {
		
		if (items != null) {

			if (pageNumbers[type] == 1) {
				((PullToRefreshListView) listViews.get(type)).onRefreshComplete();
				// A new array replaces the old one, and the adapter is rebuilt over it because
				// each adapter is constructed around a specific array.
				dataArrays.set(type, new JSONArray());
				initAdapter(type);
			}

			JSONArray dataArray = dataArrays.get(type);
			if (items != null) {
				for (int i = 0; i < items.size(); i++) {
					JSONObject object = new JSONObject();
					try {
						// Each tab keeps the fields its own adapter reads. For tab 0, share_list
						// becomes a nested object, the level gets an "LV" prefix, and the image
						// array is spread into numbered keys.
						if (type == 0) {
							object.put("uid", items.get(i).uid);
							object.put("tid", items.get(i).tid);
							object.put("thumb", items.get(i).thumb);
							object.put("nickname", items.get(i).nickname);
							object.put("sex", items.get(i).sex);
							object.put("local", items.get(i).local);
							object.put("date", items.get(i).date);
							object.put("content", items.get(i).content);
							object.put("yimg", items.get(i).yimg);
							object.put("type", items.get(i).type);
							object.put("sid", items.get(i).sid);
							object.put("level", "LV" + items.get(i).level);
							object.put("agreed", items.get(i).agreed);
							object.put("not_agreed", items.get(i).not_agreed);
							object.put("cid", items.get(i).cid);
							JSONObject object2 = new JSONObject();
							object2.put("s_title", items.get(i).share_list.getS_title());
							object2.put("s_content", items.get(i).share_list.getS_content());
							object2.put("s_img", items.get(i).share_list.getS_img());
							object2.put("s_url", items.get(i).share_list.getS_url());
							object.put("share_list", object2);
							if (items.get(i).img != null && items.get(i).img.length > 0) {
								for (int j = 0; j < items.get(i).img.length; j++) {
									// Image keys count from 1 (img1, img2, …), matching the img1
									// to img9 entries in fieldKeys.
									object.put("img" + (j + 1), items.get(i).img[j]);
								}
							}
							object.put("praise_num", items.get(i).praise_num);
							object.put("comment_num", items.get(i).comment_num);
							object.put("vip", items.get(i).vip);

						} else if (type == 1) {
							object.put("content", items.get(i).content);
							object.put("tid", items.get(i).tid);
							object.put("agreed", items.get(i).agreed);
							object.put("answer", items.get(i).answer);
							object.put("cid", items.get(i).cid);
							object.put("date", items.get(i).date);
							object.put("comment_num", items.get(i).comment_num);
							object.put("answer_name", items.get(i).answer_name);

						} else if (type == 2) {
							object.put("title", items.get(i).title);
							object.put("date", items.get(i).date);
							object.put("img_type", items.get(i).img_type);
							object.put("tid", items.get(i).tid);
							object.put("nickname", items.get(i).nickname);
							if (items.get(i).img != null && items.get(i).img.length > 0) {
								for (int j = 0; j < items.get(i).img.length; j++) {
									object.put("img" + (j + 1), items.get(i).img[j]);
								}
							}
							object.put("cid", items.get(i).cid);
						}
						// While more pages remain, the last row of each page carries "tag":
						// "loading".
						if (i == items.size() - 1) {
							if (pageNumbers[type] < totalCounts[type]) {
								object.put("tag", "loading");
							}
						}
						dataArray.put(object);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			adapters.get(type).notifyDataSetChanged();
		}

		return;
	}

	/**
	 * Replaces a tab's adapter with a fresh one over the tab's current array, configured as in
	 * onCreate, and rebinds the list's listeners. A type outside 0 to 2 keeps the existing
	 * adapter.
	 */
	public void initAdapter(int type) {
		if (type == 0) {
			MainAdapter adapter = new MainAdapter(activity, 
				dataArrays.get(type), itemLayoutId, fieldKeys, viewIds);
			adapter.setIsMain("my_collect");
			adapters.set(type, adapter);
		} else if (type == 1) {
			QuestionAnswerAdapter adapter = 
				new QuestionAnswerAdapter(activity, dataArrays.get(type));
			adapter.setType(1);
			adapters.set(type, adapter);
		} else if (type == 2) {
			FineAdapter adapter = 
				new FineAdapter(activity, dataArrays.get(type));
			adapter.setType(1);
			adapters.set(type, adapter);
		}
		listViews.get(type).setAdapter(adapters.get(type));
		bindListListeners(listViews.get(type));
	}


	/**
	 * Reuses the pop_del overlay from the layout, and does nothing if it is absent. The button
	 * handlers are replaced on each call, so OK acts on the latest long-pressed position.
	 */
	public void showCancelDialog(final int position) {

		RelativeLayout mfinish = (RelativeLayout) activity
			.findViewById(R.id.pop_del);
		if (mfinish != null) {
			TextView textView = (TextView) mfinish
				.findViewById(R.id.toast_text);
			textView.setText("是否取消收藏？");
			TextView bt_ok = (TextView) mfinish.findViewById(R.id.bt_ok);
			bt_ok.setOnClickListener(new OnClickListener() {
				public void onClick(View t) {
					activity.findViewById(R.id.pop_del).setVisibility(View.GONE);
					cancelFavorite(position);
				}
			});
			mfinish.findViewById(R.id.bt_no).setOnClickListener(
				new OnClickListener() {
					public void onClick(View t) {
						RelativeLayout st = (RelativeLayout) activity
							.findViewById(R.id.pop_del);
						st.setVisibility(View.GONE);
					}
				});
			mfinish.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Looks up the row's cid, sends a delete request with type=fav, and on success removes the row
	 * locally and confirms. A row without cid throws, and the request is not sent.
	 */
	public void cancelFavorite(final int position) {
		try {
			JSONObject object = null;
			if (currentIndex == 0) {
				object = (JSONObject) adapters.get(currentIndex).getItem(position);
			} else {
				object = (JSONObject) adapters.get(currentIndex)
					.getItem(position - 1);
			}
			activity.showLoading(null, R.id.my_xbar);
			String id = object.getString("cid");
			String url = activity.getString(R.string.url_del);
			// Captured so the response edits the tab that was current when the request was sent,
			// even if the user has swiped to another tab since.
			final int tab = currentIndex;
			activity.getHttpDataAs(url + "&type=fav&id=" + id, DortaTorData.class,
				new Action1<DortaTorData>() {

					@Override
					public void run(DortaTorData data) {
						dismissLoading(R.id.my_xbar);
						try {
							if (data.verification) {
								try {
									if (tab == 0) {
										// Uses the same position offset as the lookup above.
										dataArrays.get(tab).remove(position);
									} else {
										dataArrays.get(tab).remove(position - 1);
									}
									adapters.get(tab).notifyDataSetChanged();

									activity.showAlertDialog("取消收藏成功");

								} catch (Exception e) {
									e.printStackTrace();
								}

							} else {
								// When the server refuses, its content text is shown as the
								// message.
								showAlertDialog(data.content);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection);
		// The order matters: the cursor values are needed by the pager listener, and the tab count
		// by the pager setup.
		initCursor();
		initTabs();
		initViewPager();

		dataArrays = new ArrayList<JSONArray>();
		adapters = new ArrayList<BaseAdapter>();
		listViews = new ArrayList<PullToRefreshListView>();

		// One array, one adapter and one list per page, added in the same order, so index i means
		// the same tab in dataArrays, adapters, listViews and typeNames.
		for (int i = 0; i < pageViews.size(); i++) {
			JSONArray dataArray = new JSONArray();
			dataArrays.add(dataArray);
			BaseAdapter adapter = null;
			if (i == 0) {
				adapter = new MainAdapter(activity, dataArrays.get(i),
					itemLayoutId, fieldKeys, viewIds);
				((MainAdapter) adapter).setIsMain("my_collect");
				adapters.add(adapter);
			} else if (i == 1) {
				adapter = new QuestionAnswerAdapter(activity, dataArrays.get(i));
				((QuestionAnswerAdapter) adapter).setType(1);
				adapters.add(adapter);
			} else if (i == 2) {
				adapter = new FineAdapter(activity, dataArrays.get(i));
				((FineAdapter) adapter).setType(1);
				adapters.add(adapter);
			}

			PullToRefreshListView listView = (PullToRefreshListView) pageViews
				.get(i).findViewById(listIds[i]);

			listViews.add(listView);
			listView.setAdapter(adapter);

			bindListListeners(listView);
		}

		// Only the first tab loads here; the others load on first selection.
		if (pageNumbers[currentIndex] == 0) {
			pageNumbers[currentIndex] = 1;
			loadData(getString(R.string.url_collect_list) + "&type=" + 
				typeNames[currentIndex] + "&page=" + 
				pageNumbers[currentIndex], currentIndex);
		}
	}

	/**
	 * Fetches one page as ListArt. The tab is passed in rather than read from currentIndex, so the
	 * response lands on the tab that asked for it even if the user has switched tabs.
	 */
	private void loadData(String url, final int type) {

		getHttpDataAs(url, ListArt.class, 
			new Action1<ListArt>() {

				@Override
				public void run(ListArt data) {


					hideLoading((RelativeLayout) pageViews.get(type), 0);
					// A response for a tab whose page is still 0 is dropped.
					if (pageNumbers[type] != 0) {
				
						if (type == 0) {
							totalCounts[type] = data.number;
							appendItems(data.list, type);
						} else if (type == 1) {
							totalCounts[type] = data.number;
							appendItems(data.list, type);
						} else if (type == 2) {
							totalCounts[type] = data.number;
							appendItems(data.list, type);
						}
					}
				}
			});
	}
}
