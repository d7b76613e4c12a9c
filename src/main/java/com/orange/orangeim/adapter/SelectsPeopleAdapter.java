/*
 * Shows people as rows built from string maps, each holding an account id under "accId" and a
 * selection flag under "select". The name and avatar come from the NIM SDK's UserService for that
 * account, and the flag chooses between a ticked and an unticked mark.
 */
package com.orange.orangeim.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.orange.orangeim.R;
import com.orange.orangeim.activity.ImActivity;

import java.util.List;
import java.util.Map;

public class SelectsPeopleAdapter extends BaseAdapter {
    private ImActivity instance;
    /**
     * Every map must hold both "accId" and "select", because getView reads both for each row.
     */
    private List<Map<String,String>> list;

    public SelectsPeopleAdapter(ImActivity instance, List<Map<String,String>> list) {
        this.instance = instance;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(instance).inflate(R.layout.address_book_list_item_im, null);
            holder = new ViewHolder();
            // initView fills every holder field before the tag is stored, so recycled rows can use
            // the holder directly.
            initView(holder, convertView);
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if(list !=null){
            String accid=list.get(position).get("accId");
            String select=list.get(position).get("select");
            // The avatar and name are looked up by accId through NIM's UserService on every bind.
            UserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(accid);
            Glide.with(instance).load(userInfo.getAvatar()).into(holder.bookThumb);
            holder.bookName.setText(userInfo.getName());
            // "0" shows the empty mark. Any other value, "1" included, shows the ticked mark.
            if(select.equals("0")){
                Glide.with(instance).load(R.mipmap.regist_no).into(holder.imSelect);
            }else{
                Glide.with(instance).load(R.mipmap.regist_ok).into(holder.imSelect);
            }
        }
        return convertView;
    }


    private void initView(ViewHolder holder, View view) {
        holder.bookThumb = view.findViewById(R.id.bookThumb);
        holder.bookName = view.findViewById(R.id.bookName);
        holder.imSelect = view.findViewById(R.id.im_select);
        holder.bookShopType = view.findViewById(R.id.bookShopType);
        holder.bookAddr = view.findViewById(R.id.bookAddr);
    }


    static class ViewHolder {
        ImageView bookThumb;
        TextView bookName;
        ImageView imSelect;
        TextView bookShopType;
        TextView bookAddr;

    }
}
