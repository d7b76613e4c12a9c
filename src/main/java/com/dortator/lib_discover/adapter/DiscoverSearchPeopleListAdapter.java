/*
 * Binds people search results, given as fastjson objects, into grid cells through
 * BaseQuickAdapter. convert sizes each cell from the screen width and lets only the first cell
 * show the section title. It then fills in name, address and avatar, and offers a follow button
 * while the item's "follow" value is "0". A successful follow request hides the button and writes
 * "1" back into the item, so later binds keep it hidden. Tapping a cell opens the person's home
 * page with the item's uid and imuid.
 */
package com.dortator.lib_discover.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.StringUtils;
import com.orange.orangeutils.utils.Utils;
import com.dortator.lib_discover.ApiDiscover;
import com.dortator.lib_discover.R;

import java.util.List;

public class DiscoverSearchPeopleListAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    BaseActivity instance;

    public DiscoverSearchPeopleListAdapter(BaseActivity fragment, int layoutResId,
                                           @Nullable List<JSONObject> data) {
        super(layoutResId, data);
        instance = fragment;
    }



    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        int position = helper.getAdapterPosition();

        TextView title = helper.getView(R.id.search_people_title);
        View itemView = helper.getView(R.id.item);

        // Cell width in dp is half of the screen width in dp after 45 dp of gaps. For a 1080 px
        // screen at density 3 that is (360 - 45) / 2 = 157 dp.
        int width = (Utils.px2dp(instance, ConfigApplication.getConfigApplication().getWINDOW_W()) - 45) / 2;
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) itemView.getLayoutParams();
        // The layout's own margins are saved once in the view's tag, so a recycled view that
        // earlier served as position 1 gets its original margins back.
        int[] baseMargins = (int[]) itemView.getTag(R.id.item);
        if (baseMargins == null) {
            baseMargins = new int[]{layoutParams.leftMargin, layoutParams.topMargin,
                    layoutParams.rightMargin, layoutParams.bottomMargin};
            itemView.setTag(R.id.item, baseMargins);
        }
        // Position 0 is 50 dp taller to fit the visible title, and position 1 takes a 50 dp top
        // margin to offset that extra height. In the 157 dp example, item 0 is 207 dp tall and
        // every other item 157 dp.
        if (position==0){
            title.setVisibility(View.VISIBLE);
            layoutParams.height= Utils.dp2px(instance, width+50);
            layoutParams.setMargins(baseMargins[0], baseMargins[1], baseMargins[2], baseMargins[3]);
        }else if (position==1){
            title.setVisibility(View.GONE);
            layoutParams.height= Utils.dp2px(instance, width);
            layoutParams.setMargins(Utils.dp2px(instance, 15), Utils.dp2px(instance, 50)
                    ,Utils.dp2px(instance, 0),Utils.dp2px(instance, 15));
        }else {
            title.setVisibility(View.GONE);
            layoutParams.height= Utils.dp2px(instance, width);
            layoutParams.setMargins(baseMargins[0], baseMargins[1], baseMargins[2], baseMargins[3]);
        }
        // Setting the params again makes the view lay out with the changed height and margins.
        itemView.setLayoutParams(layoutParams);

        helper.setText(R.id.name, item.getString("nickname"))
                .setText(R.id.desc, item.getString("address"));

        ImageView imageView = helper.getView(R.id.thumb);
        GlideUtils.loadRoundCircleImage(instance, item.getString("thumb"), imageView, Utils.dp2px(instance, 5.0F));

        LinearLayout attention = helper.getView(R.id.attentiong);

        // Only a person whose "follow" value is "0" gets the follow button; any other value hides
        // it.
        if (StringUtils.getStr(item.getString("follow")).equals("0")) {
            attention.setVisibility(View.VISIBLE);
            attention.setOnClickListener(v -> {
                String uid = StringUtils.getStr(item.getString("uid"));
                // An empty uid sends no request, and the button stays as it is.
                if (!TextUtils.isEmpty(uid)) {
                    RetrofitManager.getInstance().createReq(ApiDiscover.class).setMemberAttention(uid, "1")
                            .enqueue(new Callback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    // Success needs a "res" key equal to "1". Any other answer
                                    // leaves both the button and the item unchanged.
                                    if (result.containsKey("res") && result.getString("res").equals("1")) {
                                        attention.setVisibility(View.GONE);
                                        // Writing back into the item keeps the button hidden when
                                        // this position is bound again.
                                        item.put("follow", "1");
                                        instance.oxToast("关注成功");
                                    }
                                }
                            });
                }
            });
        } else {
            attention.setVisibility(View.GONE);
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // uid and imuid are sent as the turnUid and imUid extras; fastjson returns null
                // for a missing key.
                ARouter.getInstance()
                        .build("/bbs/perhomepage")
                        .withString("turnUid",item.getString("uid"))
                        .withString("imUid",item.getString("imuid"))
                        .navigation();
            }
        });

    }
}
