/*
 * Shows each feedback JSONObject as one row. The type appears in square brackets followed by the
 * content, so type "bug" with content "crash" shows "[bug]crash", and the time is shown below.
 */
package com.dortator.libraryuser.adapter;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortator.libraryuser.R;

import java.util.List;

public class FeedListRecycleViewAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

    public FeedListRecycleViewAdapter(int layoutResId, @Nullable List<JSONObject> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        helper.setText(R.id.suggest_tv_feedback, "[" + item.getString("type") + "]" + item.getString("content"))
                .setText(R.id.suggest_tv_time, item.getString("time"));
    }
}
