/*
 * Renders each entry of a JSON array of tags as a list row showing name and count, and opens the
 * tag-edit route with that tag's id and name when the row is tapped. A row view is inflated and
 * bound only when none is offered for reuse, and its holder is stored in the view's tag. Later
 * calls take the holder back from the tag and only refill the text and the click listener.
 */
package com.dortator.librarymsg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.adapter.FastBaseAdapter;
import com.dortator.librarymsg.R;

public class ContactTagAdapter extends FastBaseAdapter {

    /**
     * This is the same reference handed to the base adapter, so getView reads each row's object
     * from the array the base class was given.
     */
    private JSONArray array;

    public ContactTagAdapter(Context mContext, JSONArray array) {
        super(mContext, array);
        this.array = array;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_tag_list, null);
            viewHolder = new ViewHolder();
            ButterKnife.bind(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // With a null array or a null entry, the recycled view is returned unchanged, so it keeps
        // the text and click listener of the row it last showed.
        if(array!=null){
            JSONObject obj = array.getJSONObject(position);
            if(obj!=null){
                String name = obj.getString("name");
                String num = obj.getString("num");
                // For example, name "Work" and num "3" show as "Work(3)". A missing key comes back
                // as null and is concatenated as the text null.
                viewHolder.tagDesc.setText(name+"("+num+")");
                convertView.setOnClickListener((View l)->{
                    ARouter.getInstance()
                            .build("/msg/edit_tag")
                            .withString("tid", obj.getString("tid"))
                            .withString("name", obj.getString("name"))
                            .navigation();

                });
            }
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tag_desc)
        TextView tagDesc;
    }
}
