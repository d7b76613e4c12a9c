/*
 * Binds an org.json array of featured posts to list rows and wires their clicks. For each recycled
 * row, getView fills in a title with a review-state marker, the author and date, one image layout
 * chosen by "img_type", and a loading view driven by a "tag" key. Clicks log an analytics event
 * and open the detail screen for the row's "tid". After setOpts(true), long presses open the
 * delete popup of DataX.articleListFragment. The context must be the DortaTor activity, which the
 * adapter uses to set HTML text, show toasts, log and start activities.
 */
package com.dortator.orange.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dortator.orange.DataX;
import com.dortator.orange.FineDetailActivity;
import com.dortator.orange.DortaTor;
import com.dortator.orange.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class FineAdapter extends MyBaseAdapter {
	private boolean isOpts;
	DortaTor instance;

	private int type = 0;

	public FineAdapter(Context context, JSONArray array) {
		super(context, array);
		// The context must be an DortaTor; otherwise this cast throws ClassCastException.
		instance = (DortaTor) context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The row is inflated once and then reused through the holder kept in its tag, so every
		// view state below must be set again on each bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.main_fine_lv_item, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The loading view is hidden first, so it stays hidden unless the "tag" check at the end
		// shows it, including when that check throws.
		View v = convertView.findViewById(R.id.main_load);
		if (v != null) {
			v.setVisibility(View.GONE);
		}
		try {
			JSONObject j = jArray.getJSONObject(position);
			if (j != null) {
				// Listeners are created again on each bind because a recycled view must carry the
				// position of its current row.
				convertView.setOnClickListener(new DetailOnClickListener(this,
						position));
				String title = j.getString("title");
				// A "check" of "0" adds a yellow pending-review marker. A "check" of "1" with a
				// "status" of "0" adds a red rejected marker. Any other combination leaves the
				// title plain.
				if (j.has("check") && j.getString("check").equals("0")) {
					title = "<font color='#eec900'>(审核中)</font> " + title;
				} else if (j.has("check") && j.getString("check").equals("1")
						&& j.has("status") && j.getString("status").equals("0")) {
					title = "<font color='#ff0000'>(未通过审核)</font> " + title;
				}
				instance.setHtmlText(
						holder.fine_text_title,
						title);
				holder.fine_text_title
						.setOnClickListener(new DetailOnClickListener(this,
								position));
				if (isOpts) {
					holder.fine_text_title
							.setOnLongClickListener(new DelOnLongClickListener(
									this, position));
					convertView
							.setOnLongClickListener(new DelOnLongClickListener(
									this, position));
				} else {
					// Clearing the handlers stops a row that was recycled from the editable mode
					// from still opening the delete popup.
					holder.fine_text_title.setOnLongClickListener(null);
					convertView.setOnLongClickListener(null);
				}

				holder.add_date.setText(j.getString("date"));
				holder.add_nickname.setText(j.getString("nickname"));
				// All image containers are hidden first, so only the layout chosen by img_type
				// below is visible, whatever the recycled row showed before.
				holder.fine_img_finebig.setVisibility(View.GONE);
				holder.fine_img_duo.setVisibility(View.GONE);
				holder.fine_img_right.setVisibility(View.GONE);
				holder.fine_img1.setVisibility(View.GONE);
				holder.fine_img2.setVisibility(View.GONE);
				holder.fine_img3.setVisibility(View.GONE);
				String type = j.getString("img_type");
				// "1" shows one right-hand thumbnail from "img1", and an item without "img1" shows
				// no image.
				if (type.equals("1")) {
					if (getItem(position).has("img1")) {
						try {
							holder.fine_img_right.setImageURI(Uri.parse(j
									.getString("img1")));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						holder.fine_img_right.setVisibility(View.VISIBLE);
					}

				} else if (type.equals("2")) {

					// "2" shows up to three square images, each DataX.topicImageSize on a side,
					// for whichever of "img1" to "img3" exist. The fine_img_duo container appears
					// only when "img1" is present.
					if (getItem(position).has("img1")) {
						android.view.ViewGroup.LayoutParams layoutParams = holder.fine_img1
								.getLayoutParams();
						layoutParams.height = DataX.topicImageSize;
						layoutParams.width = DataX.topicImageSize;
						holder.fine_img1.setLayoutParams(layoutParams);

						holder.fine_img1.setImageURI(Uri.parse(j
								.getString("img1")));
						holder.fine_img_duo.setVisibility(View.VISIBLE);
						holder.fine_img1.setVisibility(View.VISIBLE);
					}
					if (getItem(position).has("img2")) {
						android.view.ViewGroup.LayoutParams layoutParams = holder.fine_img2
								.getLayoutParams();
						layoutParams.height = DataX.topicImageSize;
						layoutParams.width = DataX.topicImageSize;
						holder.fine_img2.setLayoutParams(layoutParams);

						holder.fine_img2.setImageURI(Uri.parse(j
								.getString("img2")));
						holder.fine_img2.setVisibility(View.VISIBLE);
					}
					if (getItem(position).has("img3")) {
						android.view.ViewGroup.LayoutParams layoutParams = holder.fine_img3
								.getLayoutParams();
						layoutParams.height = DataX.topicImageSize;
						layoutParams.width = DataX.topicImageSize;
						holder.fine_img3.setLayoutParams(layoutParams);
						holder.fine_img3.setImageURI(Uri.parse(j
								.getString("img3")));
						holder.fine_img3.setVisibility(View.VISIBLE);
					}

				} else if (type.equals("3")) {

					// "3" shows one large image whose layout height is half of DataX.screenWidth,
					// so a width of 1080 gives 540.
					if (getItem(position).has("img1")) {
						android.view.ViewGroup.LayoutParams layoutParams = holder.fine_fineimg
								.getLayoutParams();
						layoutParams.height = DataX.screenWidth / 2;
						holder.fine_fineimg.setImageURI(Uri.parse(j
								.getString("img1")));
						holder.fine_img_finebig.setVisibility(View.VISIBLE);
					}

				} else if (!type.equals("0")) {

					// "0" means no image. Any other value shows an error toast and leaves every
					// image hidden.
					instance.showToast("数据错误！");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// When the item carries "tag", the loading view is shown, "tag" is removed from the
			// object getItem returns, and the view is kept in loading. When "tag" is missing,
			// getString throws and the view keeps the hidden state set above.
			if (getItem(position).getString("tag") != null) {
				holder.main_load.setVisibility(View.VISIBLE);
				getItem(position).remove("tag");
				loading = holder.main_load;
			} else {
				holder.main_load.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return convertView;
	}

	public void setOpts(boolean isOpts) {
		this.isOpts = isOpts;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Opens the article list fragment's delete popup for the stored position. Returning true
	 * consumes the long press, so the row's click listener does not fire as well.
	 */
	public class DelOnLongClickListener implements OnLongClickListener {
		private int position;
		final FineAdapter adapter;

		public DelOnLongClickListener(FineAdapter fineAdapter, int position) {
			this.adapter = fineAdapter;
			this.position = position;
		}

		@Override
		public boolean onLongClick(View v) {

			DataX.articleListFragment.showDeletePopup(position, 2);
			return true;
		}
	}

	/**
	 * Logs, reports a "fine" analytics event with fine_click, then opens FineDetailActivity with
	 * the item's "tid". The item is read at click time, so a missing "tid" or a position that is
	 * no longer in the array is printed and nothing opens.
	 */
	public class DetailOnClickListener implements OnClickListener {
		private int position;
		final FineAdapter adapter;

		public DetailOnClickListener(FineAdapter fineAdapter, int position) {
			this.adapter = fineAdapter;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			try {
				adapter.instance
						.debugLog("-------------------精选详情--------------------");
				Map<String, String> param = new HashMap<String, String>();
				param.put("fine_click", "详情");
				MobclickAgent.onEvent(adapter.instance, "fine", param);
				Intent intent = new Intent(adapter.instance, FineDetailActivity.class);
				intent.putExtra("tid", adapter.jArray.getJSONObject(position)
						.getString("tid"));
				adapter.instance.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	static class ViewHolder {
		@ViewInject(R.id.add_nickname)
		TextView add_nickname;

		@ViewInject(R.id.add_date)
		TextView add_date;

		@ViewInject(R.id.fine_fineimg)
		SimpleDraweeView fine_fineimg;

		@ViewInject(R.id.fine_text_title)
		TextView fine_text_title;

		@ViewInject(R.id.fine_img_right)
		SimpleDraweeView fine_img_right;

		@ViewInject(R.id.fine_img1)
		SimpleDraweeView fine_img1;

		@ViewInject(R.id.fine_img2)
		SimpleDraweeView fine_img2;

		@ViewInject(R.id.fine_img3)
		SimpleDraweeView fine_img3;

		@ViewInject(R.id.fine_img_duo)
		LinearLayout fine_img_duo;

		@ViewInject(R.id.fine_img_finebig)
		RelativeLayout fine_img_finebig;

		@ViewInject(R.id.main_load)
		TextView main_load;

	}

}
