/*
 * Shows topic categories as pages of a ViewPager under a tab strip. initTabView reads a category
 * list cached as a JSON string in the app's shared preferences. It builds two parallel lists, tab
 * titles and TopicListMore fragments, and a pager adapter reads both by position. The routed int
 * p1 picks the page shown first, and a page-change listener on the tab strip keeps the selected
 * tab's title dark and the others grey.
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
import com.dortator.librarybbs.R;
import com.dortator.librarybbs.R2;
import com.dortator.librarybbs.fragments.TopicListMore;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/bbs/topic/more", name = "全部话题")
public class TopicMoreActivity extends BaseActivity implements BaseFragment.OnFragmentInteractionListener {

    @BindView(R2.id.topic_header_topview)
    TopView topicHeaderTopview;
    @BindView(R2.id.smart_tab_layout)
    SmartTabLayout smartTabLayout;
    @BindView(R2.id.topic_category_viewpager)
    ViewPager topicCategoryViewpager;
    /**
     * Index of the page opened first, filled by the routing injector from the launch intent; it
     * stays at its default 0 when the extra is absent. It must be below the category count,
     * because initTabView looks up the tab at this index.
     */
    @Autowired
    int p1;

    private JSONArray categoryArray;
    /**
     * tabList and fragmentList are parallel: index i holds the title and the fragment of category
     * i, and the adapters read both with the same position.
     */
    private List<String> tabList;
    private List<Fragment> fragmentList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_more);
        // Both lists are created before initTabView appends to them, and they stay empty when no
        // categories are cached.
        tabList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        initTabView();
    }


    private void initTabView() {
        // When the cached string is null or empty, nothing below runs and the pager gets no
        // adapter.
        String data = ConfigApplication.getConfigApplication().getSharedPreferences("cricle_category_list");
        if (data != null && !TextUtils.isEmpty(data)) {
            categoryArray = JSON.parseArray(data);
            for (int i = 0; i < categoryArray.size(); i++) {
                JSONObject object = categoryArray.getJSONObject(i);
                tabList.add(object.getString("name"));
                // Each category gives its "name" as the tab title and its "cid" to the fragment;
                // for example {"name":"A","cid":"7"} gives tab "A" and
                // TopicListMore.newInstance("7", "topic_more").
                fragmentList.add(TopicListMore.newInstance(object.getString("cid"), "topic_more"));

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

            // The pager is left with MyViewPagerAdapter, set after the anonymous one. setViewPager
            // comes after it so the strip builds one tab per page title.
            topicCategoryViewpager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), instance));
            smartTabLayout.setViewPager(topicCategoryViewpager);
            // setCurrentItem runs before the listener below is attached, so the starting tab's
            // title is darkened here by hand.
            topicCategoryViewpager.setCurrentItem(p1);
            TextView tab_tv = (TextView) smartTabLayout.getTabAt(p1).findViewById(R.id.tab_tv);
            tab_tv.setTextColor(Color.parseColor("#333333"));
            // highlight only the selected tab's title
            smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Resetting every tab, rather than only the previous one, also covers jumps of
                    // more than one page.
                    for (int i = 0; i < tabList.size(); i++) {
                        TextView tab_tv = (TextView) smartTabLayout.getTabAt(i).findViewById(R.id.tab_tv);
                        tab_tv.setTextColor(Color.parseColor("#999999"));
                    }
                    TextView tab_tv = (TextView) smartTabLayout.getTabAt(position).findViewById(R.id.tab_tv);
                    tab_tv.setTextColor(Color.parseColor("#333333"));
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });


        }

    }

    /**
     * The activity ignores fragment interaction callbacks.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Serves pages and titles from the activity's fragmentList and tabList; its getCount sets how
     * many tabs the strip shows.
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
         * Defers to FragmentPagerAdapter, which detaches the page's fragment rather than removing
         * it, so revisiting the page reattaches the same instance.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }
    }
}
