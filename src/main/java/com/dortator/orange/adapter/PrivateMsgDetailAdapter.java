/*
 * Binds a chat thread's JSON messages to list rows. A message with type "1" is shown on the right
 * and one with type "2" on the left, with its avatar and HTML content set through the hosting
 * DortaTor. The constructor casts the host to PrivateMsgDetail to read its page size and current
 * page, so the host must be that activity. Those two values decide whether a notice line is shown.
 * Rows are recycled through a ViewHolder that xUtils view injection fills.
 */
package com.dortator.orange.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dortator.orange.DortaTor;
import com.dortator.orange.PrivateMsgDetail;
import com.dortator.orange.R;

public class PrivateMsgDetailAdapter extends FastBaseAdapter {
	private DortaTor instance;
	private int pagenum;
	private int page;

	public PrivateMsgDetailAdapter(DortaTor _instance, JSONArray _jArray) {
		super(_instance, _jArray);
		instance = _instance;
		// Both values are read only here, so a later page change on the host is not seen by this
		// adapter until a new adapter is built.
		pagenum = ((PrivateMsgDetail)_instance).getPageSize();
		page = ((PrivateMsgDetail)_instance).getPage();
	}

	static class ViewHolder {
		@ViewInject(R.id.private_msg_date) TextView private_msg_date;
		@ViewInject(R.id.private_msg_srts) TextView private_msg_srts;
		@ViewInject(R.id.left) LinearLayout left;
		@ViewInject(R.id.right) LinearLayout right;

		@ViewInject(R.id.other_content) TextView other_content;
		@ViewInject(R.id.other_thumb) SimpleDraweeView other_thumb;

		@ViewInject(R.id.my_content) TextView my_content;
		@ViewInject(R.id.my_thumb) SimpleDraweeView my_thumb;
		
	};

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;

		if (view == null) {
			view = inflater.inflate(R.layout.activity_private_msgdetail_item, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder,view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		JSONObject obj = jArray.getJSONObject(position);
		if (obj != null) {
			final String type = obj.getString("type");
			int num = jArray.size();
			final String date = obj.getString("date");
			// Neither branch runs for any other type value, so such a row keeps whichever side a
			// recycled view last showed.
			if(type.equals("1")){
				holder.left.setVisibility(View.GONE);
				holder.right.setVisibility(View.VISIBLE);
				holder.my_thumb.setImageURI(Uri.parse(obj.getString("thumb")));
				instance.setHtmlText(holder.my_content, obj.getString("content"));
			}else if(type.equals("2")){
				holder.right.setVisibility(View.GONE);
				holder.left.setVisibility(View.VISIBLE);
				holder.other_thumb.setImageURI(Uri.parse(obj.getString("thumb")));
				instance.setHtmlText(holder.other_content, obj.getString("content"));
			}
			// Notices appear only when the stored page equals the stored page size: with page 3
			// and size 3 they can show, with page 2 and size 3 the line is always hidden. At
			// position 0 the notice text depends on whether the first message is one's own or the
			// other side's.
			if(page == pagenum ){
				if(position==0){
					if(type.equals("1")){
						holder.private_msg_srts.setText("禁止发布反动、暴力、色情、广告等违反《中国互联网管理条例》及其他违法内容，举报一经核实将处以禁言封号，青柠将保留追究法律责任的权利！");
					}else if(type.equals("2")){
						holder.private_msg_srts.setText("如果对方发布反动、暴力、色情、广告等违反《中国互联网管理条例》及其他违法内容，请点击右上角进行举报和拉黑！");
					}
					holder.private_msg_srts.setVisibility(View.VISIBLE);
				}else{
					// On other rows a warning shows only for a received message (type "2") whose
					// illegal flag is "1". Every other case hides the line, which also clears a
					// notice left visible on a recycled row.
					if(obj.containsKey("illegal")){
						if(obj.getString("illegal").equals("1") && type.equals("2")){
							holder.private_msg_srts.setVisibility(View.VISIBLE);
							holder.private_msg_srts.setText("对方发布的内容疑似含有不良信息，请您提高警惕避免上当受骗，如对方发布的内容让您感到不适，请点击右上角及时举报，青柠会尽快处理！");
						}else{
							holder.private_msg_srts.setVisibility(View.GONE);
						}
					}else{
						holder.private_msg_srts.setVisibility(View.GONE);
					}
				}
			}else{
				holder.private_msg_srts.setVisibility(View.GONE);
			}
			// An empty or null date hides the header. The explicit VISIBLE in the else branch
			// undoes a hide left over from a recycled row.
			if(TextUtils.isEmpty(date)){
				holder.private_msg_date.setVisibility(View.GONE);
			}else{
				holder.private_msg_date.setVisibility(View.VISIBLE);
				holder.private_msg_date.setText(date);
			}
		}
		return view;
	}
}
