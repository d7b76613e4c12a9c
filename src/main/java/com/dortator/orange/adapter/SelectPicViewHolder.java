/*
 * Holds the views of one picture row, each field filled by ViewUtils.inject from the view id in
 * its annotation, so SelectPicAdapter avoids lookups on every bind.
 */
package com.dortator.orange.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dortator.orange.R;

class SelectPicViewHolder {
	@ViewInject(R.id.select_pic_sdv)
	SimpleDraweeView select_pic_sdv;
	@ViewInject(R.id.select_pic_iv_true)
	ImageView select_pic_iv_true;
	@ViewInject(R.id.select_pic_rl_bg)
	RelativeLayout select_pic_rl_bg;
	@ViewInject(R.id.select_pic_tv_name)
	TextView select_pic_tv_name;
	@ViewInject(R.id.select_pic_level)
	ImageView select_pic_level;
}
