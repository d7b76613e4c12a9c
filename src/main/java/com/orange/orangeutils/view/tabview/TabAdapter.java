/*
 * Serves page i as fragments.get(i), and the page count is the list's size at each call. The list
 * passed in is kept, not copied, so the caller's later changes reach the adapter.
 */
package com.orange.orangeutils.view.tabview;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * TabView 的分页：每页一个 Fragment，标题由 TabView 写到 TabLayout 上。
 */
public class TabAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public TabAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
