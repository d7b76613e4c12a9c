/*
 * Shows a list of selectable video topics and a button that starts video recording. onCreate hands
 * the fragment's data list to a TopicAdapter; each time the view is built, getData asks the server
 * for video topics and refills that same list, the challenge topic first and the listed topics
 * after it, then tells the adapter to redraw. The host activity must implement
 * OnFragmentInteractionListener, and the code also casts it to BbsBaseActivity and BaseActivity.
 */
package com.dortator.librarybbs.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.netease.nim.avchatkit.common.util.ScreenUtil;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.BaseFragment;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.dortator.librarybbs.ApiBbs;
import com.dortator.librarybbs.BbsBaseActivity;
import com.dortator.librarybbs.R;
import com.dortator.librarybbs.adapter.TopicAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PublishVideoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PublishVideoFragment extends BaseFragment {
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;

    TopicAdapter adapter;
    RecyclerView mRecyclerView;

    public PublishVideoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PublishVideoFragment.
     */
    public static PublishVideoFragment newInstance(String param1, String param2) {
        PublishVideoFragment fragment = new PublishVideoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is checked when attaching, so a host that does not implement the listener fails
        // at once with a RuntimeException rather than at first use.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // data is already a non-null empty list here because field initializers run during
        // construction, before onCreate.
        adapter = new TopicAdapter((BbsBaseActivity) getActivity(), data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_publish_video, container, false);

        view.findViewById(R.id.tv_publish).setOnClickListener(v -> {
            ((BaseActivity) getActivity()).startVideoRecordActivity();
        });

        View bg = view.findViewById(R.id.bg);
        // New MATCH_PARENT params replace whatever the layout declared for bg, with a top margin
        // equal to the status bar height so the background starts below the status bar.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = ScreenUtil.getStatusBarHeight(instance);
        bg.setLayoutParams(layoutParams);

        mRecyclerView = (RecyclerView)view.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);

        // Loading starts every time the view is created, and results replace the contents of data.
        getData();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("发表视频");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("发表视频");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener on detach keeps the fragment from holding the activity once they
        // are separated.
        mListener = null;
    }

    /**
     * Shared between the adapter and getData, which changes it in place rather than replacing it.
     */
    List<Map<String, String>> data = new ArrayList<>();

    public void getData() {
        // Requests topics of type video; only onSuccess is overridden, so a failed request leaves
        // data as it was.
        RetrofitManager.getInstance().createReq(ApiBbs.class).getSelectTopic("video").enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject object) {
                // A reply counts only when res is the string 1; any other reply leaves data
                // unchanged.
                if (object != null && object.getString("res").equals("1")) {
                    data.clear();
                    // challenge_topic is parsed as one map and, if present, becomes the first row;
                    // lists is parsed as an array of maps appended after it, so one challenge
                    // topic and three listed topics give four rows, challenge first.
                    Map<String, String> challengeTopic = (Map<String, String>) JSON.parse(object.getString("challenge_topic"));
                    if (challengeTopic != null) {
                        data.add(challengeTopic);
                    }
                    List<Map<String, String>> mapList = JSON.parseObject(object.getString("lists"), new TypeReference<List<Map<String, String>>>() {
                    });
                    if (mapList != null && !mapList.isEmpty()) {
                        data.addAll(mapList);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
