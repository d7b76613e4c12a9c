/*
 * Supplies one RecommendClassifyFragment per tab name to a view pager, each built from its tab
 * name and the shared dimuid. It keeps every fragment it creates so callers can reach them by
 * position through getRecommendClassifyFragments.
 */
package com.orange.orangeim.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.orange.orangeim.fragments.RecommendClassifyFragment;

import java.util.ArrayList;

public class RecommendTabAdapter extends FragmentPagerAdapter {
    ArrayList<String> tabNames;
    RecommendClassifyFragment[] recommendClassifyFragments;
    String dimuid;

    public RecommendTabAdapter(FragmentManager fm, ArrayList<String> names, String dimuid) {
        super(fm);
        tabNames = names;
        this.dimuid = dimuid;
        // The array length is fixed from the tab count here. getItem fills a slot only when the
        // pager asks for that page, so pages not yet created through it stay null.
        recommendClassifyFragments = new RecommendClassifyFragment[tabNames.size()];
    }

    @Override
    public Fragment getItem(int position) {
        // A fresh fragment is built on each call and replaces whatever the slot held.
        RecommendClassifyFragment recommendClassifyFragment = RecommendClassifyFragment.newInstance(tabNames.get(position), dimuid);
        recommendClassifyFragments[position] = recommendClassifyFragment;
        return recommendClassifyFragment;
    }

    public RecommendClassifyFragment[] getRecommendClassifyFragments() {
        return recommendClassifyFragments;
    }

    @Override
    public int getCount() {
        return tabNames.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabNames.get(position);
    }

}
