/*
 * Lists topics for picking one: each row shows the name, description and read count. Tapping a row
 * hands the chosen topic back to the hosting activity and closes it.
 */
package com.dortator.librarybbs.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orange.orangeutils.BaseActivity;
import com.dortator.librarybbs.R;

import java.util.List;

public class TopicListSelectAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    private BaseActivity instance;

    /**
     * The activity is kept because the click handler sets its result and finishes it.
     */
    public TopicListSelectAdapter(BaseActivity activity, @Nullable List<JSONObject> data) {
        super(R.layout.item_fragment_topic_list_select, data);
        this.instance = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        helper.setText(R.id.topic_name, item.getString("name"))
                .setText(R.id.topic_select_des, item.getString("topic_des"))
                .setText(R.id.people_num, item.getString("read_num"));
        helper.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Return the selected topic to the calling activity
                Intent i = new Intent();
                i.putExtra("topic_id", item.getString("topic_id"));
                i.putExtra("name", item.getString("name"));
                // The caller receives result code 1001 with topic_id and name extras. setResult
                // has to come before finish for the result to be delivered.
                instance.setResult(1001, i);
                instance.finish();
            }
        });
    }
}
