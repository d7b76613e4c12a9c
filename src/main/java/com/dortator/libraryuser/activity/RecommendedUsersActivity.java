/*
 * Shows recommended users in a two-column grid with every user preselected, and follows the
 * selected ones before opening the main screen. getData loads the list for the stored uid, sets
 * "select" to 1 on each entry, and appends the entries to the list the adapter was built with.
 * onViewClicked reads "select" from those same list objects, joins the duid values of selected
 * entries, and posts them. When the post succeeds, it opens /app/main in a cleared task. The back
 * key does not leave this screen; it only shows a toast.
 */
package com.dortator.libraryuser.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.utils.Utils;
import com.orange.orangeutils.view.TopView;
import com.dortator.libraryuser.ApiStartLogin;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.adapter.RecommendedUsersAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/recommendedUsersActivity", name = "推荐用户")
public class RecommendedUsersActivity extends UserBaseActivity {


    @BindView(R.id.recommendedUserTopView)
    TopView recommendedUserTopView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.openJuse)
    TextView openJuse;

    RecommendedUsersAdapter recommendedUsersAdapter;



    List<JSONObject> list = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommended_users);
        recommendedUsersAdapter = new RecommendedUsersAdapter(instance, R.layout.item_recommended_users, list);
        // A span count of 2 lays the users out in two columns.
        GridLayoutManager manager = new GridLayoutManager(instance, 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(recommendedUsersAdapter);

        getData();
    }

    @OnClick(R.id.openJuse)
    public void onViewClicked() {
        // Each selected duid is added with a trailing bar: if "7" and "12" are selected and "9" is
        // not, ids becomes "7|12|".
        String ids = "";
        for (int i = 0; i < list.size(); i++) {
            JSONObject jsonObject = list.get(i);
            if (jsonObject.getInteger("select") == 1) {
                ids = ids + jsonObject.getString("duid") + "|";
            }
        }
        LogUtils.i("-------选中id集合---------" + ids);
        // An empty string means no entry had select equal to 1, and this includes an empty list,
        // so no request is sent.
        if (TextUtils.isEmpty(ids)) {
            instance.oxToast("至少关注一位达人");
            return;
        }
        RetrofitManager.getInstance().createReq(ApiStartLogin.class).postRecommendedUsers(ids).enqueue(new Callback() {
            @SuppressLint("WrongConstant")
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if(jsonObject.containsKey("res") && jsonObject.getString("res").equals("1")){
                    instance.oxToast("关注用户成功");
                    // NEW_TASK with CLEAR_TASK starts the main screen in a fresh task, so pressing
                    // back there cannot return here.
                    ARouter.getInstance().build("/app/main").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation();
                    instance.finish();
                }
            }
        });
    }

    private void getData() {
        // The uid is read from the config application's shared preferences.
        RetrofitManager.getInstance().createReq(ApiStartLogin.class).getRecommendedUsers(ConfigApplication.getConfigApplication().getSharedPreferences("uid")).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if(jsonObject.containsKey("res") && jsonObject.getString("res").equals("1")){
                    // A missing or empty list leaves the grid empty and skips notifying the
                    // adapter.
                    if(jsonObject.containsKey("list") && jsonObject.getJSONArray("list").size() > 0){
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            // Every user starts selected, so tapping openJuse without changes
                            // follows all of them.
                            jsonObject1.put("select",1);
                        }
                        // Entries are appended to the list given to the adapter at creation, and
                        // then notifyDataSetChanged redraws the grid.
                        list.addAll(Utils.fastJsonArray2List(jsonArray));
                        recommendedUsersAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Not calling super keeps the back key from closing the screen.
        instance.oxToast("请至少关注一位达人");
    }
}
