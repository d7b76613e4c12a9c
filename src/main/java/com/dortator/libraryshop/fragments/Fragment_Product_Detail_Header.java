/*
 * Shows a product's header section as a one-row list. setData wraps the product object in a
 * one-element array for ProductDetailHeaderAdapter. The list pauses the global video manager once
 * its first row has scrolled more than one screen width. That manager is also paused in onPause
 * and released in onDestroy. onBackPressed lets the host leave a full-window video first.
 */
package com.dortator.libraryshop.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.BaseFragment;
import com.orange.orangeutils.utils.ScreenUtils;
import com.orange.orangeutils.view.VerticalListView;
import com.dortator.libraryshop.R;
import com.dortator.libraryshop.adapter.ProductDetailHeaderAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class Fragment_Product_Detail_Header extends BaseFragment {

	BaseActivity instance;
	private VerticalListView listview;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_product_detail_listview, container, false);

		listview = (VerticalListView) view.findViewById(R.id.listView);

		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// 第一个条目滚出超过一屏宽度时暂停视频
				if (view.getChildCount() > 0 && Math.abs(view.getChildAt(0).getTop()) > ScreenUtils.getWindowWidth()) {
					GSYVideoManager.onPause();
				}
			}
		});

		return view;
	}

	public void goTop() {
		listview.goTop();
	}

	public void setData(JSONObject product_obj) {
		if (product_obj == null) {
			return;
		}

		JSONArray dataArr = new JSONArray();
		// The adapter always gets exactly one item, the whole product object.
		dataArr.add(product_obj);
		// Unlike the other fragments, no null check guards instance here, so setData before
		// onAttach passes a null activity to the adapter.
		ProductDetailHeaderAdapter adapter = new ProductDetailHeaderAdapter(instance, dataArr);
		listview.setAdapter(adapter);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.instance = (BaseActivity) context;
	}

	public boolean onBackPressed() {
		if (GSYVideoManager.backFromWindowFull(getActivity())) {
			return true;
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		GSYVideoManager.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		GSYVideoManager.releaseAllVideos();
	}
}
