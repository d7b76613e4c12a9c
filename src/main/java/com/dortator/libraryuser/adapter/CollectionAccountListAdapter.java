/*
 * Renders each payment account JSONObject as a row with its name, its code, an icon chosen by its
 * type, and a marker for the default account.
 */
package com.dortator.libraryuser.adapter;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortator.libraryuser.R;

import java.util.List;

public class CollectionAccountListAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    public CollectionAccountListAdapter(@Nullable List<JSONObject> data) {
        super(R.layout.mypayment_account_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        // Only the exact type "alipay" gets pay_alipay_icon; any other type, including a missing
        // one, gets pay_weixin_icon.
        helper.setText(R.id.paytype_name, item.getString("name"))
                .setText(R.id.paytype_account, item.getString("code"))
                .setImageResource(R.id.paytype_icon, "alipay".equals(item.getString("type")) ? R.mipmap.pay_alipay_icon : R.mipmap.pay_weixin_icon);
        // Both branches set the marker explicitly because rows are recycled; only default "1"
        // shows it.
        if ("1".equals(item.getString("default"))) {
            helper.setVisible(R.id.account_idmoren,true);
        }else {
            helper.setVisible(R.id.account_idmoren,false);

        }
    }
}
