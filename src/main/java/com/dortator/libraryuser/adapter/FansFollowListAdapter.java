/*
 * Lists user entries as JSONObjects. Each row shows nickname, sign, a sex icon, an avatar, and a
 * level badge whose value and background depend on sex. Tapping a row routes to /bbs/perhomepage
 * with the entry's uid. The message button is shown when setType("1") has been called and the
 * identify_type stored in shared preferences is "3"; it opens ChatActivity with the entry's imuid,
 * or shows a toast when imuid is empty.
 */
package com.dortator.libraryuser.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orange.orangeim.activity.ChatActivity;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.view.UserIconView;
import com.dortator.libraryuser.R;

import java.util.List;

public class FansFollowListAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    BaseActivity instance;
    String type;
    public FansFollowListAdapter(@Nullable List<JSONObject> data, BaseActivity instance) {
        super(R.layout.my_fans_item, data);
        this.instance = instance;
        // The entry is looked up in mData at tap time, so the listener follows later changes to
        // the list.
        setOnItemClickListener((adapter, view, position) -> {
            ARouter.getInstance()
                    .build("/bbs/perhomepage")
                    .withString("turnUid", mData.get(position).getString("uid"))
                    .navigation();
        });
    }

    public void setType(String type){
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        // A sex of "1" shows a_sex_man, gold on tuhaozhi; any other value shows a_sex_woman, charm
        // on meilizhi.
        helper.setText(R.id.user_nick,item.getString("nickname"))
                .setImageResource(R.id.user_sex,"1".equals(item.getString("sex"))? R.mipmap.a_sex_man : R.mipmap.a_sex_woman)
                .setText(R.id.user_text, item.getString("sign"))
                .setText(R.id.user_level, item.getString("1".equals(item.getString("sex"))?"gold":"charm"))
                .setBackgroundRes(R.id.user_level,"1".equals(item.getString("sex"))? R.drawable.tuhaozhi : R.drawable.meilizhi);
        ((UserIconView)helper.getView(R.id.user_thumb)).setData(item.getString("thumb"),item.getString("uid"),item.getString("identify_type"));
        ImageView imageView = helper.getView(R.id.send_msg_btn);
        // Read on every bind, so a changed preference takes effect the next time the row is drawn.
        String identify_type = ConfigApplication.getConfigApplication().getSharedPreferences("identify_type");
        // When type is not "1", the button keeps whatever visibility the layout or a recycled row
        // left it with.
        if (type != null && type.equals("1")){
            if(identify_type.equals("3")){
                imageView.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转聊天界面
                        if (TextUtils.isEmpty(item.getString("imuid"))){
                            instance.oxToast("用户没有开通IM账户,无法发消息");
                        }else {
                            ChatActivity.startActivity(instance, item.getString("imuid"), item.getString("nickname"));
                        }
                    }
                });
            }else {
                imageView.setVisibility(View.GONE);
            }
        }

    }

}
