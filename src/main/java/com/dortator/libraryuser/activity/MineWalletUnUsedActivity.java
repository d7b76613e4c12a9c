/*
 * Lists the tickets returned by getWalletDisabledTicket in the wallet list adapter. The adapter
 * gets 2 as its third argument, where the wallet screen passes 1. The screen loads once in
 * onCreate and again on pull-to-refresh, at most once per 10 seconds. Each verified response
 * replaces the adapter data with card_list, and requestEnd clears the loading state and the
 * spinner.
 */
package com.dortator.libraryuser.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.utils.Utils;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.R2;
import com.dortator.libraryuser.adapter.MineWalletListAdapter;

@Route(name = "过期优惠券", path = "/user/wallet_unused")
public class MineWalletUnUsedActivity extends UserBaseActivity {
    @BindView(R2.id.list_view)
    ListView listView;
    @BindView(R2.id.srl_swiperefresh)
    SwipeRefreshLayout srlSwiperefresh;

    /**
     * Reassigned to card_list on each verified load; the adapter was built with its own empty
     * array.
     */
    JSONArray array = new JSONArray();

    MineWalletListAdapter mineWalletListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_wallet_un_used);
        ButterKnife.bind(this);
        // A one-element array lets the refresh lambda update the time, because a lambda can only
        // capture effectively final locals. Starting at 0 means the first pull is accepted.
        final long[] lastRefreshTime = {0};
        mineWalletListAdapter = new MineWalletListAdapter(instance, new JSONArray() , 2);

        listView.setAdapter(mineWalletListAdapter);
        getNetWork();

        srlSwiperefresh.setOnRefreshListener(() -> {
            // A pull within 10,000 ms of the last accepted one only stops the spinner. An accepted
            // pull leaves the spinner running until requestEnd.
            if (System.currentTimeMillis() - lastRefreshTime[0] > 10000) {
                lastRefreshTime[0] = System.currentTimeMillis();
                getNetWork();
            }else {
                srlSwiperefresh.setRefreshing(false);
            }
        });
    }

    private void getNetWork(){
        loading(1);
        apiStartLogin().getWalletDisabledTicket().enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (Utils.jsonObjectVerification(instance,jsonObject)){
                    array = jsonObject.getJSONArray("card_list");
                    mineWalletListAdapter.setData(array);
                }
            }

            @Override
            public void requestEnd() {
                // loading(0) is paired with loading(1) at the start of getNetWork, and the spinner
                // stops here whatever the result.
                loading(0);
                srlSwiperefresh.setRefreshing(false);
            }
        });
    }
}
