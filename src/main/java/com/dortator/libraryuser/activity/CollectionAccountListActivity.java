/*
 * Shows the user's payee accounts from payeeList() in a pull-to-refresh list, makes a tapped
 * account the default, and opens the bind-wallet screen from the top bar's text button. onCreate
 * wires the views, adapter and listeners, then triggers the first load. getNetwork does the
 * loading and is reused by the pull-to-refresh gesture and after a successful default change. The
 * adapter is built over the jsonObjects list, so reloads replace that list's contents in place and
 * then notify the adapter.
 */
package com.dortator.libraryuser.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.utils.Utils;
import com.orange.orangeutils.view.TopView;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.R2;
import com.dortator.libraryuser.adapter.CollectionAccountListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现列表
 */
@Route(path = "/user/walletlist", name = "提现列表")
public class CollectionAccountListActivity extends UserBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R2.id.topview)
    TopView topview;
    @BindView(R2.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R2.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    /**
     * Backing list shared with the adapter; it is cleared and refilled rather than reassigned, so
     * the adapter keeps seeing the same instance.
     */
    List<JSONObject> jsonObjects = new ArrayList<JSONObject>();
    CollectionAccountListAdapter collectionAccountListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_account_list);
        ButterKnife.bind(this);
        swiperefreshlayout.setOnRefreshListener(this);

        topview.setTvOnClickListener(() -> {
            ARouter.getInstance().build("/user/bind_wallet").navigation();
        });

        collectionAccountListAdapter = new CollectionAccountListAdapter(jsonObjects);
        // A tap sends that row's "pid" to modPayeeDefault and, if the response passes
        // Utils.jsonObjectVerification, reloads the whole list so the new default shows. position
        // indexes jsonObjects directly, which holds because the adapter was built over the same
        // list.
        collectionAccountListAdapter.setOnItemClickListener((adapter, view, position) -> {
            apiStartLogin().modPayeeDefault(jsonObjects.get(position).getString("pid")).enqueue(new com.orange.orangeutils.network.Callback() {
                @Override
                public void onSuccess(JSONObject object) {
                    if (Utils.jsonObjectVerification(instance, object)) {
                        onRefresh();
                    }
                }
            });
        });

        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(instance);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(collectionAccountListAdapter);

        getNetwork();
    }

    @Override
    public void onRefresh() {
        getNetwork();
    }

    public void getNetwork() {
        apiStartLogin().payeeList().enqueue(new com.orange.orangeutils.network.Callback() {
            @Override
            public void onSuccess(JSONObject object) {
                // The spinner is stopped before the response is checked, so a rejected response
                // does not leave it spinning.
                swiperefreshlayout.setRefreshing(false);
                if (Utils.jsonObjectVerification(instance, object)) {
                    // Rows are replaced only when the response carries "lists"; otherwise the rows
                    // already shown stay.
                    if (object.containsKey("lists")) {
                        jsonObjects.clear();
                        jsonObjects.addAll(Utils.fastJsonArray2List(object.getJSONArray("lists")));
                        collectionAccountListAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
}
