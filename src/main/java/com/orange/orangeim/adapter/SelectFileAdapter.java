/*
 * Lists files described by a fastjson array, one row per JSON object, with an icon chosen from its
 * "type" and text from its "file_name" and "size". A private helper builds a receiver that
 * finishes the hosting activity when a DownloadManager completion broadcast carries a given
 * download id.
 */
package com.orange.orangeim.adapter;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.orange.orangeim.R;
import com.orange.orangeutils.BaseActivity;

public class SelectFileAdapter extends BaseAdapter {
    private JSONArray array;
    private BaseActivity instance;
    private BroadcastReceiver broadcastReceiver;

    public SelectFileAdapter(BaseActivity instance, JSONArray array) {
        this.array = array;
        this.instance = instance;
    }


    @Override
    public int getCount() {
        return array == null ? 0 : array.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw array element, normally a JSONObject, or null when no array was given.
        return array == null ? null : array.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(instance).inflate(R.layout.item_select_file, null);
            holder = new ViewHolder();
            holder.fileIcon = convertView.findViewById(R.id.fileIcon);
            holder.fileName = convertView.findViewById(R.id.fileName);
            holder.fileSize = convertView.findViewById(R.id.fileSize);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (array != null) {
            JSONObject jsonObject = array.getJSONObject(position);
            // A null entry is skipped, and the row's views are left as they were.
            if (jsonObject != null) {
                String type = jsonObject.getString("type");
                // Only "excel" and "word" select an icon. For any other type the ImageView keeps
                // what it already showed.
                if (type.equals("excel")) {
                    Glide.with(instance).load(R.mipmap.excel_icon).into(holder.fileIcon);
                } else if (type.equals("word")) {
                    Glide.with(instance).load(R.mipmap.word_icon).into(holder.fileIcon);

                }
                holder.fileName.setText(jsonObject.getString("file_name"));
                // The size string is shown exactly as stored, with no unit formatting.
                holder.fileSize.setText(jsonObject.getString("size"));
            }
        }
        return convertView;
    }

    /**
     * downloadId is captured by the receiver, which is stored in broadcastReceiver alongside a
     * filter for the completion action.
     */
    private void listener(long downloadId) {
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // -1 is the fallback when the broadcast has no id extra. Only a completion whose
                // id equals downloadId finishes the activity.
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (id == downloadId) {
                    instance.finish();
                }
            }
        };
    }


    static class ViewHolder {
        ImageView fileIcon;
        TextView fileName;
        TextView fileSize;
    }
}
