/*
 * Shows one topic's details. onCreate reads the topic id from the intent, injects the annotated
 * views, wires the member-list button, records the current time under a per-topic key and then
 * asks the server for the topic. bindTopicInfo copies a successful reply field by field into the
 * views, filling one avatar slot of the member row for each listed member. When the signed-in user
 * owns the topic, edit icons open EditTopicActivity. The edited description or notice comes back
 * through onActivityResult and replaces the shown text without a reload.
 */
package com.dortator.orange;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dortator.orange.util.PortalView;
import com.dortator.orange.util.TopView;

public class TopicMsgActivity extends DortaTor{

    private TopView topView;
    private String tag = TopicMsgActivity.class.getSimpleName();
    /**
     * Set from the "topic_id" intent extra in onCreate. It is used for the request URL, the
     * member-list screen and the edit screen.
     */
    String topicId;
    @ViewInject(R.id.topic_img)SimpleDraweeView topicImg;
    @ViewInject(R.id.topic_name)TextView topicName;
    @ViewInject(R.id.c_data)TextView createDate;
    @ViewInject(R.id.s_number)TextView circleNum;
    @ViewInject(R.id.r_number)TextView readNum;
    @ViewInject(R.id.topic_des)TextView topicDes;
    @ViewInject(R.id.thumb)PortalView thumb;
    @ViewInject(R.id.nickname)TextView nickname;
    @ViewInject(R.id.signature)TextView signature;
    @ViewInject(R.id.topic_notice)TextView topicNotice;
    @ViewInject(R.id.member_mor)ImageView memberMore;
    @ViewInject(R.id.all_member)LinearLayout allMember;
    @ViewInject(R.id.topic_member_num)TextView topicMemberNum;
    @ViewInject(R.id.edit_des)ImageView editDes;
    @ViewInject(R.id.edit_notice)ImageView editNotice;

    /**
     * Needs topView and the injected fields, so onCreate calls it only after findViewById and
     * ViewUtils.inject.
     */
    private void initViews(){
        topView.setTitle("话题信息");
        memberMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                active(AllMemberActivity.class, "topic_id", topicId);
            }
        });
    }

    /**
     * Covers R.id.topic_msg with a loading view and fetches url_topic_desc with the topic id
     * appended; each exit of the callback removes the loading view again.
     */
    public void loadTopic(){
        showLoading(null, R.id.topic_msg);
        getHttpData(getString(R.string.url_topic_desc) + topicId, new DataHandlerAdapter() {
            @Override
            public void onSuccess(String content) {
                JSONObject data = parseData(content);
                // A missing reply or a missing state shows a generic error. A state other than
                // "ok" shows the server's own msg text instead.
                if (data == null || data.getString("state") == null) {
                    showError("加载话题信息失败！");
                    removeLoading(R.id.topic_msg);
                    return;
                }
                if (!data.getString("state").equals("ok")) {
                    showError(data.getString("msg"));
                    removeLoading(R.id.topic_msg);
                    return;
                }
                bindTopicInfo(data);
                removeLoading(R.id.topic_msg);
            }
        });
    }

    public void bindTopicInfo(final JSONObject view){
        topicImg.setImageURI(Uri.parse(view.getString("topic_img")));
        topicName.setText(view.getString("topic_name"));
        createDate.setText("创建于" + view.getString("topic_date"));
        circleNum.setText("动态" + view.getString("topic_circle_num"));
        readNum.setText("人气" + view.getString("topic_read_num"));
        setHtmlText(topicDes, view.getString("topic_des"));
        thumb.setImageURI(view.getString("thumb"), view.getString("topic_uid"));
        // Only the exact string "1" marks the creator as VIP; any other value sets the mark to
        // false explicitly.
        if(view.getString("topic_vip").equals("1")){
            thumb.setVip(true);
        }else{
            thumb.setVip(false);
        }
        nickname.setText(view.getString("nickname"));
        nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activePerson(view.getString("topic_uid"));
            }
        });
        signature.setText(view.getString("signature"));
        signature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activePerson(view.getString("topic_uid"));
            }
        });
        topicNotice.setText(view.getString("topic_notice"));
        // Member i is drawn into the i-th child of allMember, which is cast to PortalView and made
        // visible; slots with no member keep their layout visibility. A null list leaves the row
        // untouched.
        JSONArray memberList = view.getJSONArray("member_list");
        if(memberList != null) {
            for (int i = 0; i < memberList.size(); i++) {
                JSONObject member = memberList.getJSONObject(i);
                PortalView img = (PortalView) allMember.getChildAt(i);
                img.setVisibility(View.VISIBLE);
                img.setImageURI(member.getString("mem_thumb"), member.getString("uid"));
                if(member.getString("vip").equals("1")){
                    img.setVip(true);
                }else{
                    img.setVip(false);
                }
            }
        }
        topicMemberNum.setText(view.getString("topic_member_num") + "人");
        topicMemberNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                active(AllMemberActivity.class, "topic_id", topicId);
            }
        });
        // Edit icons appear only when the topic creator's uid equals the current user's; otherwise
        // they keep their layout visibility and get no listener.
        if(view.getString("topic_uid").equals(getUid())){
            editDes.setVisibility(View.VISIBLE);
            editNotice.setVisibility(View.VISIBLE);
            editDes.setOnClickListener(new editOnclick("content"));
            editNotice.setOnClickListener(new editOnclick("notice"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data != null){
            // Both edit screens return result code 111, so the request code decides which text the
            // "tem" extra replaces. Results without data are ignored.
            if(requestCode == 111 && resultCode == 111){
                topicDes.setText(data.getStringExtra("tem"));
            }else if(requestCode == 112 && resultCode == 111){
                topicNotice.setText(data.getStringExtra("tem"));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_msg);
        // Read before injection and loading, because loadTopic builds its URL from it.
        topicId = getIntent().getStringExtra("topic_id");
        topView = (TopView) findViewById(R.id.topView);
        ViewUtils.inject(this);
        initViews();
        // Stores the open time as a string under a per-topic key; for example, topic id 42 gives
        // the key notice_time_42.
        saveString("notice_time_" + topicId, System.currentTimeMillis() + "");
        loadTopic();
    }

    /**
     * Click handler shared by both edit icons. It passes its flag to EditTopicActivity as the
     * "flag" extra, together with the topic id.
     */
    private class editOnclick implements View.OnClickListener{
        private String flag = "";
        public editOnclick(String flag){
            this.flag = flag;
        }
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(TopicMsgActivity.this, EditTopicActivity.class);
            intent.putExtra("topic_id", topicId);
            intent.putExtra("flag", flag);
            // The description comes back to 111, the notice to 112.
            startActivityForResult(intent, flag.equals("notice") ? 112 : 111);
        }
    }

}
