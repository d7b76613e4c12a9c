/*
 * Compound view pairing a TabLayout with one of two ViewPagers from its layout, either the plain
 * one or a MultiTouchViewPager. init chooses the pager and shows it while hiding the other, then
 * wires the adapter, builds the tabs from it and relabels them. It also starts forwarding page
 * selections to the optional OnTabViewPageChangeListener. init has to run before paging works; the
 * style setters only touch the TabLayout and can run before or after it.
 */
package com.orange.orangeutils.view.tabview;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dortator.orange.util.MultiTouchViewPager;
import com.orange.orangeutils.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TabView extends LinearLayout {

    private TabLayout tabLayout;
    private ViewPager viewpager;
    private MultiTouchViewPager multiTouchViewPager;
    private TabAdapter tabAdapter;
    private List<String> tabList;
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    /**
     * Null until init runs; setCurrentItem treats null as false.
     */
    private Boolean isMultiTouch;

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        tabList = new ArrayList<>();
        fragments = new ArrayList<>();
        // Inflating into this view with attach set to true is what lets initView find the three
        // children by id.
        LayoutInflater.from(context).inflate(R.layout.layout_tab_view, this, true);
        initView(this);
    }

    private void initView(TabView view) {
        tabLayout = view.findViewById(R.id.tablayout);
        viewpager = view.findViewById(R.id.viewpager);
        multiTouchViewPager = view.findViewById(R.id.multiTouchViewPager);
    }

    /**
     * tabList gives each tab's label by position and must hold at least as many entries as
     * fragments, since setTab indexes it by tab count. isMultiTouch is unboxed here, so it must
     * not be null.
     */
    public void init(FragmentManager fm, List<String> tabList, List<Fragment> fragments, Boolean isMultiTouch) {
        fragmentManager = fm;
        this.isMultiTouch = isMultiTouch;
        ViewPager vp;
        if (isMultiTouch) {
            multiTouchViewPager.setVisibility(View.VISIBLE);
            viewpager.setVisibility(View.GONE);
            vp = multiTouchViewPager;
        } else {
            multiTouchViewPager.setVisibility(View.GONE);
            viewpager.setVisibility(View.VISIBLE);
            vp = viewpager;
        }
        tabAdapter = new TabAdapter(fm, fragments);
        // setupWithViewPager creates one tab per adapter page, so it has to follow setAdapter;
        // setTab has to follow it so that it overwrites those tab titles.
        vp.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(vp);
        setTab(tabList);
        vp.addOnPageChangeListener(new PageChangeListener());
    }

    private void setTab(List<String> tabList) {
        // For example, with three fragments and labels A, B, C, tab 0 gets A and tab 2 gets C; a
        // two-entry label list would throw at index 2.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            Objects.requireNonNull(tabLayout.getTabAt(i)).setText(tabList.get(i));
        }
        // A lone tab hides the indicator and uses one colour for normal and selected text; calling
        // initTabStyle or setTextColor afterwards overrides this.
        if (tabList.size() == 1) {
            tabLayout.setSelectedTabIndicatorHeight(0);
            tabLayout.setTabTextColors(getResources().getColor(R.color._333333), getResources().getColor(R.color._333333));
        }
    }


    /**
     * Colour arguments are resource ids resolved through getResources. indicatorHeight is in
     * pixels, and tabMode and tabGravity take TabLayout's mode and gravity constants.
     */
    public void initTabStyle(@ColorRes int normalColor, @ColorRes int SelectedColor, @DrawableRes int tabBackground, @ColorRes int indicatorColor, int indicatorHeight, int tabMode, int tabGravity) {
        tabLayout.setTabTextColors(getResources().getColor(normalColor), getResources().getColor(SelectedColor));
        tabLayout.setBackgroundResource(tabBackground);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(indicatorColor));
        tabLayout.setSelectedTabIndicatorHeight(indicatorHeight);
        tabLayout.setTabMode(tabMode);
        tabLayout.setTabGravity(tabGravity);
    }

    public void setTabMode(int tabMode) {
        tabLayout.setTabMode(tabMode);
    }

    public void setTabGravity(int tabGravity) {
        tabLayout.setTabGravity(tabGravity);
    }

    public void setTextColor(@ColorRes int normalColor, @ColorRes int SelectedColor) {
        tabLayout.setTabTextColors(getResources().getColor(normalColor), getResources().getColor(SelectedColor));
    }

    public void setIndicator(@ColorRes int indicatorColor, int indicatorHeight) {
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(indicatorColor));
        tabLayout.setSelectedTabIndicatorHeight(indicatorHeight);
    }

    public void setTabBackground(@DrawableRes int tabBackground) {
        tabLayout.setBackgroundResource(tabBackground);
    }

    public interface OnTabViewPageChangeListener {
        void onPageSelected(int position);
    }

    OnTabViewPageChangeListener onTabViewPageChangeListener;

    /**
     * The listener is read each time a page is selected, so it may be set before or after init;
     * passing null stops the callbacks.
     */
    public void setPageSelected(OnTabViewPageChangeListener onTabViewPageChangeListener) {
        this.onTabViewPageChangeListener = onTabViewPageChangeListener;
    }

    /**
     * Targets the pager that init made visible; before init it falls back to the plain viewpager.
     */
    public void setCurrentItem(int currentItem, boolean isSmoothScroll) {
        (Boolean.TRUE.equals(isMultiTouch) ? multiTouchViewPager : viewpager).setCurrentItem(currentItem, isSmoothScroll);
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Only page selection is forwarded; scroll callbacks are ignored.
            if (onTabViewPageChangeListener != null) {
                onTabViewPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
