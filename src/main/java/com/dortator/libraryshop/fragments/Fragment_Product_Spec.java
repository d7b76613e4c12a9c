/*
 * Shows a product's parameter list from the effect array, with a fallback empty view. onCreateView
 * makes the list's header visible, and setData, once the fragment is attached, adds an empty view
 * next to the list before setting the adapter. When effect is missing or empty no adapter is set,
 * so the list shows that empty view.
 */
package com.dortator.libraryshop.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.BaseFragment;
import com.orange.orangeutils.view.VerticalListView;
import com.dortator.libraryshop.R;
import com.dortator.libraryshop.adapter.ProductSpecAdapter;

//产品详情  --  产品参数
public class Fragment_Product_Spec extends BaseFragment {

	VerticalListView listView;
	BaseActivity instance;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = View.inflate(getContext(), R.layout.fragment_listview, null);
		listView = (VerticalListView) view.findViewById(R.id.listView);

		view.findViewById(R.id.listview_header).setVisibility(View.VISIBLE);
		return view;
	}

	public void setData(JSONObject params) {

		if (params == null) {
			return;
		}

		// instance is set in onAttach; before that the data is ignored.
		if (instance == null) {
			return;
		}

		JSONArray effect = params.getJSONArray("effect");

		// The empty view is added to the list's parent and linked to the list before the effect
		// check, so it is in place even when no adapter is set.
		View emptyView = instance.getLayoutInflater().inflate(R.layout.layout_empty, null);
		emptyView.setBackgroundColor(Color.parseColor("#f0eff5"));
		((TextView) emptyView.findViewById(R.id.empty_tv)).setText("参数跑丢了");
		((ViewGroup) listView.getParent()).addView(emptyView);
		listView.setEmptyView(emptyView);

		if (effect == null || effect.isEmpty()) {
			return;
		}
		ProductSpecAdapter adapter = new ProductSpecAdapter(instance, effect);
		listView.setAdapter(adapter);
	}

	@Override
	public void onAttach(Context context) {
		// instance is assigned before the superclass onAttach runs.
		this.instance = (BaseActivity) context;
		super.onAttach(context);
	}

	/**
	 * No scrolling is done here; the method exists so callers can treat this fragment like the
	 * ones that scroll to the top.
	 */
	public void goTop() {
	}
}
