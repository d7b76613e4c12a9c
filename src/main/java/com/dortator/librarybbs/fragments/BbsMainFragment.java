/*
 * Builds the forum tab's two-page pager under a tab strip. In the same onCreateView it fetches the
 * circle category list and stores it in shared preferences under cricle_category_list. onAttach
 * refuses any host that does not implement OnFragmentInteractionListener, and onDetach clears that
 * listener reference again.
 */
package com.dortator.librarybbs.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.dortator.librarybbs.ApiBbs;
import com.dortator.librarybbs.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.orange.orangeutils.BaseFragment;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;

/**
 * The forum tab of the main screen: the recommended feed (BbsListFragment) and the followed
 * users' feed (AttentionListFragment) as two pages under a tab bar. Its host activity must be a
 * BaseActivity implementing OnFragmentInteractionListener.
 */
public class BbsMainFragment extends BaseFragment {
    /**
     * Its length sets the page count and its order matches getItem: index 0 is the recommended
     * feed, and any other index is the followed feed.
     */
    private static final String[] TITLES = {"推荐", "关注"};

    public BbsMainFragment() {
        // Required empty public constructor
    }

    public static BbsMainFragment newInstance() {
        return new BbsMainFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the interface fails right at attach with a RuntimeException naming the
        // context, rather than later when the listener is used.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bbs_main, container, false);
        ViewPager pager = view.findViewById(R.id.bbs_main_viewpager);
        // The child fragment manager makes the pages belong to this fragment. FragmentPagerAdapter
        // keeps pages it has created and calls getItem only for a position it has not made yet.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Both pages get empty arguments.
                return position == 0 ? BbsListFragment.newInstance("", "") : AttentionListFragment.newInstance("", "");
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((SmartTabLayout) view.findViewById(R.id.bbs_main_tab)).setViewPager(pager);
        // The circle categories, kept for the circle, topic and topic picker screens.
        RetrofitManager.getInstance().createReq(ApiBbs.class).getCricleCategoryList().enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject object) {
                // Stores the list as its JSON text, replacing the earlier value each time the view
                // is created.
                ConfigApplication.getConfigApplication().setSharedPreferences("cricle_category_list", object.getJSONArray("lists").toJSONString());
            }
        });
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host reference on detach keeps the fragment from holding on to the
        // activity.
        mListener = null;
    }
}
