package com.dortator.orange.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.dortator.orange.DataX;
import com.dortator.orange.R;

/**
 * Grid of liked products, each with an add-to-cart button.
 */
public class LoveAdapter extends FastBaseAdapter {

	Context context;
	private JSONArray gridviewData;

	/** Shows another list of products. */
	public void setList(JSONArray list) {
		jArray = list;
		gridviewData = list;
		notifyDataSetChanged();
	}

	public LoveAdapter(Context context, JSONArray jArray) {
		super(context, jArray);
		this.context = context;
		// getView reads this field, while the add-to-cart listener reads jArray. Both must hold
		// the same rows.
		this.gridviewData = jArray;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int pos = position;
		LoveAdapter$ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.product_detail_gridview_item, null);
			holder = new LoveAdapter$ViewHolder();
			ViewUtils.inject(holder, convertView);
			/** 将控件放的convertView里面，供以后取出来使用 */
			convertView.setTag(holder);
		} else {
			holder = (LoveAdapter$ViewHolder) convertView.getTag();
		}
		/** 从gridviewData中取出数据对象 */
		JSONObject map = gridviewData.getJSONObject(pos);
		if (map != null) {
			holder.name_textView.setText(map.getString("name"));
			// Price is prefixed with the fullwidth currency sign U+FFE5.
			holder.price_textView.setText("\uffe5" + map.getString("price"));
			holder.imageView.setImageURI(Uri.parse(map.getString("img")));
			LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams) holder.LinearLayout1.getLayoutParams();
			// context must be an Activity. Item height is half of (screen width − 20dp), minus
			// 8dp: a 1080 px screen at density 3 gives 486 px.
			layoutParams.height=(DataX.getScreenWidth((Activity)context)-DataX.dpToPx(context, 20))/2-DataX.dpToPx(context, 8);
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// A new listener on each bind keeps the position in step with the recycled view.
			holder.gridview_add_cart.setOnClickListener(new LoveAdapter$AddToCartOnClickListener(this, position));
		}
		return convertView;
	}
}
