/*
 * setViewPager reads the pager's adapter once and builds one tab per page, so the tabs match the
 * adapter only as it was at that call. Page events flow from the pager through an inner listener
 * to whatever delegate is set when each event arrives, so setOnPageChangeListener may be called
 * before or after setViewPager. The tabs are plain TextViews inside one horizontal LinearLayout,
 * which is the scroll view's only child.
 */
package com.orange.orangeutils.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs over a ViewPager: one TextView per page title; tapping a tab shows its page. Page
 * changes go to the listener set with setOnPageChangeListener.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegate;
    private ViewPager.OnPageChangeListener pageListener;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill-viewport stretches the tab row to the strip's width when the tabs are narrower, and
        // the row's centre gravity then centres them.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setGravity(Gravity.CENTER);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        // The inner listener from an earlier setViewPager call is detached, so a replaced pager
        // stops feeding the delegate.
        if (this.pager != null && pageListener != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        tabsContainer.removeAllViews();
        // The pager must already have its adapter, because getAdapter() is dereferenced here.
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            // Converts 12 dp of side padding to pixels; at density 2.0 this is 24 px.
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PagerSlidingTabStrip.this.pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // A new listener is made on each call. It reads the delegate field at event time, so the
        // delegate may still be null, and events are then dropped.
        pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (delegate != null) {
                    delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (delegate != null) {
                    delegate.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegate != null) {
                    delegate.onPageScrollStateChanged(state);
                }
            }
        };
        pager.addOnPageChangeListener(pageListener);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegate = listener;
    }

    /**
     * Child index equals page index, and an index outside the tabs gives null from getChildAt.
     */
    public View getTab(int position) {
        return tabsContainer.getChildAt(position);
    }
}
