/*
 * Binds the comments of a post's detail page, each with author, text, date, inline replies and a
 * footer that opens the full reply list. Tapping a comment or one of its replies posts an
 * EventbusBean with tempFlag 1008 carrying a CommentReplyBean of type "reply" that names who is
 * being answered; the adapter only posts the event. Replies are inflated from reply_list into
 * linearlayout_reply on each bind, and the footer, added when reply_num is above zero, navigates
 * with the post tid held by the adapter.
 */
package com.dortator.librarybbs.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orange.orangeutils.bean.EventbusBean;
import com.orange.orangeutils.utils.Utils;
import com.orange.orangeutils.view.CustomSexLvlView;
import com.orange.orangeutils.view.UserIconView;
import com.dortator.librarybbs.R;
import com.dortator.librarybbs.bean.CommentReplyBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DetailsCommentRecyclerViewAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

    /**
     * Post id set at construction and forwarded only to the full reply page.
     */
    String tid = "";
    public DetailsCommentRecyclerViewAdapter(@Nullable List<JSONObject> data,String tid) {
        super(R.layout.item_detaisl_comment, data);
        this.tid = tid;
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        UserIconView thumb = helper.getView(R.id.thumb);
        thumb.setData(item.getString("thumb"),item.getString("uid"),item.getString("identify_type"));

        CustomSexLvlView userName = helper.getView(R.id.user_msg);
        userName.setUserNameSex(item.getString("nickname"),item.getString("sex"),item.getString("gold"),item.getString("charm"));

        // The comment text and the wider ll_click_hot_area both post the same event, naming the
        // comment's author, uid and id as the reply target.
        helper.setText(R.id.tv_comment_first,item.getString("content"))
                .setText(R.id.time,item.getString("date"))
                .setOnClickListener(R.id.tv_comment_first, v -> {
                    CommentReplyBean commentReplyBean = new CommentReplyBean();
                    EventbusBean<CommentReplyBean> eventbusBean = new EventbusBean<>();
                    commentReplyBean.setReplyNickname(item.getString("nickname"));
                    commentReplyBean.setReplyUid(item.getString("uid"));
                    commentReplyBean.setReplyId(item.getString("id"));
                    commentReplyBean.setCommentType("reply");
                    eventbusBean.setT(commentReplyBean);
                    eventbusBean.setTempFlag(1008);
                    EventBus.getDefault().post(eventbusBean);
                })
        .setOnClickListener(R.id.ll_click_hot_area,v->{
            CommentReplyBean commentReplyBean = new CommentReplyBean();
            EventbusBean<CommentReplyBean> eventbusBean = new EventbusBean<>();
            commentReplyBean.setReplyNickname(item.getString("nickname"));
            commentReplyBean.setReplyUid(item.getString("uid"));
            commentReplyBean.setReplyId(item.getString("id"));
            commentReplyBean.setCommentType("reply");
            eventbusBean.setT(commentReplyBean);
            eventbusBean.setTempFlag(1008);
            EventBus.getDefault().post(eventbusBean);
        });

        //先移除之前的所有回复，然后根据评论中回复条数添加回复
        ((LinearLayout) helper.getView(R.id.linearlayout_reply)).removeAllViews();
        // A missing or empty reply_list hides the container; otherwise it is shown again, since a
        // recycled row may have been hidden on an earlier bind.
        if (item.getJSONArray("reply_list") == null || item.getJSONArray("reply_list").size() <= 0) {
            helper.getView(R.id.linearlayout_reply).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.linearlayout_reply).setVisibility(View.VISIBLE);
        }

        if (item.getJSONArray("reply_list") != null && item.getJSONArray("reply_list").size() > 0) {
            // Each reply becomes its own inflated row inside the container, in list order.
            List<JSONObject> jsonObjectList = Utils.fastJsonArray2List(item.getJSONArray("reply_list"));
            for (JSONObject j : jsonObjectList) {

                // A fresh bean and event per reply, so each row's click listener captures only its
                // own reply target.
                CommentReplyBean commentReplyBean = new CommentReplyBean();
                EventbusBean<CommentReplyBean> eventbusBean = new EventbusBean<>();

                //获取回复的item布局
                LayoutInflater inflater = LayoutInflater.from(mContext);
                // Inflated with a null parent, so the root's layout_ attributes in the XML are not
                // applied; addView later gives the row the container's default layout params.
                View cView = inflater.inflate(R.layout.item_details_reply, null);

                //给item布局中赋值
                String nickname = j.getString("nickname");
                String replyName = j.getString("replyname");
                String replyContent = j.getString("content");

                // The line reads nickname, 回复, replyName, a colon and the content; for "Ann", "Bo"
                // and "hi" it is Ann回复Bo:hi.
                SpannableStringBuilder builder = new SpannableStringBuilder(nickname + "回复" + replyName + ":" + replyContent);

                // 颜色对象
                ForegroundColorSpan blackSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorTheme));
                //颜色设置
                builder.setSpan(blackSpan, 0, nickname.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                // Both names get the theme color: with nickname "Ann" (3 chars) and replyName "Bo"
                // (2 chars), the spans cover 0 to 3 and 5 to 7, skipping the two characters of 回复.
                ForegroundColorSpan blackSpan1 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorTheme));
                builder.setSpan(blackSpan1, (nickname.length() + "回复".length()), (nickname.length() + "回复".length() + replyName.length()), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                TextView content = cView.findViewById(R.id.tv_reply_all_content);
                content.setText(builder);

                // A tap on a reply targets that reply's own author and id rather than the root
                // comment's.
                cView.setOnClickListener(v -> {
                    //设置点评论向谁进行的回复
                    commentReplyBean.setReplyNickname(j.getString("nickname"));
                    commentReplyBean.setReplyUid(j.getString("uid"));
                    commentReplyBean.setReplyId(j.getString("id"));
                    commentReplyBean.setCommentType("reply");
                    eventbusBean.setT(commentReplyBean);
                    eventbusBean.setTempFlag(1008);
                    EventBus.getDefault().post(eventbusBean);
                });

                ((LinearLayout) helper.getView(R.id.linearlayout_reply)).addView(cView);
            }
        }

        //查看更多评论
        if (Integer.valueOf(item.getString("reply_num")) > 0) {
            // Runs only when reply_num parses to a positive integer; reply_num must be a decimal
            // string, since Integer.valueOf throws on null or other text. For "5" the footer reads
            // 展开全部5条评论 and is added after the inline replies.
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View cView = inflater.inflate(R.layout.item_details_reply_footer, null);
            TextView textView = cView.findViewById(R.id.total_comment);
            textView.setText("展开全部" + item.getString("reply_num") + "条评论");

            cView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // commentRootId and replyId both carry the root comment's id, and tid is the
                    // adapter's post id.
                    ARouter.getInstance().build("/bbs/details/reply")
                            .withString("commentRootId", item.getString("id"))
                            .withString("replyNum", item.getString("reply_num"))
                            .withString("replyId", item.getString("id"))
                            .withString("nickname", item.getString("nickname"))
                            .withString("duid", item.getString("uid"))
                            .withString("content", item.getString("content"))
                            .withString("ftime", item.getString("date"))
                            .withString("tid", tid)
                            .navigation();
                }
            });
            ((LinearLayout) helper.getView(R.id.linearlayout_reply)).addView(cView);
        }
    }
}
