/*
 * A bottom sheet holding a list of string maps and an OK button that dismisses it. onAttach keeps
 * the host activity, and onCreateView builds the adapter over totalList before calling getData.
 * getData is an empty hook here, so the list only shows what is put into totalList.
 */
package com.dortator.libraryshop.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orange.orangeutils.BaseActivity;
import com.dortator.libraryshop.R;
import com.dortator.libraryshop.adapter.CustomBottomAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CustomBottomSheetDialogFragment extends BottomSheetDialogFragment {

	BaseActivity instance;
	RecyclerView mRecyclerView;
	View btnOk;
	CustomBottomAdapter adapter;
	/**
	 * Backing list shared with the adapter by reference, so items added to it show up once the
	 * adapter is notified.
	 */
	List<Map<String, String>> totalList = new ArrayList<>();

	/**
	 * Called at the end of onCreateView, after the adapter is attached, so an override can fill
	 * totalList and refresh the adapter.
	 */
	public void getData() {
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_shop_pro_bottom, null);
		mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
		btnOk = view.findViewById(R.id.btn_ok);

		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		adapter = new CustomBottomAdapter(instance, totalList);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(instance));
		mRecyclerView.setAdapter(adapter);

		getData();
		return view;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Runs before onCreateView, so instance is set when the adapter and layout manager are
		// created; the host must be a BaseActivity or the cast throws.
		instance = (BaseActivity) context;
	}
}
