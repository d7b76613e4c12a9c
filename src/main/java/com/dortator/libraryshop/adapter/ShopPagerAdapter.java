/*
 * Supplies five fixed category tabs to a view pager, each a ShopClassifyFragment built for one
 * category code, and records each fragment it creates so callers can reach them. defaultStr
 * selects which tab's fragment is created with the flag set, so setDefaultStr affects only
 * fragments created after it is called.
 */
package com.dortator.libraryshop.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.orange.orangeutils.utils.StringUtils;
import com.dortator.libraryshop.fragments.ShopClassifyFragment;

public class ShopPagerAdapter extends FragmentPagerAdapter {


    /**
     * Filled by getItem; an entry stays null until the pager has asked for that position.
     */
    ShopClassifyFragment[] shopClassifyFragments;

    public final int COUNT = 5;
    /**
     * Index order must match the code order in getItem: position 0 is C, then A, D, J and I.
     */
    private String[] titles = {"女用","男用","情侣","情趣内衣","计生"};
    private String defaultStr="C";

    public ShopPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        shopClassifyFragments= new ShopClassifyFragment[5];
    }

    public void setDefaultStr(String defaultStr) {
        this.defaultStr = defaultStr;
    }

    @Override
    public Fragment getItem(int position) {

        ShopClassifyFragment fragment=null;

        if (position == 0) {
            // The flag is true only for the tab whose code equals defaultStr; with the default C,
            // that is position 0.
            fragment = ShopClassifyFragment.newInstance("C", StringUtils.getStr(defaultStr).equals("C"));
        } else if (position == 1) {
            fragment = ShopClassifyFragment.newInstance("A", StringUtils.getStr(defaultStr).equals("A"));
        } else if (position == 2) {
            fragment = ShopClassifyFragment.newInstance("D", StringUtils.getStr(defaultStr).equals("D"));
        } else if (position == 3) {
            fragment = ShopClassifyFragment.newInstance("J", StringUtils.getStr(defaultStr).equals("J"));
        } else if (position == 4) {
            fragment = ShopClassifyFragment.newInstance("I", StringUtils.getStr(defaultStr).equals("I"));
        }
        shopClassifyFragments[position]=fragment;
        return fragment;
    }

    public ShopClassifyFragment[] getShopClassifyFragments() {
        return shopClassifyFragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }


    @Override
    public int getCount() {
        return COUNT;
    }

}
