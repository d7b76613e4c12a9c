/*
 * Shows a list of sorted contacts with avatar, nickname and a status line, and opens the chat
 * route for the tapped contact. setData replaces the list and a display type, then asks the list
 * to redraw. getView builds each row and gets its status text from getOnlineStateContent, which
 * reads, and sometimes writes, the contact's extension map. getPositionForSection lets an index
 * bar jump to the first contact whose sort letter matches.
 */
package com.dortator.librarymsg.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nim.avchatkit.common.util.TimeUtil;
import com.netease.nim.avchatkit.onlinestate.NimUIKitImpl;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.bean.SortModelData;
import com.orange.orangeutils.utils.GlideUtils;
import com.dortator.librarymsg.R;

import java.util.List;
import java.util.Map;

public class ContactsAdapter extends BaseAdapter {
    LayoutInflater inflater;
    List<SortModelData> sortModelDatas;
    BaseActivity instance;
    /**
     * Display mode set by setData. With value 2 the status line shows the last contact time
     * instead of the online state. It stays 0 if only the constructor is used.
     */
    int type;

    public ContactsAdapter(BaseActivity instance, List<SortModelData> sortModelDatas) {
        this.instance = instance;
        this.inflater = instance.getLayoutInflater();
        this.sortModelDatas = sortModelDatas;
    }

    public void setData(List<SortModelData> sortModelDatas,int type) {
        ContactsAdapter.this.sortModelDatas = sortModelDatas;
        ContactsAdapter.this.type=type;
        ContactsAdapter.this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sortModelDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return sortModelDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_contacts_list, null);
            viewHolder = new ViewHolder();
            ButterKnife.bind(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SortModelData sortModelData = sortModelDatas.get(position);
        if (sortModelData != null) {
            String url_thumb = sortModelData.getThumb();
            GlideUtils.loadCircleImage(instance, url_thumb, viewHolder.thumb, 100, 100);
            viewHolder.imName.setText(sortModelData.getNickname());
            // The computed status is stored on the model's tstatus field as well as shown in the
            // row.
            sortModelData.tstatus = getOnlineStateContent(sortModelData);
            viewHolder.tvOnlineState.setText(sortModelData.tstatus);
            // The lambda captures this row's model, so each rebind replaces the listener with one
            // for the item now shown.
            convertView.setOnClickListener(v -> {
                ARouter.getInstance()
                        .build("/im/im_user")
                        .withString("dimuid", sortModelData.getUid())
                        .withString("dthumb", sortModelData.getThumb())
                        .navigation();
            });
        }
        return convertView;
    }

    protected String getOnlineStateContent(SortModelData data) {
        String account = data.getUid();
        Map<String, String> extension = data.getExtension();
        // One variable holds the last-contact time in mode 2 and the stored offline time
        // otherwise. extension is read unconditionally, so it must not be null.
        String least_contact_time = type==2?extension.get("least_contact_time"):extension.get("offline");
        //类型 2 显示最近联系时间
        if (type==2 && !TextUtils.isEmpty(least_contact_time)) {
            // In mode 2 the stored value goes straight to TimeUtil.showTime, and a suffix is
            // appended to mark it as a contact time.
            return TimeUtil.showTime(Long.valueOf(least_contact_time),null)+"联系过";
        } else {
            // 其余显示在线状态，离线时显示上次在线时间
            String simpleDisplay = NimUIKitImpl.getOnlineStateContentProvider().getSimpleDisplay(account);
            // Only the provider's offline marker is replaced, and only when an offline time was
            // recorded earlier. Any other state is shown as the provider returns it.
            if (TextUtils.equals(simpleDisplay, "[离线]")) {
                if (!TextUtils.isEmpty(least_contact_time)) {
                    // The stored offline time is in seconds and is scaled to milliseconds here,
                    // e.g. 1600000000 becomes 1600000000000.
                    simpleDisplay = TimeUtil.showTime(Long.valueOf(least_contact_time)*1000,null)+"在线";
                }
            }else {
                // While the contact shows any state other than offline, each redraw writes the
                // current time in seconds as the offline time. The last redraw before the contact
                // goes offline therefore becomes the time shown afterwards.
                data.getExtension().put("offline", System.currentTimeMillis()/1000+"");
            }
            return simpleDisplay;
        }
    }

    /**
     * Scans linearly and compares the upper-cased first sort letter with section as a char code.
     * For example, section 65 matches a contact sorted under "a" or "A". Returns -1 when no
     * contact matches, and an empty sort string makes charAt throw.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = sortModelDatas.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    static class ViewHolder {
        @BindView(R.id.thumb)
        ImageView thumb;
        @BindView(R.id.im_name)
        TextView imName;
        @BindView(R.id.tv_online_state)
        TextView tvOnlineState;
    }
}
