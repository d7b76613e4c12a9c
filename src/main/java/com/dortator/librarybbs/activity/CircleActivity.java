/*
 * Circle page routed at /bbs/circle that shows one tab per category. initTabView reads a category
 * JSON array from the "cricle_category_list" preference, builds a title and a fragment for each
 * entry, binds them to the pager and SmartTabLayout, and opens the tab at index p1. Tab text turns
 * dark for the selected tab and grey for the rest. The publish icon goes straight to /bbs/publish
 * once "publish_rules" is "1"; until then it first shows a rules overlay whose button sets that
 * flag.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.BaseFragment;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.view.TopView;
import com.dortator.librarybbs.BbsBaseActivity;
import com.dortator.librarybbs.R;
import com.dortator.librarybbs.R2;
import com.dortator.librarybbs.fragments.CricleListFragment;
import com.dortator.librarybbs.fragments.TopicListMore;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子页
 */
@Route(name = "圈子", path = "/bbs/circle")
public class CircleActivity extends BbsBaseActivity implements BaseFragment.OnFragmentInteractionListener {

    /**
     * These view fields are assigned by CircleActivity_ViewBinding from the same ids.
     */
    @BindView(R2.id.category_topview)
    TopView categoryTopview;
    @BindView(R2.id.tab_category)
    SmartTabLayout tabCategory;
    @BindView(R2.id.category_viewpager)
    ViewPager categoryViewpager;
    @BindView(R2.id.publish_icon)
    ImageView publishIcon;
    @BindView(R2.id.publish_alert_msg)
    RelativeLayout publishAlertMsg;
    @BindView(R2.id.publish_alert_msg_btn)
    TextView publishAlertMsgBtn;
    /**
     * Parsed category list; each entry supplies a "name" for the tab title and a "cid" for its
     * fragment.
     */
    private JSONArray categoryArray;

    /**
     * Index i of fragmentList pairs with index i of tabList, and the pager adapters read both
     * lists by position.
     */
    private List<Fragment> fragmentList;
    private List<String> tabList;
    /**
     * Starting tab index, filled from the "p1" intent extra by CircleActivity$$ARouter$$Autowired;
     * it stays 0 when nothing sets it.
     */
    @Autowired
    int p1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle);
        // The lists must exist before initTabView, which appends to them.
        tabList = new ArrayList<>();
        fragmentList = new ArrayList<>();

        LogUtils.i("-------------p1--------------" + p1);
        initTabView();
    }

    private void initTabView() {
        // With a null or empty preference no tabs or adapter are set up, but the publish icon is
        // still wired below.
        String categoryList = ConfigApplication.getConfigApplication().getSharedPreferences("cricle_category_list");
        if (categoryList != null && !TextUtils.isEmpty(categoryList)) {
            categoryArray = JSON.parseArray(categoryList);

            for (int i = 0; i < categoryArray.size(); i++) {
                JSONObject object = categoryArray.getJSONObject(i);
                tabList.add(object.getString("name"));
                // Example: [{"name":"A","cid":"5"},{"name":"B","cid":"7"}] gives tabs A and B with
                // TopicListMore("5","topic_more") and CricleListFragment("7","1"); for later tabs
                // the second argument is the tab index as a string.
                if (0 == i) {
                    fragmentList.add(TopicListMore.newInstance(object.getString("cid"), "topic_more"));
                } else
                    fragmentList.add(CricleListFragment.newInstance(object.getString("cid"), i + ""));
            }

            //适配器和tabLayout
            categoryViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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
            // This adapter, set last, is the one the tab layout binds to on the next line; it
            // serves the same two lists.
            categoryViewpager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), instance));//为viewPager设置adapter
            tabCategory.setViewPager(categoryViewpager);//tab和vp绑定

            // Keeps up to four pages on each side of the current one alive, so neighbouring
            // fragments are not torn down while swiping.
            categoryViewpager.setOffscreenPageLimit(4);
            // The page listener is added only after this jump, so the initial tab is coloured by
            // hand on the next line; p1 must be a valid tab index.
            categoryViewpager.setCurrentItem(p1);
            ((TextView) tabCategory.getTabAt(p1).findViewById(R.id.tab_tv)).setTextColor(Color.parseColor("#333333"));

            //页面切换时更新tab文字颜色
            tabCategory.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Resets every tab to grey, using tabList's size as the tab count, then
                    // darkens the selected one; each tab view must hold a TextView with id tab_tv.
                    for (int i = 0; i < tabList.size(); i++) {
                        ((TextView) tabCategory.getTabAt(i).findViewById(R.id.tab_tv)).setTextColor(Color.parseColor("#999999"));
                    }
                    ((TextView) tabCategory.getTabAt(position).findViewById(R.id.tab_tv)).setTextColor(Color.parseColor("#333333"));
                }
            });
        }

        publishIcon.setOnClickListener((v) -> {
            // "publish_rules" becomes "1" only through the overlay button below, so after the
            // first acknowledgment the overlay is skipped.
            if (configApplication.getSharedPreferences("publish_rules").equals("1")) {
                ARouter.getInstance().build("/bbs/publish").navigation();
            } else {
                publishAlertMsg.setVisibility(View.VISIBLE);
                // An empty click listener makes the overlay clickable, so taps on it are absorbed
                // instead of reaching the views beneath.
                publishAlertMsg.setOnClickListener((s) -> {
                });
                // Reassigned on each icon tap, which replaces the previous listener rather than
                // adding another one.
                publishAlertMsgBtn.setOnClickListener((s) -> {
                    publishAlertMsg.setVisibility(View.GONE);
                    configApplication.setSharedPreferences("publish_rules", "1");
                    ARouter.getInstance().build("/bbs/publish").navigation();
                });
            }
        });

    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Pager adapter over the outer fragmentList and tabList, so position i yields fragment i with
     * tab title i.
     */
    private class MyViewPagerAdapter extends FragmentPagerAdapter {
        private BaseActivity instance;

        public MyViewPagerAdapter(FragmentManager fm, BaseActivity instance) {
            super(fm);
            this.instance = instance;
        }

        @Override
        public Fragment getItem(int position) {//返回的item对象
            //返回某一个Fragment对象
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

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }
    }
}
