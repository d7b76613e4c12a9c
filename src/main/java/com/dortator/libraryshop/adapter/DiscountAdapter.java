/*
 * Shows one row per JSON object: an image loaded from img and a validity range from stime to
 * etime. A row whose select flag is true gets a stroke background around the image to mark it as
 * chosen; otherwise the background is removed.
 */
package com.dortator.libraryshop.adapter;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.FastBaseAdapter;
import com.orange.orangeutils.utils.GlideUtils;
import com.dortator.libraryshop.R;

public class DiscountAdapter extends FastBaseAdapter {
	public DiscountAdapter(BaseActivity context, JSONArray array) {
		super(context, array);
		this.array = array;
	}
	/**
	 * ButterKnife.bind fills these fields through DiscountAdapter$ViewHoloder_ViewBinding.
	 */
	static class ViewHoloder {
		@BindView(R.id.discount_item_tv_time)
		TextView discount_item_tv_time;
		@BindView(R.id.my_image_view)
		ImageView my_image_view;
	}
	private JSONArray array;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHoloder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.discount_lv_item, null);
			holder = new ViewHoloder();
			ButterKnife.bind(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHoloder) convertView.getTag();
		}
		JSONObject jsonObject = array.getJSONObject(position);
		if (jsonObject != null) {

			GlideUtils.loadImage(instance, jsonObject.getString("img"), holder.my_image_view);
			holder.discount_item_tv_time.setText(
					jsonObject.getString("stime")+"至"+
							jsonObject.getString("etime"));

			// getBooleanValue gives false when select is missing, so rows are unselected by
			// default.
			if(jsonObject.getBooleanValue("select")){
				holder.my_image_view.setBackgroundResource(R.drawable.shape_discount_stroke);
			} else {
				// View.setBackground exists only from API 16 (JELLY_BEAN), hence the version
				// check.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					holder.my_image_view.setBackground(null);
				}
			}
		}
		return convertView;
	}
}
