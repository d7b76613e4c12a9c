/*
 * Shows one row per JSONArray entry with date, count, status and end date, reusing row views
 * through a holder stored in the view's tag. Rows whose status is exactly "未领取" are drawn dark
 * grey, and all others light grey.
 */
package com.dortator.orange.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dortator.orange.R;

public class AllReceiveAdapter extends FastBaseAdapter {

	public AllReceiveAdapter(Context con, JSONArray jArray) {
		super(con, jArray);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
        if (convertView == null) {
        	convertView = inflater.inflate(R.layout.all_receive_item, null);
        	holder = new ViewHolder();
        	ViewUtils.inject(holder, convertView);
        	convertView.setTag(holder);
        	} else {
        		holder = (ViewHolder) convertView.getTag();
        	}
        	JSONObject obj = jArray.getJSONObject(position);
        	// A null entry leaves the row's texts and colors as they were. Both color branches set
        	// all four views, so a recycled row never keeps the previous row's shade.
        	if (obj != null) {
        		holder.receive_tv_date.setText(obj.getString("date"));
        		holder.receive_tv_num.setText(obj.getString("num"));
        		String status = obj.getString("status");
        		holder.receive_tv_status.setText(status);
        		if (status.equals("未领取")) {
        			holder.receive_tv_status.setTextColor(Color.parseColor("#333333"));
        			holder.receive_tv_date.setTextColor(Color.parseColor("#333333"));
        			holder.receive_tv_num.setTextColor(Color.parseColor("#333333"));
        			holder.receive_tv_edate.setTextColor(Color.parseColor("#333333"));
        		}else {
        			holder.receive_tv_status.setTextColor(Color.parseColor("#999999"));
        			holder.receive_tv_date.setTextColor(Color.parseColor("#999999"));
        			holder.receive_tv_num.setTextColor(Color.parseColor("#999999"));
        			holder.receive_tv_edate.setTextColor(Color.parseColor("#999999"));
        		}
        		holder.receive_tv_edate.setText(obj.getString("edate"));
        		
        	}
		return convertView;
	}

	/**
	 * Caches the four TextViews so getView does not look them up on every bind.
	 */
	static class ViewHolder{
		@ViewInject(R.id.receive_tv_date)
		TextView receive_tv_date;
		@ViewInject(R.id.receive_tv_num)
		TextView receive_tv_num;
		@ViewInject(R.id.receive_tv_status)
		TextView receive_tv_status;
		@ViewInject(R.id.receive_tv_edate)
		TextView receive_tv_edate;
	}

}
