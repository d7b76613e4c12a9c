/*
 * Shows category names from CateBean entries as a vertical tab list with one highlighted row. The
 * highlighted index is kept in select and starts at 0, so the first row is highlighted before any
 * call. setSelectPosition changes it and redraws every row.
 */
package com.orange.orangeim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orange.orangeim.R;
import com.orange.orangeim.model.CateBean;
import com.orange.orangeutils.BaseActivity;

import java.util.ArrayList;

/**
 * 分类列表
 */
public class TabListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<CateBean> strings;
    private BaseActivity instance;
    private String source;
    /**
     * This is an index into strings with no range check, so a value outside the list highlights no
     * row.
     */
    private int select;

    public TabListAdapter(BaseActivity instance, ArrayList<CateBean> strings) {
        this.instance = instance;
        inflater = (LayoutInflater) instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE); //LayoutInflater
        this.strings = strings;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }


    public void setSelectPosition(int position) {
        select = position;
        // A full redraw is needed so the previously highlighted row is cleared as well as the new
        // one marked.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return strings == null ? 0 : strings.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null; category data is read from strings by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolderVideo holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_tab_list, null);
            holder = new ViewHolderVideo(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolderVideo) convertView.getTag();
        }


        if (strings != null) {
            CateBean bean = strings.get(position);
            holder.title.setText(bean.name);

            // Both the title's selected state and the background are set on every bind, true or
            // false, so a recycled row never keeps an old highlight.
            holder.title.setSelected(select == position);

            // The active row uses background_base and every other row uses white.
            holder.item_layout.setBackgroundColor(select == position ? instance.getResources().getColor(R.color.background_base) : instance.getResources().getColor(R.color.white));
        }
        return convertView;
    }


    static class ViewHolderVideo {
        TextView title;
        View setlect_line;
        LinearLayout item_layout;

        public ViewHolderVideo(View view) {
            //绑定控件
            this.item_layout = view.findViewById(R.id.item_layout);
            this.title = view.findViewById(R.id.title);
            this.setlect_line = view.findViewById(R.id.setlect_line);
        }
    }
}
