/*
 * Binds entries held as string maps to rows of layout_shop_custom_bottom. Each row shows the
 * amount, a minimum-spend line built from money, and a validity range from stime to etime. Tapping
 * the row's tv_receiver view passes the entry's id to receiver.
 */
package com.dortator.libraryshop.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orange.orangeutils.BaseActivity;
import com.dortator.libraryshop.R;

import java.util.List;
import java.util.Map;

public class CustomBottomAdapter extends BaseQuickAdapter<Map<String,String>,BaseViewHolder> {
    BaseActivity instance;
    List<Map<String,String>> data;
    public CustomBottomAdapter(BaseActivity instance, List<Map<String,String>> data) {
        super(R.layout.layout_shop_custom_bottom, data);
        this.instance = instance;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Map<String, String> item) {
        TextView tv_amount = helper.getView(R.id.tv_amount);
        TextView tv_money = helper.getView(R.id.tv_money);
        TextView tv_time = helper.getView(R.id.tv_time);
        tv_amount.setText(item.get("amount"));
        // A key missing from the map yields null, and string concatenation then shows the text
        // "null" in its place.
        tv_money.setText("满"+item.get("money")+"使用");
        tv_time.setText("有效期 "+item.get("stime")+"至"+item.get("etime"));

        // The listener is set again on every bind, so a recycled row always reports the id of the
        // item it currently shows.
        helper.getView(R.id.tv_receiver).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                receiver(item.get("id"));
            }
        });

    }
    public void receiver(String id){

    }
}
