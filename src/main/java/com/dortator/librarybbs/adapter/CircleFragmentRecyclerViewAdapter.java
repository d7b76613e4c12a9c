/*
 * Binds topic JSON objects into topic cards and lets the user join or leave a topic from the card.
 * convert fills the card's image, counters and join button from the object's string fields and
 * routes a card tap to the topic list page with those fields. The join button sends joinTopic
 * through RetrofitManager; on a success response it flips is_join in the same JSONObject held in
 * mData and calls notifyDataSetChanged, so every row is rebound from the updated data. isMy, fixed
 * at construction, decides whether the join button appears at all.
 */
package com.dortator.librarybbs.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.utils.GlideUtils;
import com.dortator.librarybbs.ApiBbs;
import com.dortator.librarybbs.R;

import java.util.List;

public class CircleFragmentRecyclerViewAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

    private boolean isMy;
    public CircleFragmentRecyclerViewAdapter(@Nullable List<JSONObject> data,boolean isMy) {
        super(R.layout.newcircletype_item, data);
        this.isMy = isMy;
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        // Values are read when the tap happens, so a card tapped after joining or leaving sends
        // the current is_join.
        helper.convertView.setOnClickListener(v -> ARouter.getInstance().build("/bbs/topic/list")
                .withString("topic_id", item.getString("topic_id"))
                .withString("topic_img", item.getString("topic_img"))
                .withString("topic_des", item.getString("topic_des"))
                .withString("is_join", item.getString("is_join"))
                .withString("name", item.getString("name"))
                .navigation());

        // In this library setGone's boolean is the visible flag, so the join button is hidden when
        // isMy is true and shown otherwise.
        if (isMy) {
            helper.setGone(R.id.shape_cricle_add,false);
        } else {
            helper.setGone(R.id.shape_cricle_add,true);
        }

        //顶部图片
        GlideUtils.loadCircleImage(mContext, item.getString("topic_img"), ((ImageView) helper.getView(R.id.circle_fl_item_img)));
        // Only is_join equal to "1" counts as joined; any other value, including a missing key,
        // shows the join label.
        if ("1".equals(item.getString("is_join"))) {

            //是否已加入
            helper.setText(R.id.shape_cricle_add, "已加入")
                    .setTextColor(R.id.shape_cricle_add, ContextCompat.getColor(mContext, R.color.white))
                    .setBackgroundRes(R.id.shape_cricle_add, R.drawable.shape_topic_isjoin);
        } else {
            helper.setText(R.id.shape_cricle_add, "加入")
                    .setTextColor(R.id.shape_cricle_add, ContextCompat.getColor(mContext, R.color.white))
                    .setBackgroundRes(R.id.shape_cricle_add, R.drawable.shape_topic_add);
        }
        //topic标题
        helper.setText(R.id.circle_fl_item_title, item.getString("name"))
                //话题浏览量
                .setText(R.id.circle_fl_item_show, item.getString("read_num"))
                //最新回复
                .setText(R.id.circle_fl_item_gnum, item.getString("new_time"))
                //文章数
                .setText(R.id.circle_fl_item_comment, item.getString("article_num"));

        helper.setOnClickListener(R.id.shape_cricle_add, v -> {
            // that holds the adapter because inside the anonymous Callback, this refers to the
            // callback.
            CircleFragmentRecyclerViewAdapter that = this;
            // Sends "2" when the topic is already joined and "1" otherwise, together with the
            // topic id.
            RetrofitManager.getInstance().createReq(ApiBbs.class)
                    .joinTopic("1".equals(item.getString("is_join")) ? "2" : "1",item.getString("topic_id"))
                    .enqueue(new Callback() {
                        @Override
                        public void onSuccess(JSONObject result) {
                            // Only a response whose res is "1" changes state; any other response
                            // leaves the button and data as they were.
                            if (result.containsKey("res") && "1".equals(result.getString("res"))) {
                                if (!"1".equals(item.getString("is_join"))) {
                                    helper.setText(R.id.shape_cricle_add, "已加入");
                                    helper.setBackgroundRes(R.id.shape_cricle_add, R.drawable.shape_topic_isjoin);
                                    // The item is the same object stored in mData, so put already
                                    // updates the list; the set keeps it at its slot, and an index
                                    // of -1 skips the set.
                                    int index = that.mData.indexOf(item);
                                    item.put("is_join","1");
                                    if (index >= 0) {
                                        that.mData.set(index, item);
                                    }
                                } else {
                                    helper.setText(R.id.shape_cricle_add, "加入");
                                    helper.setBackgroundRes(R.id.shape_cricle_add, R.drawable.shape_topic_add);
                                    int index = that.mData.indexOf(item);
                                    item.put("is_join","0");
                                    if (index >= 0) {
                                        that.mData.set(index, item);
                                    }
                                }
                                // Rebinding every row also redraws this button from is_join,
                                // keeping the view in step with the data.
                                that.notifyDataSetChanged();
                            }
                        }
                    });
        });

    }
}
