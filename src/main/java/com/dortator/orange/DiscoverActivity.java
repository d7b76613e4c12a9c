/*
 * Hosts several tabbed list screens and picks one from the int extras "layout" and "url" that
 * onCreate reads. Each setup method builds parallel per-tab arrays (header view ids, row layouts,
 * request URLs, field-to-view-id maps) plus a JSONObject of handler objects. It hands them to a
 * new TabListView, which is kept in the tabListView field. The book, topic and test setups may
 * also add a scrolling header to the first tab's list, chosen by comparing a stored preference
 * with today's date string. onActivityResult later works on that same field, reloading the tab
 * shown at currIndex or adding a row to its top.
 */
package com.dortator.orange;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortator.orange.adapter.ScrollPager;
import com.dortator.orange.adapter.TabListView;
import com.dortator.orange.data.DortaTorData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscoverActivity extends DortaTor {
	/**
	 * Set by whichever setup method onCreate runs. onActivityResult reads its currIndex, listItem,
	 * adapters and page array, so it must have been built before any result arrives.
	 */
	TabListView tabListView;
	
	// 社区列表 
	public void setupBookTabs (int url) {
		// These arrays are parallel and indexed by tab: ids[i] is the tab's header view, items[i]
		// its row layout, urls[i] its request and jsonList entry i its field map. All four must
		// keep the same length, four here.
		final int[] ids = new int[]{R.id.text1, R.id.text2, R.id.text3, R.id.text4};
		final int[] items = new int[]{R.layout.xbar_item, R.layout.xbar_item, R.layout.xbar_item, R.layout.xbar_item};
		
		// The first three tabs share the passed URL resource and differ only by the index
		// parameter. The fourth lists favorites of type book from a separate URL.
		String[] urls = new String[]{
				activity.getString(url) + "&index=all",
				activity.getString(url) + "&index=new",
				activity.getString(url) + "&index=hot",
				activity.getString(R.string.url_list_fav) + "&type=book",
				};
		
		// Each map ties a key of the row's JSON data to the view id that shows it, e.g. "nickname"
		// to R.id.portal_username. The four maps are identical because all four tabs use the same
		// row layout.
		JSONArray jsonList = new JSONArray();
		try {
			{
				JSONObject jsonMap = new JSONObject();
				jsonMap.put("thumb", R.id.portal_username_photo);
				jsonMap.put("nickname", R.id.portal_username);
				jsonMap.put("sex", R.id.portal_sex);
				jsonMap.put("date", R.id.portal_time);
				jsonMap.put("title", R.id.portal_content);
				jsonMap.put("img1", R.id.main_list_img_1);
				jsonMap.put("img2", R.id.main_list_img_2);
				jsonMap.put("img3", R.id.main_list_img_3);
				jsonMap.put("read_num", R.id.praise_mainlist_num);
				jsonMap.put("comment_num", R.id.comment_mainlist_num);
				jsonList.put(jsonMap);
				JSONObject jsonMap2 = new JSONObject();
				jsonMap2.put("thumb", R.id.portal_username_photo);
				jsonMap2.put("nickname", R.id.portal_username);
				jsonMap2.put("sex", R.id.portal_sex);
				jsonMap2.put("date", R.id.portal_time);
				jsonMap2.put("title", R.id.portal_content);
				jsonMap2.put("img1", R.id.main_list_img_1);
				jsonMap2.put("img2", R.id.main_list_img_2);
				jsonMap2.put("img3", R.id.main_list_img_3);
				jsonMap2.put("read_num", R.id.praise_mainlist_num);
				jsonMap2.put("comment_num", R.id.comment_mainlist_num);
				jsonList.put(jsonMap2);
				JSONObject jsonMap3 = new JSONObject();
				jsonMap3.put("thumb", R.id.portal_username_photo);
				jsonMap3.put("nickname", R.id.portal_username);
				jsonMap3.put("sex", R.id.portal_sex);
				jsonMap3.put("date", R.id.portal_time);
				jsonMap3.put("title", R.id.portal_content);
				jsonMap3.put("img1", R.id.main_list_img_1);
				jsonMap3.put("img2", R.id.main_list_img_2);
				jsonMap3.put("img3", R.id.main_list_img_3);
				jsonMap3.put("read_num", R.id.praise_mainlist_num);
				jsonMap3.put("comment_num", R.id.comment_mainlist_num);
				jsonList.put(jsonMap3);
				JSONObject jsonMap4 = new JSONObject();
				jsonMap4.put("thumb", R.id.portal_username_photo);
				jsonMap4.put("nickname", R.id.portal_username);
				jsonMap4.put("sex", R.id.portal_sex);
				jsonMap4.put("date", R.id.portal_time);
				jsonMap4.put("title", R.id.portal_content);
				jsonMap4.put("img1", R.id.main_list_img_1);
				jsonMap4.put("img2", R.id.main_list_img_2);
				jsonMap4.put("img3", R.id.main_list_img_3);
				jsonMap4.put("read_num", R.id.praise_mainlist_num);
				jsonMap4.put("comment_num", R.id.comment_mainlist_num);
				jsonList.put(jsonMap4);
			}
		} catch (JSONException e) { e.printStackTrace(); }
		
		// Handlers keyed "main" and "long" are passed to TabListView together with the maps. A
		// JSONException from put is only printed, and the handler is then absent.
		JSONObject jsonHandle = new JSONObject();
		try {
			jsonHandle.put("main", new BookMainTabHandler(this));
			jsonHandle.put("long", new BookLongTabHandler(this));
		} catch (JSONException e) { e.printStackTrace(); }
		
		tabListView = new TabListView(this, urls, ids, items, jsonList, null, jsonHandle);
		
		// 滚动广告
		Time t = new Time();
		t.setToNow();
		// android.text.format.Time counts months from 0 and nothing is zero-padded, so the fifth
		// day of the third month gives year-2-5. The comparison below only matches if the stored
		// value was built the same way.
		String today = t.year + "-" + t.month + "-" + t.monthDay;
		// The header is added unless the scp_book preference already equals today's string.
		// getPref must not return null here, because equals is called on its result.
		if (!getPref("scp_book").equals(today)) {
			// Inflated against the first tab's list with attachToRoot false, so the list supplies
			// layout params but the view is attached only by addHeaderView below.
			tabListView.headerView = activity.getLayoutInflater().inflate(R.layout.scroll_item, tabListView.mPullRefreshListView.get(0), false);
			tabListView.scp = new ScrollPager(activity);
			String scp_url = activity.getString(R.string.url_adv) + "&type=book";
			// ScrollPager fills the header from the ad URL of type book, and the callback receives
			// this activity.
			tabListView.scp.GetDataTask(tabListView.headerView, scp_url, new BookScrollCallback(this), 5);
			ListView lv = tabListView.mPullRefreshListView.get(0).getRefreshableView();
			// Only the first tab gets the header; the other tabs' lists are untouched.
			lv.addHeaderView(tabListView.headerView);
		}
	}
	
	//说明
	public void toSpannedText (String subject) {
		// Every click on the opts view goes to OptsClickListener with the given subject, replacing
		// any listener set earlier on that view.
		findViewById(R.id.opts).setOnClickListener(new OptsClickListener(this, subject));
	}
	
	// 圈子点击
	public void setBookOptsListener (String addClass, final String addType, final String subject) {
		// Uses the same opts view as toSpannedText, so whichever of the two runs last owns the
		// click. The three strings are passed on unchanged, and the shop screen passes null for
		// two of them.
		findViewById(R.id.opts).setOnClickListener(new BookOptsClickListener(this,  addClass, addType, subject));
	}
	
	// 取消收藏
	public void deleteFavorite (final JSONObject jsonData) {
		try {
			// The loading overlay is shown before the request. If jsonData has no "cid", getString
			// throws, the exception is printed and no request goes out.
			activity.showLoading(null, R.id.my_xbar);
			String cid = jsonData.getString("cid");
			String url = activity.getString(R.string.url_del);
			// The same jsonData object goes to the callback along with the request for type fav,
			// e.g. cid 42 gives ...&type=fav&id=42.
			activity.getHttpDataAs(url  + "&type=fav&id=" + cid, DortaTorData.class, new DeleteFavCallback(this, jsonData));
		} catch (JSONException e) { e.printStackTrace(); }
	}
	
	
	
	
	// 话题
	public void setupTopicTabs (int url) {
		final int[] ids = new int[]{R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5, R.id.text6};
		final int[] items = new int[]{R.layout.topic_item, R.layout.topic_item, R.layout.topic_item, R.layout.topic_item, R.layout.topic_item, R.layout.topic_item};
		
		
		// Five category tabs use cid values 1 to 5 with the type value as written, and the sixth
		// lists favorites of type topic. The six ids, layouts and maps below keep the same count.
		String[] urls = new String[]{
				activity.getString(url) + "&type=categroy&cid=1",
				activity.getString(url) + "&type=categroy&cid=2",
				activity.getString(url) + "&type=categroy&cid=3",
				activity.getString(url) + "&type=categroy&cid=4",
				activity.getString(url) + "&type=categroy&cid=5",
				activity.getString(R.string.url_list_fav) + "&type=topic",
				};
		
		JSONArray jsonList = new JSONArray();
		try {
			{
				JSONObject jsonMap = new JSONObject();
				jsonMap.put("topic_thumb", R.id.topic_thumb);
				jsonMap.put("title", R.id.topic_title);
				jsonMap.put("comment_num", R.id.topic_comment_num);
				jsonMap.put("read_num", R.id.topic_read_num);
				jsonList.put(jsonMap);
				JSONObject jsonMap2 = new JSONObject();
				jsonMap2.put("topic_thumb", R.id.topic_thumb);
				jsonMap2.put("title", R.id.topic_title);
				jsonMap2.put("comment_num", R.id.topic_comment_num);
				jsonMap2.put("read_num", R.id.topic_read_num);
				jsonList.put(jsonMap2);
				JSONObject jsonMap3 = new JSONObject();
				jsonMap3.put("topic_thumb", R.id.topic_thumb);
				jsonMap3.put("title", R.id.topic_title);
				jsonMap3.put("comment_num", R.id.topic_comment_num);
				jsonMap3.put("read_num", R.id.topic_read_num);
				jsonList.put(jsonMap3);
				JSONObject jsonMap4 = new JSONObject();
				jsonMap4.put("topic_thumb", R.id.topic_thumb);
				jsonMap4.put("title", R.id.topic_title);
				jsonMap4.put("comment_num", R.id.topic_comment_num);
				jsonMap4.put("read_num", R.id.topic_read_num);
				jsonList.put(jsonMap4);
				JSONObject jsonMap5 = new JSONObject();
				jsonMap5.put("topic_thumb", R.id.topic_thumb);
				jsonMap5.put("title", R.id.topic_title);
				jsonMap5.put("comment_num", R.id.topic_comment_num);
				jsonMap5.put("read_num", R.id.topic_read_num);
				jsonList.put(jsonMap5);
				JSONObject jsonMap6 = new JSONObject();
				jsonMap6.put("topic_thumb", R.id.topic_thumb);
				jsonMap6.put("title", R.id.topic_title);
				jsonMap6.put("comment_num", R.id.topic_comment_num);
				jsonMap6.put("read_num", R.id.topic_read_num);
				jsonList.put(jsonMap6);
			}
		} catch (JSONException e) { e.printStackTrace(); }
		
		JSONObject jsonHandle = new JSONObject();
		try {
			jsonHandle.put("main", new TopicMainTabHandler(this));
			jsonHandle.put("long", new TopicLongTabHandler(this));
		} catch (JSONException e) { e.printStackTrace(); }
		
		tabListView = new TabListView(this, urls, ids, items, jsonList, null, jsonHandle);
		
		// 滚动广告
		Time t = new Time();
		t.setToNow();
		String today = t.year + "-" + t.month + "-" + t.monthDay;
		// Unlike the book and test setups, a null scp_topic preference skips the header here.
		// Otherwise the header is shown unless the value equals today's string.
		if (getPref("scp_topic") != null && !getPref("scp_topic").equals(today)) {
			tabListView.headerView = activity.getLayoutInflater().inflate(R.layout.scroll_item, tabListView.mPullRefreshListView.get(0), false);
			tabListView.scp = new ScrollPager(activity);
			String scp_url = activity.getString(R.string.url_adv) + "&type=topic";
			// The ad request asks for type topic and passes 3 as the last argument, where the book
			// and test screens pass 5.
			tabListView.scp.GetDataTask(tabListView.headerView, scp_url, new TopicScrollCallback(this), 3);
			ListView lv = tabListView.mPullRefreshListView.get(0).getRefreshableView();
			lv.addHeaderView(tabListView.headerView);
		}
		
	}
	
	// 话题
	public void setTopicOptsListener (String addClass) {
		findViewById(R.id.opts).setOnClickListener(new TopicOptsClickListener(this, addClass));
		
	}
	
	public void showDeleteFavPopup (final JSONObject jsonData) {
		// The popup view is looked up in the current layout. If it is absent, the call does
		// nothing and the favorite stays.
		RelativeLayout dialog = (RelativeLayout) activity.findViewById(R.id.pop_del);
		if (dialog != null) {
			((TextView)dialog.findViewById(R.id.toast_text)).setText("是否取消收藏？");
			((TextView)dialog.findViewById(R.id.bt_ok)).setOnClickListener(new DeleteFavOkListener(this, jsonData, dialog));
			dialog.findViewById(R.id.bt_no).setOnClickListener(new DeleteFavCancelListener(this, dialog));
			
			// A listener on the dialog's own root also takes clicks that land outside its buttons.
			dialog.setOnClickListener(new DeleteFavPopupClickListener(this));
			dialog.setVisibility(View.VISIBLE);
		}
	}
	
	// 评测
	public void setupTestTabs (int url) {
		final int[] ids = new int[]{R.id.text1, R.id.text2, R.id.text3, R.id.text4};
		final int[] items = new int[]{R.layout.xbar_item, R.layout.xbar_item, R.layout.xbar_item, R.layout.xbar_item};
		
		String[] urls = new String[]{
				activity.getString(url) + "&index=all",
				activity.getString(url) + "&index=new",
				activity.getString(url) + "&index=hot",
				activity.getString(R.string.url_list_fav) + "&type=test",
				};
		
		JSONArray jsonList = new JSONArray();
		try {
			{
				JSONObject jsonMap = new JSONObject();
				jsonMap.put("thumb", R.id.portal_username_photo);
				jsonMap.put("nickname", R.id.portal_username);
				jsonMap.put("sex", R.id.portal_sex);
				jsonMap.put("date", R.id.portal_time);
				jsonMap.put("title", R.id.portal_content);
				jsonMap.put("img1", R.id.main_list_img_1);
				jsonMap.put("img2", R.id.main_list_img_2);
				jsonMap.put("img3", R.id.main_list_img_3);
				jsonMap.put("read_num", R.id.praise_mainlist_num);
				jsonMap.put("comment_num", R.id.comment_mainlist_num);
				jsonList.put(jsonMap);
				JSONObject jsonMap2 = new JSONObject();
				jsonMap2.put("thumb", R.id.portal_username_photo);
				jsonMap2.put("nickname", R.id.portal_username);
				jsonMap2.put("sex", R.id.portal_sex);
				jsonMap2.put("date", R.id.portal_time);
				jsonMap2.put("title", R.id.portal_content);
				jsonMap2.put("img1", R.id.main_list_img_1);
				jsonMap2.put("img2", R.id.main_list_img_2);
				jsonMap2.put("img3", R.id.main_list_img_3);
				jsonMap2.put("read_num", R.id.praise_mainlist_num);
				jsonMap2.put("comment_num", R.id.comment_mainlist_num);
				jsonList.put(jsonMap2);
				JSONObject jsonMap3 = new JSONObject();
				jsonMap3.put("thumb", R.id.portal_username_photo);
				jsonMap3.put("nickname", R.id.portal_username);
				jsonMap3.put("sex", R.id.portal_sex);
				jsonMap3.put("date", R.id.portal_time);
				jsonMap3.put("title", R.id.portal_content);
				jsonMap3.put("img1", R.id.main_list_img_1);
				jsonMap3.put("img2", R.id.main_list_img_2);
				jsonMap3.put("img3", R.id.main_list_img_3);
				jsonMap3.put("read_num", R.id.praise_mainlist_num);
				jsonMap3.put("comment_num", R.id.comment_mainlist_num);
				jsonList.put(jsonMap3);
				JSONObject jsonMap4 = new JSONObject();
				jsonMap4.put("thumb", R.id.portal_username_photo);
				jsonMap4.put("nickname", R.id.portal_username);
				jsonMap4.put("sex", R.id.portal_sex);
				jsonMap4.put("date", R.id.portal_time);
				jsonMap4.put("title", R.id.portal_content);
				jsonMap4.put("img1", R.id.main_list_img_1);
				jsonMap4.put("img2", R.id.main_list_img_2);
				jsonMap4.put("img3", R.id.main_list_img_3);
				jsonMap4.put("read_num", R.id.praise_mainlist_num);
				jsonMap4.put("comment_num", R.id.comment_mainlist_num);
				jsonList.put(jsonMap4);
			}
		} catch (JSONException e) { e.printStackTrace(); }
		
		JSONObject jsonHandle = new JSONObject();
		try {
			jsonHandle.put("main", new TestMainTabHandler(this));
			jsonHandle.put("long", new TestLongTabHandler(this));
		} catch (JSONException e) { e.printStackTrace(); }
		
		tabListView = new TabListView(this, urls, ids, items, jsonList, null, jsonHandle);
		// Only this screen sets a type string on its TabListView. The rest of the setup mirrors
		// setupBookTabs, with favorites of type test.
		tabListView.setType("umeng_test");
		
		// 滚动广告
		Time t = new Time();
		t.setToNow();
		String today = t.year + "-" + t.month + "-" + t.monthDay;
		if (!getPref("scp_test").equals(today)) {
			tabListView.headerView = activity.getLayoutInflater().inflate(R.layout.scroll_item, tabListView.mPullRefreshListView.get(0), false);
			tabListView.scp = new ScrollPager(activity);
			String scp_url = activity.getString(R.string.url_adv) + "&type=test";
			tabListView.scp.GetDataTask(tabListView.headerView, scp_url, new TestScrollCallback(this), 5);
			
			ListView lv = tabListView.mPullRefreshListView.get(0).getRefreshableView();
			lv.addHeaderView(tabListView.headerView);
		}
		
	}
	
	// 附近门店
	public void setupShopTabs (int url) {
		// Builds a single tab with one row layout and the URL resource used as is, with no extra
		// query parameters.
		final int[] ids = new int[]{R.id.text1};
		final int[] items = new int[]{R.layout.near_shop_item};
		String[] urls = new String[]{
				activity.getString(url)
				};
		
		JSONArray jsonList = new JSONArray();
		try {
			JSONObject jsonMap = new JSONObject();
			jsonMap.put("thumb", R.id.shop_photo);
			jsonMap.put("name", R.id.shop_name);
			jsonMap.put("distance", R.id.shop_local);
			jsonMap.put("addr", R.id.shop_address);
			jsonMap.put("praise_num", R.id.shop_praise);
			// The status value is shown in the view with id shop_tel.
			jsonMap.put("status", R.id.shop_tel);
			jsonList.put(jsonMap);
		} catch (JSONException e) { e.printStackTrace(); }
		
		JSONObject jsonHandle = new JSONObject();
		try {
			jsonHandle.put("main", new ShopMainTabHandler(this));
			// Besides "main", a handler is keyed by the decimal string of R.id.shop_tel instead of
			// a fixed name. No "long" handler is registered here.
			jsonHandle.put("" + R.id.shop_tel, new ShopTelHandler(this));
		} catch (JSONException e) { e.printStackTrace(); }
		
		tabListView = new TabListView(this, urls, ids, items, jsonList, null, jsonHandle);
		
	}
	
	// 我的帖子
	public void setupMyPostsTabs (int url) {
		// Only two tabs exist, so the third and fourth tab headers from the shared layout are
		// hidden. The first two are relabelled for own posts and commented posts.
		final int[] ids = new int[]{R.id.text1, R.id.text2};
		((TextView) activity.findViewById(R.id.text1)).setText("我发表过的文章");
		((TextView) activity.findViewById(R.id.text2)).setText("我评论过的文章");
		((TextView) activity.findViewById(R.id.text3)).setVisibility(View.GONE);
		((TextView) activity.findViewById(R.id.text4)).setVisibility(View.GONE);
		final int[] items = new int[]{R.layout.my_book_item, R.layout.my_comment_book_item};
		
		
		// The first tab reuses the passed URL with index=my. The second comes from a separate
		// comment URL with no parameters added.
		String[] urls = new String[]{
				activity.getString(url) + "&index=my",
				activity.getString(R.string.url_comment_art)
				};
		
		JSONArray jsonList = new JSONArray();
		try {
			{
				JSONObject jsonMap = new JSONObject();
				jsonMap.put("thumb", R.id.portal_username_photo);
				jsonMap.put("nickname", R.id.portal_username);
				jsonMap.put("sex", R.id.portal_sex);
				jsonMap.put("date", R.id.portal_time);
				jsonMap.put("title", R.id.portal_title);

				jsonMap.put("img1", R.id.main_list_img_1);
				jsonMap.put("img2", R.id.main_list_img_2);
				jsonMap.put("img3", R.id.main_list_img_3);
				// This tab maps praise_num to the praise view, where the book list maps read_num
				// to it.
				jsonMap.put("praise_num", R.id.praise_mainlist_num);
				jsonMap.put("comment_num", R.id.comment_mainlist_num);
				jsonList.put(jsonMap);
				
				// 我的评论
				JSONObject jsonMap2 = new JSONObject();
				// The comment rows carry no user fields, only date, title, content and three
				// images.
				jsonMap2.put("date", R.id.portal_time);
				jsonMap2.put("title", R.id.portal_title);
				jsonMap2.put("content", R.id.portal_content);
				
				
				jsonMap2.put("img1", R.id.main_list_img_1);
				jsonMap2.put("img2", R.id.main_list_img_2);
				jsonMap2.put("img3", R.id.main_list_img_3);
				jsonList.put(jsonMap2);

			}
		} catch (JSONException e) { e.printStackTrace(); }
		
		JSONObject jsonHandle = new JSONObject();
		try {
			// Only a "main" handler is given, so this screen registers no "long" handler.
			jsonHandle.put("main", new MyPostsMainTabHandler(this));
			
		} catch (JSONException e) { e.printStackTrace(); }
		
		tabListView = new TabListView(this, urls, ids, items, jsonList, null, jsonHandle);
		
	}
	
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
		// A null intent skips both branches, whatever the request code.
		if (intent != null) {
	    	if (requestCode == 2800) {
	    		// Reloads the visible tab. Its rows are replaced by an empty array, the adapter is
	    		// rebuilt, a loading view is shown in that tab's container and paging restarts at
	    		// 1 before fetching again.
	    		tabListView.listItem.set(tabListView.currIndex, new JSONArray());
				tabListView.InitAdapter(tabListView.currIndex);
	    		showLoading((RelativeLayout) tabListView.listViews.get(tabListView.currIndex), 0);
	    		tabListView.page[tabListView.currIndex] = 1;
	    		tabListView.GetDataTask(tabListView.currIndex);
				// DataX.mainPage is refreshed as well, so it must be set whenever this result can
				// arrive.
				DataX.mainPage.refresh();
	    	}
	    	else {
	    		if (requestCode == 10000) {
					String content = intent.getStringExtra("text");
					String imgs = intent.getStringExtra("imgs");
					String title = intent.getStringExtra("title");
					try {
						// Builds a local row for the new post from the extras and the current
						// user, with empty ids, zero counters and the date shown as 刚刚, so it can
						// appear at the top without a reload.
						JSONObject obj = new JSONObject();
						obj.put("tid", "");
						obj.put("sid", "");
						obj.put("cid", "");
						obj.put("uid", "");
						if (title != null) obj.put("title", title);
						obj.put("thumb", DataX.currentUser.thumb);
						obj.put("nickname", DataX.currentUser.nickname);
						obj.put("sex", DataX.currentUser.sex);
						obj.put("local", "");
						obj.put("date", "刚刚");
						obj.put("content", content);
						obj.put("is_essence", 0);
						obj.put("is_stop", 0);
						obj.put("is_local", 0);
						obj.put("is_stop", 0);
						obj.put("praise_num", 0);
						obj.put("comment_num", 0);
						obj.put("read_num", 0);
						obj.put("type", "");
						
						JSONArray new_imgs = new JSONArray();
						JSONArray new_yimgs = new JSONArray();
						// imgs is a semicolon-separated list. For example, "a.jpg;b.jpg" fills
						// both img and yimg with the same two entries, while null or empty leaves
						// both arrays empty.
						if (imgs != null && imgs.length() > 0) {
							String[] imgList = imgs.split(";");
							for (int i = 0; i < imgList.length; i++) {
								new_imgs.put(imgList[i]);
								new_yimgs.put(imgList[i]);
							}
						}
						
						obj.put("img", new_imgs);
						obj.put("yimg", new_yimgs);
						
						JSONArray list = tabListView.listItem.get(tabListView.currIndex);
						// JSONArray has no insert, so every item moves up by one starting from the
						// end; starting from the front would overwrite items not yet moved.
						// [a,b,c] becomes [a,a,b,c], then [obj,a,b,c] once index 0 is set.
						for (int i = list.length() - 1; i >= 0; i--) {
							list.put(i + 1, list.opt(i));
						}
						list.put(0, obj);
						
					} catch (Exception e) { e.printStackTrace(); }
					
					// Runs even when building the row failed, because the catch above swallows any
					// exception. The adapter then redraws the current tab.
					tabListView.mSimpleAdapter.get(tabListView.currIndex).notifyDataSetChanged();
				}
				
			}
		}
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        // Both extras default to 0. layoutId picks the screen, and urlId is the string resource
        // passed to the setup method.
        int layoutId = intent.getIntExtra("layout", 0);
        int urlId = intent.getIntExtra("url", 0);
        this.setContentView(layoutId);
        switch (layoutId) {
        case R.layout.xbar : {
        	TextView title = (TextView) this.findViewById(R.id.xbar_title);
        	// The xbar layout serves two screens told apart by urlId. Any other urlId leaves the
        	// tabs unset, so tabListView stays null.
        	if (urlId == R.string.url_list_book) {
        		this.setBookOptsListener("book", "true", "发帖");
        		this.setupBookTabs(urlId);
        		title.setText("桔友吧");
        	}
        	
        	// 发表过的文章
        	if (urlId == R.string.url_list_book_my) {
        		// The ox_opts view is optional in the layout and is hidden for the own-posts
        		// screen when present.
        		View opts = findViewById(R.id.ox_opts);
				if (opts != null) opts.setVisibility(View.GONE);
        		this.setupMyPostsTabs(urlId);
        		title.setText("我的帖子");
        	}
        	break;
        }
        case R.layout.near_shop : {
        	// The shop screen reuses the book opts listener with class shop and null type and
        	// subject.
        	setBookOptsListener("shop", null, null);
        	this.setupShopTabs(urlId);
            break;
        }
        
        case R.layout.topic : {
        	this.setTopicOptsListener("topic");
        	this.setupTopicTabs(urlId);
            break;
        }
        
        case R.layout.test : {
        	this.toSpannedText("评测说明");
        	this.setupTestTabs(urlId);
            break;
        }
        
        // Unknown layouts get the content view but no tabs or listeners.
        default:
    	}
    }
    
    @Override
    protected void onRestart() {
    	// DataX is told of the restart, and of the stop below, before the superclass call in each
    	// case.
    	DataX.onActivityRestart(activity);
    	super.onRestart();
    }
    
    @Override
    protected void onStop() {
    	DataX.onActivityStop(activity);
		super.onStop();
	}
}
