/*
 * Binds reply rows from JSON objects into one styled line: nickname, 回复, reply name, colon,
 * content, a space, then the date. It also turns a row tap into an event. Theme-colored spans mark
 * the nickname and the reply name, and a gray span marks the date; each span's offset is built
 * from the end of the one before it. Tapping a row posts an EventbusBean through the default
 * EventBus, carrying a CommentReplyBean of type reply and flag 1008.
 */
package com.dortator.librarybbs.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orange.orangeutils.bean.EventbusBean;
import com.dortator.librarybbs.R;
import com.dortator.librarybbs.bean.CommentReplyBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DetailsReplyRecyclerViewAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    public DetailsReplyRecyclerViewAdapter(@Nullable List<JSONObject> data) {
        super(R.layout.item_details_reply, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final JSONObject object) {
        // End offset of the nickname span; stays 0 when the nickname is empty, and later offsets
        // are built on it.
        int nicknameLength = 0;

        String nickname = object.getString("nickname");
        String replyName = object.getString("replyname");
        String content = object.getString("content");
        String date = object.getString("date");

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(nickname + "回复" + replyName + ":" + content + " " + date);
        if (!TextUtils.isEmpty(nickname)) {
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorTheme));
            int end = 0 + nickname.length();
            spannableStringBuilder.setSpan(span, 0, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            nicknameLength = end;
        }
        // Offset after the reply name; stays at the nickname end when no reply name is present
        int replyNameLength = nicknameLength;
        if (!TextUtils.isEmpty(replyName)) {
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorTheme));
            // The reply name starts after the nickname and the two-character 回复 marker; with
            // nickname Ann and reply name Bo, the span covers 5 to 7.
            int end = nicknameLength + "回复".length() + replyName.length();
            spannableStringBuilder.setSpan(span, nicknameLength + "回复".length(), end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            replyNameLength = end;
        }
        if (!TextUtils.isEmpty(content)) {
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color._999999));
            // Start of the date, after the reply name, the colon, the content and the space. For
            // Ann回复Bo:hi 5 this gives 7 + 1 + 2 + 1 = 11, so the gray span covers only the date at
            // 11. No gray span is set when the content is empty.
            int start = replyNameLength + ":".length() + content.length() + " ".length();
            int end = start + date.length();
            spannableStringBuilder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        baseViewHolder
                .setText(R.id.tv_reply_all_content, spannableStringBuilder)
                .setOnClickListener(R.id.ll_item_details_reply, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads nickname and uid again from the bound object, so the event names
                        // the author of the tapped reply as the reply target.
                        CommentReplyBean commentBean = new CommentReplyBean();
                        EventbusBean<CommentReplyBean> sticky = new EventbusBean<>();
                        commentBean.setReplyNickname(object.getString("nickname"));
                        commentBean.setReplyUid(object.getString("uid"));
                        commentBean.setCommentType("reply");
                        sticky.setT(commentBean);
                        sticky.setTempFlag(1008);
                        EventBus.getDefault().post(sticky);
                    }
                });
    }
}
