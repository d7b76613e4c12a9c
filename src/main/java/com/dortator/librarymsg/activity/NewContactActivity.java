/*
 * Shows the "new friends" list returned by the messaging API. onCreate sets the layout and title,
 * gives the adapter an empty JSONArray and starts the request. The callback refills that same
 * array and notifies the adapter. The search bar from the shared contacts layout is hidden.
 */
package com.dortator.librarymsg.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.view.TopView;
import com.dortator.librarymsg.MsgBaseActivity;
import com.dortator.librarymsg.R;
import com.dortator.librarymsg.R2;
import com.dortator.librarymsg.adapter.NewContactAdapter;

/**
 * @description 新的朋友
 */
@Route(path = "/msg/new_contact", name = "新的朋友")
public class NewContactActivity extends MsgBaseActivity {

    @BindView(R2.id.contacts_topview)
    TopView contactsTopview;
    @BindView(R2.id.lv)
    ListView lv;
    @BindView(R2.id.search_layout)
    LinearLayout search_layout;

    //适配器-------------------------------------------------------------------//
    private NewContactAdapter adapter;
    /**
     * The adapter is built over this instance, so the callback refills it in place with clear and
     * addAll instead of assigning a new array.
     */
    private JSONArray array;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);

        contactsTopview.setTitle("新的朋友");
        array = new JSONArray();
        adapter = new NewContactAdapter(this, array);
        lv.setAdapter(adapter);

        // The request is asynchronous, so the list starts empty and fills when onSuccess runs.
        getData();
        search_layout.setVisibility(View.GONE);
    }

    private void getData() {
        apiMsg().getNewFriend().enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject obj) {
                if (obj == null) return;
                // Rows are replaced only when "res" is "1" and "list" has at least one entry. An
                // empty list keeps whatever rows are already shown.
                if (obj.containsKey("res") && obj.getString("res").equals("1") && obj.getJSONArray("list").size() > 0) {
                    array.clear();
                    array.addAll(obj.getJSONArray("list"));
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
