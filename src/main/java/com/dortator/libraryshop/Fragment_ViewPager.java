/*
 * Shows a product's details as two tabs: a TabLayout bound to a ViewPager whose adapter serves a
 * Fragment_ListView page and a Fragment_Product_Spec page. Both child fragments live in a
 * title-keyed map that is built inside the adapter's constructor in onCreateView. setData passes
 * the product JSON to both children, so it only works after onCreateView has run. onAttach keeps
 * the host as a BaseActivity for later use.
 */
package com.dortator.libraryshop;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.BaseFragment;
import com.dortator.libraryshop.fragments.Fragment_ListView;
import com.dortator.libraryshop.fragments.Fragment_Product_Spec;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class Fragment_ViewPager extends BaseFragment{

    /**
     * Keys are the tab titles. LinkedHashMap keeps insertion order, so the order of the put calls
     * fixes the tab order.
     */
    private LinkedHashMap<String, Fragment> fragments;
    BaseActivity instance;
    String pid;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_shop_viewpager,container,false);
        inflate.findViewById(R.id.pro_detail_tv_comment).setOnClickListener(new CommentOnClickListener());
        ViewPager viewPager = (ViewPager) inflate.findViewById(R.id.viewPager);
        TabLayout tab = (TabLayout) inflate.findViewById(R.id.tab);

        //创建ViewPager的适配器
        viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        //绑定
        tab.setupWithViewPager(viewPager);

        return inflate;
    }
    private class MyPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<String> titles;

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * The map is filled only when it is null, so if the view is recreated, the same two
         * fragment instances are reused rather than rebuilt.
         */
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
            if (fragments == null) {
                fragments = new LinkedHashMap<>();
                fragments.put("图文详情", new Fragment_ListView());
                fragments.put("产品参数", new Fragment_Product_Spec());
            }
            titles = new ArrayList<>();
            // The titles are copied into a list so a position can be turned into a title, and the
            // title into a fragment. Position 0 is "图文详情" and position 1 is "产品参数".
            titles.addAll(fragments.keySet());
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(titles.get(position));
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
    /**
     * A null dt is ignored and leaves the previous data in place. Otherwise each child is found by
     * its title key and cast to its known type before it receives the same JSON object.
     */
    public void setData(JSONObject dt,String pid){
        if (dt != null){
            this.dt = dt;
            this.pid = pid;
            ((Fragment_ListView)fragments.get("图文详情")).setData(dt);
            ((Fragment_Product_Spec)fragments.get("产品参数")).setData(dt);
        }
    }
    JSONObject dt;
    @Override
    public void onAttach(Context context) {
        // The host must be a BaseActivity, or this cast throws ClassCastException when the
        // fragment is attached.
        instance = (BaseActivity) context;
        super.onAttach(context);
    }

    public class CommentOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if(TextUtils.isEmpty(pid)) return;
        }
    }
    public LinkedHashMap<String, Fragment> getFragments() {
        return fragments;
    }

    public void goTop(){
    }
}
