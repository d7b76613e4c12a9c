/*
 * Lists delivery or payment choices, with a tick image on the selected one. type chooses what the
 * small tip beside each name shows. setSelIndex rewrites every row's select flag and redraws the
 * list.
 */
package com.dortator.orange.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dortator.orange.R;

import java.math.BigDecimal;

public class OrderDeliveryAdapter extends FastBaseAdapter {
	
	/**
	 * "delivery" shows the row's remark and "pay" shows its discount. A null, empty or other value
	 * leaves the tip as the view already had it, which for a recycled view is the earlier row's
	 * state.
	 */
	private String type;

	public OrderDeliveryAdapter(Context context, JSONArray jArray) {
		super(context, jArray);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int pos = position;
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.delivery_lv_item, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			/** 将控件放的convertView里面，供以后取出来使用 */
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		/** 从jArray中取出数据对象 */
		JSONObject map = jArray.getJSONObject(pos);
		if (map != null) {
			holder.delivery_item_title.setText(map.getString("name"));
			if(!TextUtils.isEmpty(type)){
				if(type.equals("delivery")){
					String remark = map.getString("remark");
					if(TextUtils.isEmpty(remark)){
						holder.delivery_item_tip.setVisibility(View.GONE);
					}else{
						holder.delivery_item_tip.setVisibility(View.VISIBLE);
						holder.delivery_item_tip.setText("("+remark+")");
					}
				}else if(type.equals("pay")){
					float discount = map.getFloatValue("discount");
					if(discount==0){
						holder.delivery_item_tip.setVisibility(View.GONE);
					}else{
						holder.delivery_item_tip.setVisibility(View.VISIBLE);
						// discount is a fraction. Its short decimal string goes into BigDecimal,
						// so 0.05 times 100 gives 5.00 and the tip reads (优惠5.00%).
						holder.delivery_item_tip.setText("(优惠"+new BigDecimal(""+discount).multiply(new BigDecimal("100"))+"%)");
					}
					
				}
				
			}
			// fastjson reads the "1" and "0" strings written by setSelIndex as true and false.
			if(map.getBooleanValue("select")){
				holder.delivery_item_select.setImageResource(R.drawable.reg_agreement_on_ico);
			}else{
				holder.delivery_item_select.setImageResource(R.drawable.reg_agreement_ico);
			}
		}
		return convertView;
	}

	public void setType(String type) {
		this.type = type;
	}


	/** The row at index becomes the one selected (select 1), the others not. */
	public void setSelIndex(int index) {
		// An index outside 0..size-1 leaves every row unselected.
		for (int i = 0; i < jArray.size(); i++)
			jArray.getJSONObject(i).put("select", i == index ? "1" : "0");
		notifyDataSetChanged();
	}

	static class ViewHolder
	{

		@ViewInject(R.id.delivery_item_select)
		ImageView delivery_item_select;

		@ViewInject(R.id.delivery_item_tip)
		TextView delivery_item_tip;

		@ViewInject(R.id.delivery_item_title)
		TextView delivery_item_title;
	}
}
