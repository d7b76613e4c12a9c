/*
 * Shows official information entries, each through an OfficialInformationView. An entry's time is
 * hidden when its date equals the date of the entry before it, so a run of entries sharing one
 * date shows the time only once.
 */
package com.dortator.libraryuser.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orange.orangeutils.view.OfficialInformationView;
import com.dortator.libraryuser.R;

import java.util.List;

public class OfficialInfoAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    public OfficialInfoAdapter(@Nullable List<JSONObject> data) {
        super(R.layout.item_official_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        ((OfficialInformationView) helper.getView(R.id.official_information_view)).setData(item);
        // indexOf matches by equals, so when two entries are equal, the first one's index is used
        // for both.
        int i = mData.indexOf(item);
        // The first row always shows its time.
        if (i > 0) {
            // For dates d, d, e, the time shows on rows 0 and 2 only. A row with a missing date
            // throws here.
            if (mData.get(i).getString("date").equals(mData.get(i - 1).getString("date"))) {
                ((OfficialInformationView) helper.getView(R.id.official_information_view)).setTimeVisibility(View.GONE);
            } else {
                ((OfficialInformationView) helper.getView(R.id.official_information_view)).setTimeVisibility(View.VISIBLE);
            }
        } else {
            ((OfficialInformationView) helper.getView(R.id.official_information_view)).setTimeVisibility(View.VISIBLE);
        }
    }
}
