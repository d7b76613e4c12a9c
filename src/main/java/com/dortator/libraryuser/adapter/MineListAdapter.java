/*
 * Binds MineListBean entries to rows showing an icon, a name, a description and a count badge.
 */
package com.dortator.libraryuser.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.model.MineListBean;

import java.util.List;

public class MineListAdapter extends BaseQuickAdapter<MineListBean, BaseViewHolder> {

    public MineListAdapter(@Nullable List<MineListBean> data) {
        super(R.layout.item_mine_info_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineListBean item) {
        // setGone(id, true) shows the badge, so it is visible only for counts above zero. For 0
        // the badge is hidden, though its text is still set to "0".
        helper.setImageResource(R.id.iv_mine_list_icon, item.getResId())
                .setText(R.id.iv_mine_list_name, item.getName())
                .setText(R.id.desc,item.getDesc())
                .setGone(R.id.iv_mine_list_bagview,item.getCountBag() > 0 ? true : false)
                .setText(R.id.iv_mine_list_bagview,String.valueOf(item.getCountBag()));
    }


}
