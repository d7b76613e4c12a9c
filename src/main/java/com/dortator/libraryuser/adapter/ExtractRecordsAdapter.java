/*
 * Fills each record row from a string map, writing the cash, code, date and status values into
 * four text views of a layout the caller supplies.
 */
package com.dortator.libraryuser.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orange.orangeutils.BaseActivity;
import com.dortator.libraryuser.R;

import java.util.List;
import java.util.Map;

public class ExtractRecordsAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {
    BaseActivity instance;
    List<Map<String, String>> data;

    public ExtractRecordsAdapter(BaseActivity instance, int layoutResId, @Nullable List<Map<String, String>> data) {
        super(layoutResId, data);
        this.instance = instance;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {
        // The supplied layout must contain all four ids. A key that is absent from the map passes
        // null, which the TextView shows as empty text.
        helper.setText(R.id.money, item.get("cash"))
                .setText(R.id.orderNum, item.get("code"))
                .setText(R.id.orderdate, item.get("date"))
                .setText(R.id.orderStatus, item.get("status"));
    }
}
