/*
 * Shows a chat partner's profile, found by dimuid, and links to screens about that partner.
 * onCreate shows four sections only when the stored identify_type is "3". If dimuid is set, it
 * then fetches the friend's info, which fills the nickname, remark name, daily count tnum and duid
 * that the click handlers pass on. The remark and recommend screens are started for a result, and
 * onActivityResult updates the shown name or count based on the result code.
 */
package com.orange.orangeim.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.utils.GlideUtils;
import com.dortator.orange.R;

@Route(path = "/im/im_user", name = "用户足迹")
public class ImUserActivity extends ImActivity {

    @BindView(R.id.recommend_layout)
    LinearLayout recommendLayout;

    @BindView(R.id.find_recode_layout)
    RelativeLayout findRecodeLayout;

    @BindView(R.id.history_layout)
    RelativeLayout historyLayout;

    @BindView(R.id.recommend_count)
    TextView recommendCount;

    @BindView(R.id.tv_remarks)
    TextView tvRemarks;

    @BindView(R.id.user_icon)
    ImageView userIcon;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.sever_layout)
    RelativeLayout severLayout;

    @Autowired
    String dimuid;

    @Autowired
    String dthumb;

    /**
     * These four fields are filled from getData's response and passed to routed screens; before
     * the response arrives they hold null, and tnum holds 0.
     */
    String nickname;
    String remarks;
    int tnum = 0;
    String duid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_user);
        // Only identify_type "3" sees the recommend, records, history and service sections.
        if (TextUtils.equals(getSharedPreferences("identify_type"), "3")) {
            recommendLayout.setVisibility(View.VISIBLE);
            findRecodeLayout.setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.VISIBLE);
            severLayout.setVisibility(View.VISIBLE);
        } else {
            recommendLayout.setVisibility(View.GONE);
            findRecodeLayout.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
            severLayout.setVisibility(View.GONE);
        }

        // Without dimuid nothing is fetched, and the header keeps its layout defaults.
        if (!TextUtils.isEmpty(dimuid)) {
            getData();
            // When no dthumb extra came in, the avatar falls back to NIM's local user info; if
            // that is null, dthumb stays empty when the image loads.
            if (TextUtils.isEmpty(dthumb)) {
                NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(dimuid);
                if (userInfo != null) {
                    dthumb = userInfo.getAvatar();
                }
                GlideUtils.loadCircleImage(instance, dthumb, userIcon);
            }
        }
    }


    private void getData() {
        // loading(1) here is matched by loading(0) in both onSuccess and requestEnd.
        loading(1);
        api().getFriendInfo(dimuid).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject JSONObject) {
                if (JSONObject == null) {
                    return;
                }
                if (JSONObject.containsKey("res")
                        && JSONObject.getString("res").equals("1")) {
                    // Loads dthumb again, which covers the case where it came as an extra and
                    // onCreate skipped loading it.
                    GlideUtils.loadCircleImage(instance, dthumb, userIcon);
                    nickname = JSONObject.getString("nickname");
                    tvName.setText(nickname);
                    remarks = JSONObject.getString("remark_name");
                    // With a remark name set, it becomes the main title and the nickname moves to
                    // the secondary line.
                    if(!TextUtils.isEmpty(remarks)){
                        tvName.setText(remarks);
                        tvRemarks.setText(nickname);
                    }

                    // getIntValue gives 0 when tnum is missing from the response.
                    tnum = JSONObject.getIntValue("tnum");
                    recommendCount.setText("今日还有" + tnum + "次机会");

                    duid = JSONObject.getString("duid");
                }
                instance.loading(0);
            }
            @Override
            public void requestEnd() {
                instance.loading(0);
            }
        });
    }

    @OnClick({R.id.recommend_layout,R.id.set_remark_layout, R.id.find_recode_layout, R.id.history_layout,R.id.send_msg, R.id.sever_layout})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.recommend_layout) {
            // Started for a result with request code 291; onActivityResult reacts to the result
            // code, not the request code.
            ARouter.getInstance()
                    .build("/im/classify_recommend")
                    .withString("duid", duid)
                    .navigation(ImUserActivity.this, 291);
        } else if (view.getId() == R.id.set_remark_layout) {
            ARouter.getInstance().build("/im/set_remark")
                    .withString("remarks", remarks)
                    .withString("duid", duid)
                    .withString("dimuid", dimuid)
                    .navigation(ImUserActivity.this, 1929);
        } else if (view.getId() == R.id.find_recode_layout) {
            ARouter.getInstance().build("/im/user_records")
                    .withString("remarks", remarks)
                    .withString("dthumb", dthumb)
                    .withString("nickname", nickname)
                    .withInt("tnum", tnum)
                    .withString("duid", duid)
                    .navigation();
        } else if (view.getId() == R.id.history_layout) {
            ARouter.getInstance().build("/im/history_order")
                    .withString("remarks", remarks)
                    .withString("remarks", remarks)
                    .withString("dthumb", dthumb)
                    .withString("nickname", nickname)
                    .withInt("tnum", tnum)
                    .withString("duid", duid)
                    .navigation();
        } else if (view.getId() == R.id.sever_layout) {

            ARouter.getInstance().build("/im/service_log")
                    .withString("duid", duid)
                    .navigation();
        } else if (view.getId() == R.id.send_msg) {
            // The chat title uses the remark name when set, and the nickname otherwise.
            ChatActivity.startActivity(instance,dimuid,TextUtils.isEmpty(remarks)?nickname:remarks);
        }



    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 1110) {
            // The post-decrement compares the old value: a count of 1 passes the check, drops to
            // 0, and shows 0.
            if (tnum-- > 0) {
                recommendCount.setText("今日还有" + tnum + "次机会");
            }
        }else if (resultCode == 1929) {
            // The returned remark replaces the stored one; an empty remark puts the nickname back
            // as title and clears the secondary line.
            remarks = data.getStringExtra("remarks");
            if (!TextUtils.isEmpty(data.getStringExtra("remarks"))) {
                tvName.setText(data.getStringExtra("remarks"));
                tvRemarks.setText(nickname);
            } else {
                tvName.setText(nickname);
                tvRemarks.setText("");
            }
        }

    }

}
