/*
 * Shows a pull-to-refresh list of articles fetched page by page. loadPage shows a loading view and
 * requests a ListArt result whose callback is given the page number. bindList turns each
 * ListArtData into a flat JSONObject appended to dataArray, which backs the FineAdapter. The list
 * listeners handle refresh and reaching the last row. toSpannedText shows a popup below the tab
 * bar with the count of new articles.
 */
package com.dortator.orange;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dortator.orange.adapter.FineAdapter;
import com.dortator.orange.data.ListArt;
import com.dortator.orange.data.ListArtData;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FineActivity extends DortaTor{
	
	/**
	 * True between onCreate or onRestart and onStop.
	 */
	boolean  isActive;
	PullToRefreshListView listView;
	private LinearLayout tabContainer;
	PopupWindow popupWindow;
	private TextView popupText;
	
	/**
	 * bindList reads the page field, not the argument given to loadPage, so the field must hold
	 * the page being bound. maxPage decides whether the last row gets the loading tag.
	 */
	int page,maxPage;
	FineAdapter adapter;
	JSONArray dataArray;

	@Override
	protected void onRestart() {
		isActive = true;
		super.onRestart();
	}

	@Override
	protected void onStop() {
		isActive =false;
		super.onStop();
	}
	
	private void setListListeners (PullToRefreshListView listView) {
		listView.setOnRefreshListener(new PullRefreshListener(this));
		listView.setOnLastItemVisibleListener(new LastItemListener(this));
	}
	
	
	void toSpannedText(String info){
		// Created once and reused; later calls only change the text.
		if (popupWindow == null) {
			View view = LayoutInflater.from(this).inflate(R.layout.pop_main,
					null);
			popupText = (TextView) view.findViewById(R.id.pop_main_tv);
			popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT, false);
			ColorDrawable dw = new ColorDrawable(Color.parseColor("#ddfff7dc"));
			popupWindow.setBackgroundDrawable(dw);
		}

		// The string "0" shows the no-new-articles text. Any other value is shown followed by the
		// new-article label.
		if (info.equals("0")) {
			popupText.setText("暂无新文章更新");
		} else {
			popupText.setText(info + "条新文章");
		}
		
		popupWindow.showAsDropDown(tabContainer);
		new PopupHideThread(this).start();

		
	}
		
	void loadPage(String url,int page){
		showLoading((RelativeLayout) null, R.id.fine_loading);
		getHttpDataAs(url, ListArt.class, new FineListCallback(this, page));
	}
	
	
	void bindList(List<ListArtData> data){
		// Null data changes nothing, not even the adapter notification.
		if(data != null){
			// Page 1 discards earlier rows by giving the list a new array and adapter, and ends
			// any refresh in progress.
			if(page == 1){
				listView.onRefreshComplete();
				dataArray = new JSONArray();
				adapter = new FineAdapter(activity, dataArray);
				listView.setAdapter(adapter);
				setListListeners(listView);
			}
			
			if(data != null){
				for(int i = 0; i < data.size(); i++){
					JSONObject jsonMap = new JSONObject();
						try {
							jsonMap.put("title", data.get(i).title);
							jsonMap.put("date", data.get(i).date);
							jsonMap.put("img_type", data.get(i).img_type);
							jsonMap.put("tid", data.get(i).tid);
							jsonMap.put("nickname", data.get(i).nickname);
							// Images become flat keys img1, img2, and so on, in array order. A
							// null img array adds no image keys.
							if(data.get(i).img != null && data.get(i).img.length >0){
								for (int j = 0; j < data.get(i).img.length; j++) {
									jsonMap.put("img" + (j + 1), data.get(i).img[j]);
								}
							}
							// Only the last row of a page before maxPage gets the tag. For
							// example, page 2 of 3 with 10 rows tags row index 9.
							if ((i == data.size() - 1) && (page < maxPage)) {
								jsonMap.put("tag", "loading");
							}
							dataArray.put(jsonMap);
						} catch (Exception e) {
							e.printStackTrace();
						}
				}
			}
			adapter.notifyDataSetChanged();
		}
		
		
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_fine);
        this.isActive =true;
        tabContainer = (LinearLayout) findViewById(R.id.main_ll_tab);
        listView = (PullToRefreshListView) findViewById(R.id.fine_list);
        
        dataArray = new JSONArray();
        adapter = new FineAdapter(activity, dataArray);
		listView.setAdapter(adapter);
		
        // The first request always asks for page 1 with event=1, passing the stored gtime_fine and
        // first_id_fine preferences.
        page = 1;
        loadPage(getString(R.string.url_list_accurate)+"&page="+page+"&event=1&gtime="
				+getPref("gtime_fine")+"&first_id="+getPref("first_id_fine"), page);
		setListListeners(listView);
		
    }

	
	
	

}
