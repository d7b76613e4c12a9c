/*
 * Binds an org.json array of comments to list rows. Tapping the avatar or nickname opens the
 * author's page. The nickname is coloured by "sex", a VIP badge and a level label are shown, and
 * the HTML content gets absolute links and a review-state marker. Tapping the text or the row
 * opens the detail screen chosen by the item's "type". After setOpts(true), long presses open the
 * delete popup of DataX.commentListFragment. The constructor casts the context to DortaTor, so it
 * must be that activity.
 */
package com.dortator.orange.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dortator.orange.DataX;
import com.dortator.orange.FineDetailActivity;
import com.dortator.orange.NewsDetailActivity;
import com.dortator.orange.DortaTor;
import com.dortator.orange.QADetailActivity;
import com.dortator.orange.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeCommentAdapter extends MyBaseAdapter {

	DortaTor instance;
	private boolean isOpts;

	public HomeCommentAdapter(Context context, JSONArray array) {
		super(context, array);
		instance = (DortaTor) context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.homecomment_lv_item, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);// 只有加上这一句,xutils的@ViewInject(R.id.XXX)才能生效"!
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		try {
			// All binding runs inside one try, so the first missing key or failed call stops the
			// bind at that point and the rest of the row keeps its recycled content.
			final JSONObject j = jArray.getJSONObject(position);
			if (j != null) {
				holder.detail_head.setImageURI(Uri.parse(j.getString("thumb")));
				// The handler holds this row's j and reads "uid" only when tapped, so a missing
				// uid just prints the exception.
				holder.detail_head
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								try {
									instance.openMyMainById(j.getString("uid"));
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
				// The VIP badge shows only when "vip" is "1". An empty "vip" hides it.
				if (!TextUtils.isEmpty(j.getString("vip"))) {
					if (j.getString("vip").equals("1")) {
						holder.user_vip.setVisibility(View.VISIBLE);
					}else {
						holder.user_vip.setVisibility(View.GONE);
					}
				} else {
					holder.user_vip.setVisibility(View.GONE);
				}
				holder.detail_name.setText(j.getString("nickname"));
				holder.detail_name.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							instance.openMyMainById(j.getString("uid"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
				// "男" gives blue, "女" gives pink and anything else gives grey. The colour is set
				// on every bind, so a recycled row does not keep the previous author's colour.
				if (j.getString("sex").equals("男")) {
					holder.detail_name.setTextColor(Color.parseColor("#55acee"));
				} else if (j.getString("sex").equals("女")) {
					holder.detail_name.setTextColor(Color.parseColor("#ee5587"));
				} else {
					holder.detail_name.setTextColor(Color.parseColor("#606060"));
				}
				// A level of "3" shows as "LV3".
				holder.user_level.setText("LV"+j.getString("level"));
				holder.detail_time.setText(j.getString("date"));
				// Links whose target starts with "?" are made absolute by inserting the url_idn
				// string resource, so href="?id=5" becomes href=" followed by url_idn and ?id=5".
				String text = j.getString("content").replace(
						"href=\"?",
						"href=\"" + instance.getString(R.string.url_idn));
				// A "check" of "0" adds a green pending-review marker. A "check" of "1" with a
				// "status" of "0" adds a red rejected marker.
				if (j.has("check") && j.getString("check").equals("0")) {
					text = "<font color='#90EE90'>(审核中)</font> " + text;
				} else if (j.has("check") && j.getString("check").equals("1")
						&& j.has("status") && j.getString("status").equals("0")) {
					text = "<font color='#ff0000'>(未通过审核)</font> " + text;
				}
				instance.setHtmlText(holder.detail_tv_text, text);
				holder.detail_tv_text
						.setOnClickListener(new DetailOnClickListener(this,
								position));
				// The delete long press is attached only when isOpts is set.
				if (isOpts) {
					holder.detail_tv_text
							.setOnLongClickListener(new DelOnLongClickListener(
									this, position));
					convertView
							.setOnLongClickListener(new DelOnLongClickListener(
									this, position));
				}
				holder.detail_tv_title.setText(j.getString("title"));
				convertView
						.setOnClickListener(new DetailOnClickListener(
								this, position));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	public void setOpts(boolean isOpts) {
		this.isOpts = isOpts;
	}

	class ViewHolder {
		@ViewInject(R.id.detail_head)
		SimpleDraweeView detail_head;

		@ViewInject(R.id.detail_name)
		TextView detail_name;

		@ViewInject(R.id.detail_time)
		TextView detail_time;

		@ViewInject(R.id.detail_local)
		TextView detail_local;

		@ViewInject(R.id.detail_tv_text)
		TextView detail_tv_text;

		@ViewInject(R.id.detail_tv_title)
		TextView detail_tv_title;

		@ViewInject(R.id.user_vip)
		RelativeLayout user_vip;
		
		@ViewInject(R.id.user_level)
		TextView user_level;
	}

	/**
	 * Opens the comment list fragment's delete popup for the stored position. Returning true
	 * consumes the long press.
	 */
	public class DelOnLongClickListener implements OnLongClickListener {
		final HomeCommentAdapter adapter;

		public DelOnLongClickListener(HomeCommentAdapter homeCommentAdapter,
				int position) {
			this.adapter = homeCommentAdapter;
			this.position = position;
		}

		@Override
		public boolean onLongClick(View v) {

			DataX.commentListFragment.showDeletePopup(position, 3);
			return true;
		}

		private int position;
	}

	public class DetailOnClickListener implements OnClickListener {
		final HomeCommentAdapter adapter;

		public DetailOnClickListener(HomeCommentAdapter homeCommentAdapter,
				int position) {
			this.adapter = homeCommentAdapter;
			this.position = position;
		}

		/**
		 * Reads the item at click time by the position captured at bind. Its "type" picks the
		 * activity and the "type" and "title" extras: "circle" goes to NewsDetailActivity, "qa" to
		 * QADetailActivity and "book" to FineDetailActivity. "obj_id" is always sent as "tid". Any
		 * other type leaves the intent without a target class.
		 */
		@Override
		public void onClick(View v) {
			try {
				Intent intent = new Intent();
				JSONObject jo = adapter.jArray.getJSONObject(position);
				String type = jo.getString("type");
				if (type.equals("circle")) {
					intent.putExtra("type", "circle");
					intent.putExtra("title", "动态详情");
					intent.setClass(adapter.instance, NewsDetailActivity.class);
				} else if (type.equals("qa")) {
					intent.putExtra("type", "qa");
					intent.putExtra("title", "问答详情");
					intent.setClass(adapter.instance, QADetailActivity.class);
				} else if (type.equals("book")) {
					intent.putExtra("type", "book");
					intent.putExtra("title", "精选详情");
					intent.setClass(adapter.instance, FineDetailActivity.class);
				}
				intent.putExtra("tid", jo.getString("obj_id"));
				adapter.instance.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		private int position;
	}
}
