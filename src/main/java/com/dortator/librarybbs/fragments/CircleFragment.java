/*
 * Shows one circle's topic list in a vertical RecyclerView and picks the server query from the key
 * passed as the first argument. newInstance stores the key in the arguments and onCreate reads it
 * back. onCreateView binds the views, builds the adapter and fills networkMap with a type and cid
 * pair for each circle key. Each onResume looks up that pair and requests the list, and
 * onCreateView always runs before onResume, so the map is filled before the first request. A
 * successful response replaces the adapter's data.
 */
package com.dortator.librarybbs.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.BaseFragment;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.utils.Utils;
import com.dortator.librarybbs.ApiBbs;
import com.dortator.librarybbs.R;
import com.dortator.librarybbs.adapter.CircleFragmentRecyclerViewAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircleFragment extends BaseFragment {

    /**
     * Keys for the circles. The first argument must be one of these, because networkList looks it
     * up in networkMap.
     */
    public static final String CIRCLE_QINGQU = "circle_qingqu";
    public static final String CIRCLE_AIQING = "circle_aiqing";
    public static final String CIRCLE_HUODONG = "circle_huodong";
    public static final String CIRCLE_SHENGHUO = "circle_shenghuo";
    public static final String CIRCLE_WODE = "circle_wode";

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.fragment_circle_recyclerview)
    RecyclerView fragmentCircleRecyclerview;

    private String mParam1;
    private String mParam2;

    Unbinder unbinder;

    private OnFragmentInteractionListener mListener;
    /**
     * Filled by initData with a type and cid pair per key, and read by networkList on each resume.
     */
    Map<String, NetworkMapValueBean> networkMap = new HashMap<>();
    /**
     * Rows handed to the adapter. Each successful response replaces this with a new list.
     */
    List<JSONObject> jsonObjects = new ArrayList<>();
    CircleFragmentRecyclerViewAdapter circleFragmentRecyclerViewAdapter;

    public CircleFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CircleFragment.
     */
    public static CircleFragment newInstance(String param1, String param2) {
        // Both values travel in the arguments bundle, so onCreate can read them back even when the
        // fragment is recreated through its empty constructor.
        CircleFragment fragment = new CircleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_circle, container, false);
        // Binding must come before initView, which uses the bound RecyclerView. The returned
        // Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter's flag is true only for the CIRCLE_WODE key: "circle_wode" gives true and
        // "circle_aiqing" gives false.
        circleFragmentRecyclerViewAdapter = new CircleFragmentRecyclerViewAdapter(jsonObjects,CIRCLE_WODE.equals(mParam1)?true:false );
        fragmentCircleRecyclerview.setLayoutManager(linearLayoutManager);
        fragmentCircleRecyclerview.setAdapter(circleFragmentRecyclerViewAdapter);
    }

    private void initData() {
        // Four circles use type "list" with their own cid. CIRCLE_WODE uses type "my" with cid
        // "1", the same cid as CIRCLE_HUODONG.
        NetworkMapValueBean  networkMapValueBean = new NetworkMapValueBean("list", "3");
        networkMap.put(CIRCLE_QINGQU, networkMapValueBean);
        networkMapValueBean = new NetworkMapValueBean("list", "4");
        networkMap.put(CIRCLE_AIQING, networkMapValueBean);
        networkMapValueBean = new NetworkMapValueBean("list", "5");
        networkMap.put(CIRCLE_SHENGHUO, networkMapValueBean);
        networkMapValueBean = new NetworkMapValueBean("list", "1");
        networkMap.put(CIRCLE_HUODONG, networkMapValueBean);
        networkMapValueBean = new NetworkMapValueBean("my", "1");
        networkMap.put(CIRCLE_WODE, networkMapValueBean);
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is requested on every resume, so returning to the fragment reloads it.
        networkList();
        // Page timing for the analytics agent, paired with onPageEnd under the same name in
        // onPause.
        MobclickAgent.onPageStart("CircleFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CircleFragment");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void networkList() {
        // The parameters come from the current key's pair, so CIRCLE_AIQING gives
        // getTopicList("list", "4").
        RetrofitManager.getInstance().createReq(ApiBbs.class).getTopicList(networkMap.get(mParam1).getmType(), networkMap.get(mParam1).getmCid())
                .enqueue(new Callback() {
                    @Override
                    public void onSuccess(com.alibaba.fastjson.JSONObject response) {
                        // Only a response whose res field is the string "1" changes the list. Any
                        // other response leaves the shown rows as they are.
                        if (response.containsKey("res") && "1".equals(response.getString("res"))) {
                            JSONArray jsonArray = response.getJSONArray("lists");
                            // The lists array becomes JSONObject rows, and the new list goes to
                            // the adapter in place of the one it was built with.
                            jsonObjects = Utils.fastJsonArray2List(jsonArray);
                            circleFragmentRecyclerViewAdapter.replaceData(jsonObjects);
                        }
                    }
                });
    }

    /**
     * Holds the type and cid pair sent to getTopicList for one circle key.
     */
    private class NetworkMapValueBean {
        private String mType = "";
        private String mCid = "";

        public NetworkMapValueBean(String mType, String mCid) {
            this.mType = mType;
            this.mCid = mCid;
        }

        public String getmType() {
            return mType;
        }

        public void setmType(String mType) {
            this.mType = mType;
        }

        public String getmCid() {
            return mCid;
        }

        public void setmCid(String mCid) {
            this.mCid = mCid;
        }
    }
}
