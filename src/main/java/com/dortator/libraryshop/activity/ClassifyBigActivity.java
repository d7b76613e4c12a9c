/*
 * Shows a tabbed, paged set of ShopClassifyFragment pages, opens CartActivity from the goCart
 * view, and keeps a cart count badge current. onCreate reads the "cid" extra, maps it to a
 * starting tab, passes it to the ShopPagerAdapter, links the TabLayout to the ViewPager, and
 * refreshes each fragment when its page is selected. Each onResume asks the shop server for the
 * cart count and shows or hides two badge views based on it.
 */
package com.dortator.libraryshop.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.BaseFragment;
import com.orange.orangeutils.network.RetrofitManager;
import com.dortator.libraryshop.ApiShop;
import com.dortator.libraryshop.R;
import com.dortator.libraryshop.adapter.ShopPagerAdapter;
import com.dortator.libraryshop.fragments.ShopClassifyFragment;

public class ClassifyBigActivity extends BaseActivity implements BaseFragment.OnFragmentInteractionListener {

    /**
     * Built in onCreate and later read by the page listener, which takes fragments from its array
     * by page position.
     */
    ShopPagerAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify_big);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.shopping_tablayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        adapter = new ShopPagerAdapter(getSupportFragmentManager(), this);
        findViewById(R.id.goCart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(instance, CartActivity.class));
            }
        });

        String cid = getIntent().getStringExtra("cid");
        // A missing or empty cid falls back to "C", which selects the first tab.
        if (TextUtils.isEmpty(cid)) {
            cid = "C";
        }
        int index = 0;
        switch (cid) {
            case "D":
                index = 2;
                break;
            case "I":
                index = 4;
                break;
            case "J":
                index = 3;
                break;
            case "A":
                index = 1;
                break;
            case "C":
                index = 0;
                break;
        }
        // With tabs 0 to 4, a limit of 4 keeps every one of those pages alive from any position.
        viewPager.setOffscreenPageLimit(4);
        // Set before the adapter is attached, so it is in place before the pager first asks for
        // pages.
        adapter.setDefaultStr(cid);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // getTabAt returns null when there are too few tabs, so cid "I" needs at least five pages
        // from the adapter.
        tabLayout.getTabAt(index).select();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The array slot can still be null if that fragment has not been created yet.
                // Otherwise each selection refreshes the page.
                ShopClassifyFragment frag = adapter.getShopClassifyFragments()[position];
                if (frag != null) {
                    frag.refresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    protected void onResume() {
        // Runs on every resume, so returning from CartActivity updates the badge.
        getCartNum();
        super.onResume();
    }

    public void getCartNum() {
        // Asynchronous request. Only a non-null result whose res is "1" changes the badges; any
        // other response leaves them as they were. Both badge views are looked up when the reply
        // arrives and may be absent.
        RetrofitManager.getInstance("https://pos.shopserver.example/").createShopReq(ApiShop.class).getCartNum().enqueue(new com.orange.orangeutils.network.Callback() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result == null) {
                    return;
                }
                String res = result.getString("res");
                if ("1".equals(res)) {
                    int num = result.getIntValue("num");
                    TextView tv = (TextView) findViewById(R.id.cart_pro_num);
                    TextView tv2 = (TextView) findViewById(R.id.cart_pro_num_bak);
                    // For example, num 3 shows "3" in both badges, while 0 or a negative count
                    // hides them.
                    if (num > 0) {
                        if (tv != null) {
                            tv.setVisibility(View.VISIBLE);
                            tv.setText(num + "");
                        }
                        if (tv2 != null) {
                            tv2.setVisibility(View.VISIBLE);
                            tv2.setText(num + "");
                        }
                    } else {
                        //移除
                        if (tv != null) {
                            tv.setVisibility(View.GONE);
                        }
                        if (tv2 != null) {
                            tv2.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }
}
