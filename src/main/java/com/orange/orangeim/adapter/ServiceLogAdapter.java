/*
 * Lists service log entries under sticky month headers using StickyListHeadersAdapter. getView
 * shows each entry's content and its time formatted from a seconds value. getHeaderId gives every
 * entry an id built from its year and month, and consecutive rows with the same id share one
 * header drawn by getHeaderView. The list is held by reference, and entries are expected in time
 * order so that each month forms one contiguous group.
 */
package com.orange.orangeim.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.nim.avchatkit.common.util.TimeUtil;
import com.orange.orangeim.R;
import com.orange.orangeim.model.ServiceLogModel;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.util.Date;
import java.util.List;

public class ServiceLogAdapter extends BaseAdapter implements StickyListHeadersAdapter{

    private LayoutInflater inflater;
    private List<ServiceLogModel> serviceLogModels;

    public ServiceLogAdapter(Activity activity, List<ServiceLogModel> serviceLogModels) {
        // The inflater comes from the activity, so rows pick up its theme.
        inflater = LayoutInflater.from(activity);
        this.serviceLogModels = serviceLogModels;
    }

    @Override
    public int getCount() {
        return serviceLogModels.size();
    }

    @Override
    public Object getItem(int position) {
        return serviceLogModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with the parent but attachToRoot false applies the list's layout params
            // without adding the view, which is left to the list itself.
            convertView = inflater.inflate(R.layout.item_list_sticky_recycler, parent, false);
            holder.log_content = (TextView) convertView.findViewById(R.id.log_content);
            holder.log_time = (TextView) convertView.findViewById(R.id.log_time);

            convertView.setTag(holder);
        } else {
            holder = (ServiceLogAdapter.ViewHolder) convertView.getTag();
        }
        ServiceLogModel serviceLogModel = serviceLogModels.get(position);
        // A null entry leaves the row's text as it was.
        if (serviceLogModel != null) {
            holder.log_content.setText(serviceLogModel.content);

            // The time is in seconds; multiplying by 1000L converts it to milliseconds in long
            // arithmetic. An int seconds value of 3,000,000 gives 3,000,000,000, which is above
            // the int maximum of 2,147,483,647.
            holder.log_time.setText(TimeUtil.getDateTimeString(serviceLogModel.time * 1000L, "MM月dd日  HH:mm"));

        }
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        // Header views are recycled the same way as rows, with the TextView cached in a
        // HeaderViewHolder tag.
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = inflater.inflate(R.layout.item_list_sticky_header, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // header shows the month, with the year only when it is not the current one
        CharSequence headerChar = "";
        // Date.getYear returns the year minus 1900, so comparing two such values compares calendar
        // years. Both dates use the device's default time zone.
        if (new Date(serviceLogModels.get(position).time * 1000L).getYear() ==  (new Date()).getYear()){
            headerChar = TimeUtil.getDateTimeString(serviceLogModels.get(position).time * 1000L, "MM月");
        }else {
            headerChar = TimeUtil.getDateTimeString(serviceLogModels.get(position).time * 1000L, "yy年MM月");
        }

        holder.text.setText(headerChar);

        return convertView;
    }

    class HeaderViewHolder {
        TextView text;
        View header_diver;
    }

    class ViewHolder {
        TextView log_content;
        TextView log_time;
    }

    /**
     * The id is made by joining the decimal digits of getYear and the zero-based getMonth, then
     * parsing the result. A getYear of 124 with getMonth 2 gives "1242", parsed to 1242. Entries
     * from the same month therefore return equal ids and share a header.
     */
    @Override
    public long getHeaderId(int position) {
        // items are grouped by year and month

        return Long.parseLong(""+new Date(serviceLogModels.get(position).time * 1000L).getYear() + new Date(serviceLogModels.get(position).time * 1000L).getMonth());
    }

}
