/*
 * Screen listing the user's IM tags. getData requests im_tags_list and, on a successful reply,
 * refills the list shown by the ListView adapter. It runs from onCreate and again on every
 * onResume, so tags created on the "/msg/creat_contact" screen opened by the top-bar "新建" button
 * show up on return. The search bar of the shared layout is hidden.
 */
package com.dortator.librarymsg.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.view.TopView;
import com.dortator.librarymsg.MsgBaseActivity;
import com.dortator.librarymsg.R;
import com.dortator.librarymsg.R2;
import com.dortator.librarymsg.adapter.ContactTagAdapter;

@Route(path = "/msg/contact_tags",name = "标签")
public class ContactTagsActivity extends MsgBaseActivity {

    @BindView(R2.id.contacts_topview)
    TopView contactsTopview;
    @BindView(R2.id.lv)
    ListView lv;
    @BindView(R2.id.search_layout)
    LinearLayout searchLayout;

    /**
     * Created once in onCreate and handed to the adapter; getData refills this object in place
     * instead of assigning a new array.
     */
    private JSONArray array;
    private ContactTagAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);

        contactsTopview.setTitle("标签");
        contactsTopview.setRightTvIsvisible(true);
        contactsTopview.setTvRight("新建");
        // activity_contacts is the same layout ContactsActivity uses, so its search bar is
        // switched off here.
        searchLayout.setVisibility(View.GONE);
        //新建标签
        contactsTopview.setTvOnClickListener(() -> {
            ARouter.getInstance().build("/msg/creat_contact").navigation();
        });

        array = new JSONArray();
        adapter = new ContactTagAdapter(this,array);
        lv.setAdapter(adapter);

        getData();
    }

    private void getData(){
        apiMsg().getImTagsList().enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject json) {
                if (json != null){
                    // A null reply, a missing res, or any res other than "1" leaves the shown tags
                    // unchanged. On "1" the old rows are cleared before the new list is added, so
                    // repeated loads never duplicate entries.
                    if (json.containsKey("res") && json.getString("res").equals("1")){
                        array.clear();
                        array.addAll(json.getJSONArray("list"));
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate and every return to this screen, so each visit reloads the
        // tags.
        getData();
    }
}
