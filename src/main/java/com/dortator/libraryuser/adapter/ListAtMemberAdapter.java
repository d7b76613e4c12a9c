/*
 * Lists member messages in one of three modes chosen by modeFlag. Each row gets a long press that
 * offers a delete action sheet, a click that routes to a video or post detail page, avatar and
 * name views, and text that depends on the mode. In mode 2, a sender with gstatus "0" gets a
 * follow button handled by AddFriendOnClickListener. Delete and follow requests go through
 * RetrofitManager with ApiStartLogin, and on success they update the list or the item in place.
 */
package com.dortator.libraryuser.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.alertview.AlertView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.utils.Utils;
import com.orange.orangeutils.view.CustomSexLvlView;
import com.orange.orangeutils.view.UserIconView;
import com.dortator.libraryuser.ApiStartLogin;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.activity.UserBaseActivity;

import java.util.List;

public class ListAtMemberAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    private RefreshCallBack refreshCallBack;
    /**
     * Must be 0, 1 or 2. It indexes the three-element type array sent on delete, and it selects
     * which views the switch fills.
     */
    private int modeFlag;
    /**
     * Used as the context for the action sheet, while the network callbacks cast the library's
     * mContext to an activity.
     */
    private Context context;

    public ListAtMemberAdapter(int layoutResId, @Nullable List<JSONObject> data, int modeFlag, Context context, RefreshCallBack refreshCallBack) {
        super(layoutResId, data);
        this.modeFlag = modeFlag;
        this.context = context;
        this.refreshCallBack = refreshCallBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        //长按事件
        helper.itemView.setOnLongClickListener(v -> {
            new AlertView.Builder()
                    .setContext(context)
                    .setStyle(AlertView.Style.ActionSheet)
                    .setTitle("选择操作")
                    .setMessage(null)
                    .setCancelText("取消")
                    .setDestructive("删除")
                    .setOthers(null)
                    .setOnItemClickListener((o, position) -> {
                        // Cancel does nothing; since no other buttons are set, position 0 is the
                        // Delete button.
                        if (position == AlertView.CANCELPOSITION) {
                            return;
                        }
                        if (position == 0) {
                            // The delete type is picked by modeFlag, so mode 0 sends "at", mode 1
                            // sends "comment" and mode 2 sends "agreed".
                            RetrofitManager.getInstance().createReq(ApiStartLogin.class).delMemberMessage(item.getString("id"), new String[]{"at", "comment", "agreed"}[modeFlag]).enqueue(new Callback() {
                                @Override
                                public void onSuccess(JSONObject object) {
                                    // Only a res of the string "1" removes the row and shows the
                                    // server's msg; any other response changes nothing.
                                    if (object.containsKey("res") && "1".equals(object.getString("res"))) {
                                        // The index is looked up again because the row may have
                                        // moved since binding; indexOf uses equals, so among equal
                                        // entries the first is removed.
                                        remove(mData.indexOf(item));
                                        notifyDataSetChanged();
                                        ((UserBaseActivity) mContext).oxToast(object.getString("msg"));
                                    }
                                }
                            });
                        }
                    })
                    .build()
                    .show();
            // Returning true consumes the long press, so the click listener below does not also
            // fire.
            return true;
        });

        //点击事件
        helper.itemView.setOnClickListener(v -> {
            // Type "video" routes with tid as vid; any other type goes to the post page with tid
            // and type. A row with no type throws here.
            if (item.getString("type").equals("video")) {
                LogUtils.i("------------跳到视频详情页----------------");
                ARouter.getInstance().build("/bbs/video_detail")
                        .withString("vid", item.getString("tid"))
                        .navigation();
            } else {
                ARouter.getInstance().build("/bbs/detailspage")
                        .withString("tid", item.getString("tid"))  //帖子的id
                        .withString("type", item.getString("type"))  //帖子类型
                        .navigation();
            }

        });

        ((UserIconView) helper.getView(R.id.portal_username_photo_usericonview)).setData(item.getString("thumb"), item.getString("uid"), item.getString("identify_type"));
        ((CustomSexLvlView) helper.getView(R.id.user_sex_customsexlvlview)).setUserNameSex(item.getString("nickname"),
                item.getString("sex"), item.getString("gold"), item.getString("charm"));

        // Each mode fills different ids, so the layout passed to the constructor must match
        // modeFlag.
        switch (modeFlag) {
            case 0:
                helper.setText(R.id.portal_time, item.getString("date")) //日期
                        .setText(R.id.portal_content, Html.fromHtml(item.getString("content")));
                break;
            case 1:
                // Mode 1 writes content into comment_title and title into comment_content.
                helper.setText(R.id.user_nick, item.getString("nickname"))
                        .setText(R.id.comment_date, item.getString("date"))
                        .setText(R.id.comment_title, item.getString("content"))
                        .setText(R.id.comment_content, item.getString("title"));
                break;
            case 2:
                helper.setText(R.id.user_nick, item.getString("nickname"))
                        .setText(R.id.comment_content, item.getString("content"))
                        .setText(R.id.comment_date, item.getString("date"));
                // In this library setGone(id, true) makes the view visible, so the follow button
                // shows only when gstatus is "0".
                if ("0".equals(item.getString("gstatus"))) {
                    helper.setGone(R.id.add_friend, true)
                            .setImageResource(R.id.add_friend, R.mipmap.fans_jiaguanzhu)
                            .setOnClickListener(R.id.add_friend, new AddFriendOnClickListener(item));
                } else {
                    // Hidden explicitly so a recycled row cannot keep a visible follow button.
                    helper.setGone(R.id.add_friend, false);
                }
                break;
        }
    }

    /**
     * Sends a follow request for the item's uid; on success marks the item followed and hides the
     * clicked view.
     */
    class AddFriendOnClickListener implements View.OnClickListener {
        JSONObject jsonObject;

        AddFriendOnClickListener(JSONObject jsonObject) {
            this.jsonObject = jsonObject;
        }

        @Override
        public void onClick(View v) {
            // Sends the entry's uid with the flag "1".
            RetrofitManager.getInstance().createReq(ApiStartLogin.class).setMemberAttention(jsonObject.getString("uid"), "1").enqueue(new Callback() {
                @Override
                public void onSuccess(JSONObject object) {
                    // On success, gstatus is set to "1" on the same object held in the list, so a
                    // later rebind hides the button; the clicked view is also hidden at once.
                    if (Utils.jsonObjectVerification(((BaseActivity) mContext), object)) {
                        jsonObject.put("gstatus", "1");
                        v.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(mContext, "关注失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }
    }

    public interface RefreshCallBack {/**
     * 刷新获取数据
     */
    void refresh();
    }
}
