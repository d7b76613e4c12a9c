/*
 * Lets the user pick a circle while publishing, with one tab per category from a JSON array cached
 * in shared preferences under cricle_category_list. From each category object it takes the name as
 * a tab title and builds a TopicListMore fragment for its cid. Title and fragment share an index
 * in tabList and fragmentList, and the pager adapter serves both lists. The tab at p1 opens first
 * with its text set to #333333, and a page listener recolours the tabs on every selection. Tapping
 * no_select_topic calls finish on instance.
 */
package com.dortator.librarybbs.activity;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.BaseFragment;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.view.TopView;
import com.dortator.librarybbs.BbsBaseActivity;
import com.dortator.librarybbs.R;
import com.dortator.librarybbs.R2;
import com.dortator.librarybbs.fragments.TopicListMore;

import java.util.ArrayList;
import java.util.List;

/**
 * 发表文章时选择圈子
 */
@Route(path = "/bbs/select_topic", name = "发表时选择圈子")
public class SelectTopicActivity extends BbsBaseActivity implements BaseFragment.OnFragmentInteractionListener {

    @BindView(R2.id.topic_header_topview)
    TopView topicHeaderTopview;
    @BindView(R2.id.smart_tab_layout)
    SmartTabLayout smartTabLayout;
    @BindView(R2.id.topic_category_viewpager)
    ViewPager topicCategoryViewpager;

    @BindView(R2.id.no_select_topic)
    TextView noSelectTopic;
    /**
     * Tab titles, holding the same number of entries as fragmentList, with index i in both lists
     * describing the same category.
     */
    private List<String> tabList;
    private List<Fragment> fragmentList;
    private JSONArray categoryArray;
    /**
     * Index of the tab to open first; it is 0 when the intent carries no p1. It must be lower than
     * the number of categories, because getTabAt(p1) is used directly without a check.
     */
    @Autowired
    int p1 = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_topic);
        tabList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        initTabView();
        noSelectTopic.setOnClickListener(v -> instance.finish());
    }

    private void initTabView() {
        String temp = ConfigApplication.getConfigApplication().getSharedPreferences("cricle_category_list");
        // With no cached categories the method returns before any adapter is set, so the pager
        // stays empty and no tab colouring takes place.
        if(temp == null || TextUtils.isEmpty(temp)) return;
        categoryArray = JSON.parseArray(temp);
        for (int i = 0; i < categoryArray.size();i++){
            JSONObject jsonObject = categoryArray.getJSONObject(i);
            tabList.add(jsonObject.getString("name"));
            // Title and fragment are added in the same pass, which keeps the two lists the same
            // length and aligned by index.
            fragmentList.add(TopicListMore.newInstance(jsonObject.getString("cid"),"topic_select"));
        }

        topicCategoryViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList != null ? fragmentList.size() : 0;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return tabList.get(position);
            }
        });
        // This is the adapter in place when the tab layout attaches, so its getPageTitle supplies
        // the tab labels from tabList.
        topicCategoryViewpager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), instance));
        // The adapter must be set before this call, because the tab layout builds one tab for each
        // page of the adapter it finds.
        smartTabLayout.setViewPager(topicCategoryViewpager);
        // Example: with three categories and p1 = 2, the pager opens on the third page and that
        // tab's tab_tv text turns #333333.
        topicCategoryViewpager.setCurrentItem(p1);
        ((TextView) smartTabLayout.getTabAt(p1).findViewById(R.id.tab_tv)).
                setTextColor(Color.parseColor("#333333"));
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every tab is reset to #999999 before the chosen one is set to #333333, so
                // exactly one tab shows the darker colour. tabList.size() equals the tab count
                // because titles and pages come from the same loop.
                for (int i = 0; i < tabList.size(); i++) {
                    ((TextView) smartTabLayout.getTabAt(i).findViewById(R.id.tab_tv)).
                            setTextColor(Color.parseColor("#999999"));
                }
                ((TextView) smartTabLayout.getTabAt(position).findViewById(R.id.tab_tv)).
                        setTextColor(Color.parseColor("#333333"));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Serves pages and titles from the outer activity's fragmentList and tabList, so both lists
     * must be filled before the adapter is set.
     */
    private class MyViewPagerAdapter extends FragmentPagerAdapter {

        private BaseActivity instance;
        public MyViewPagerAdapter(FragmentManager fm, BaseActivity instance) {
            super(fm);
            this.instance = instance;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabList.get(position);
        }

        /**
         * Leaves the work to FragmentPagerAdapter, which detaches the fragment rather than
         * removing it, so the instances in fragmentList can be shown again.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }
    }
}
