/*
 * Shows one row per topic JSON object, with a rounded cover image, the name, the read count and
 * the article count. Tapping a row opens the topic list route with that row's topic_id.
 */
package com.dortator.librarybbs.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.Utils;
import com.dortator.librarybbs.R;

import java.util.List;

public class TopicListMoreAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    private BaseActivity instance;

    public TopicListMoreAdapter(BaseActivity activity, @Nullable List<JSONObject> data) {
        super(R.layout.item_fragment_topic_list_more, data);
        this.instance = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        // The cover's corners are rounded by 5 dp, converted to pixels for the activity's screen
        // density.
        GlideUtils.loadRoundCircleImage(instance, item.getString("topic_img"), (ImageView) helper.getView(R.id.topic_img), Utils.dp2px(instance, 5));
        helper.setText(R.id.topic_name, item.getString("name"))
                .setText(R.id.topic_read_num, item.getString("read_num"))
                .setText(R.id.topic_comment_num, item.getString("article_num"));
        // The listener captures this row's item, so a recycled row gets a fresh listener on each
        // convert.
        helper.getView(R.id.item).setOnClickListener(v -> {
            ARouter.getInstance().build("/bbs/topic/list").withString("topic_id", item.getString("topic_id")).navigation();
        });
    }
}
