/*
 * Renders recent contacts from a JSON array as rows with a round avatar, nickname and formatted
 * time, and opens a chat when a row is tapped. getView reuses recycled rows through a
 * ButterKnife-bound ViewHolder kept in the row's tag, then fills that holder from the JSON object
 * at the same position.
 */
package com.dortator.librarymsg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.avchatkit.common.util.TimeUtil;
import com.orange.orangeim.activity.ChatActivity;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.adapter.FastBaseAdapter;
import com.orange.orangeutils.utils.GlideUtils;
import com.dortator.librarymsg.R;

public class NewContactAdapter extends FastBaseAdapter {

    /**
     * getView reads each row's data from this reference, the same array handed to the superclass.
     */
    private JSONArray array;

    public NewContactAdapter(Context context, JSONArray array) {
        super(context, array);
        this.array = array;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_new_contacts_list, null);
            holder = new NewContactAdapter.ViewHolder();
            ButterKnife.bind(holder, convertView);
            // Keeping the holder in the tag lets the else branch recover it when the list hands
            // this row back for reuse.
            convertView.setTag(holder);
        } else {
            holder = (NewContactAdapter.ViewHolder) convertView.getTag();
        }

        if (array != null) {
            final JSONObject jsonObject = array.getJSONObject(position);
            // If there is no object at this position, a recycled row keeps the text, image and
            // listener from its previous contact.
            if (jsonObject != null) {
                final String nickname = jsonObject.getString("nickname");
                String thumb = jsonObject.getString("thumb");
                if (!TextUtils.isEmpty(thumb)) {
                    GlideUtils.loadCircleImage(this.instance, thumb, holder.thumb);
                } else {
                    GlideUtils.loadCircleImage(this.instance, "res://com.dortator.orange/" + R.mipmap.username_photo, holder.thumb);
                }

                holder.imName.setText(nickname);
                // The time field holds seconds as a string, so "1600000000" becomes 1600000000000
                // ms. A missing or non-numeric value makes parseLong throw.
                holder.newTime.setText(TimeUtil.getTimeShowString(Long.parseLong(jsonObject.getString("time")) * 1000, false));
                // A new listener is set on every bind, so a reused row opens the chat for its
                // current contact. The context must be a BaseActivity for the cast to succeed.
                convertView.setOnClickListener((view) -> {
                    //chat
                    ChatActivity.startActivity((BaseActivity) this.instance, jsonObject.getString("imuid"), nickname);
                });

            }

        }

        return convertView;
    }


    static class ViewHolder {
        @BindView(R.id.thumb)
        ImageView thumb;
        @BindView(R.id.im_name)
        TextView imName;
        @BindView(R.id.new_time)
        TextView newTime;
        @BindView(R.id.divider_line)
        View dividerLine;

        public ViewHolder() {
        }
    }
}
