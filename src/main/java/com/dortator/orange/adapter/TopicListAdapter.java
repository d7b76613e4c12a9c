/*
 * Binds a JSON array of feed entries to list rows of two kinds: advertisement rows that show one
 * clickable image, and post rows that show the author, text, an image grid, the follow state and
 * the "有感/无感" reaction counts. getView picks the layout from the entry's "is_adv" flag and reuses
 * view holders that ViewUtils.inject fills. Reaction and follow taps post to the server through
 * the hosting DortaTor. On success they change the same JSONObject held in jArray and call
 * notifyDataSetChanged, so rows redraw from the updated data. Row, text and image taps all go
 * through startDetail, which opens a detail screen chosen by the entry's "type".
 */
package com.dortator.orange.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dortator.orange.DataX;
import com.dortator.orange.FineDetailActivity;
import com.dortator.orange.PlainJsonCallback;
import com.dortator.orange.NewsDetailActivity;
import com.dortator.orange.DortaTor;
import com.dortator.orange.DortaTorActivity;
import com.dortator.orange.R;
import com.dortator.orange.util.PortalView;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 发现页例表
 */
public class TopicListAdapter extends FastBaseAdapter {
	/**
	 * View type ids returned by getItemViewType. ListView uses them as indexes into its recycler,
	 * so they must stay within 0 to getViewTypeCount() - 1.
	 */
	final int TYPE_1 = 0;
	final int TYPE_2 = 1;
	DortaTor instance;
	/**
	 * Label set through setTopic_tag and written into every post row; it stays null until that
	 * setter is called.
	 */
	String topic_tag;

	public TopicListAdapter(Context c, JSONArray jarray) {
		super(c, jarray);
		// The context must be an DortaTor, since navigation, loading, requests and toasts all go
		// through it.
		instance = (DortaTor) c;
	}

	@Override
	public int getItemViewType(int position) {
		// Only the exact string "1" marks an advertisement. Any other value is laid out as a post.
		if (jArray.getJSONObject(position).getString("is_adv").equals("1")) {
			return TYPE_2;
		} else {
			return TYPE_1;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of TYPE constants, or recycled views of one layout could be handed
		// to the other.
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		ViewHolder holder = null;
		AdvViewHolder advHolder = null;
		// ListView only passes back a convertView of the same view type, so the tag cast in the
		// else branch matches the layout that was inflated.
		if (convertView == null) {
			if (type == TYPE_2) {
				convertView = inflater.inflate(
						R.layout.fragment_topic_list_item_adv, null);
				advHolder = new AdvViewHolder();
				ViewUtils.inject(advHolder, convertView);
				convertView.setTag(advHolder);
			} else {
				convertView = inflater.inflate(
						R.layout.fragment_topic_list_item, null);
				holder = new ViewHolder();
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			}
		} else {
			if (type == TYPE_2) {
				advHolder = (AdvViewHolder) convertView.getTag();
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
		}
		// Declared final because the name click listener below captures it to read "uid" when
		// tapped.
		final JSONObject jsonObject = jArray.getJSONObject(position);
		if (jsonObject != null) {
			if (type == TYPE_2) {
				advHolder.adv_sdv.setImageURI(Uri.parse(jsonObject
						.getString("adv_img")));
				advHolder.adv_sdv.setOnClickListener(new AdvOnClickListener(
						jsonObject.getString("adv_url")));
			} else {
				// Every post row shows the same adapter-wide tag, not a per-entry value.
				holder.topic_tag.setText(topic_tag);
				holder.thumb.setImageURI(jsonObject.getString("thumb"),
						jsonObject.getString("uid"));
				String vip = jsonObject.getString("vip");
				// The VIP flag is set on both branches so a recycled avatar never keeps the
				// previous row's badge.
				if (vip.equals("1")) {
					holder.thumb.setVip(true);
				} else {
					holder.thumb.setVip(false);
				}
				holder.name.setText(jsonObject.getString("nickname"));
				holder.name.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						Intent intent = new Intent();
						intent.setClass(instance, DortaTorActivity.class);
						intent.putExtra("layout", R.layout.my_main);
						intent.putExtra("uid", jsonObject.getString("uid"));
						instance.startActivity(intent);
					}
				});
				String sex = jsonObject.getString("sex");
				// Gender arrives as the Chinese words for male and female; any other value hides
				// the icon.
				if (sex.equals("男")) {
					holder.sex.setVisibility(View.VISIBLE);
					holder.sex.setImageResource(R.drawable.a_sex_man);
				} else if (sex.equals("女")) {
					holder.sex.setVisibility(View.VISIBLE);
					holder.sex.setImageResource(R.drawable.a_sex_woman);
				} else {
					holder.sex.setVisibility(View.GONE);
				}
				holder.date_time.setText(jsonObject.getString("date"));
				holder.address.setText(jsonObject.getString("local"));
				String content = jsonObject.getString("content");
				// A null or empty "content" hides the text view, and the margin code below still
				// adjusts its top margin.
				if (TextUtils.isEmpty(content)) {
					holder.content.setVisibility(View.GONE);
				} else {
					holder.content.setVisibility(View.VISIBLE);
					instance.setContentText(holder.content, content);
				}
				String gstatus = jsonObject.getString("gstatus");
				if (gstatus.equals("0")) {
					holder.add_friend.setImageResource(R.drawable.a_watch_0);
				} else if (gstatus.equals("1")) {
					holder.add_friend.setImageResource(R.drawable.a_watch_1);
				} else if (gstatus.equals("2")) {
					holder.add_friend.setImageResource(R.drawable.a_watch_2);
				}
				JSONArray imgArray = jsonObject.getJSONArray("img");
				// With images, the text gets a 13dp top margin; without them the grid is hidden
				// and the margin becomes 23dp.
				if (!imgArray.isEmpty()) {
					holder.gv_img.setVisibility(View.VISIBLE);
					((LinearLayout.LayoutParams) holder.content
							.getLayoutParams()).topMargin = DataX.dip2px((Context) instance,
							13f);
					JSONArray jArray3 = null;
					// One image fills a single column and two images use two columns, with no
					// trimming. Three or more are cut to whole rows of three.
					if (imgArray.size() == 1) {
						holder.gv_img.setNumColumns(1);
						jArray3 = imgArray;
					} else if (imgArray.size() == 2) {
						holder.gv_img.setNumColumns(2);
						holder.gv_img.setHorizontalSpacing(DataX.dip2px((Context) instance, 5f));
						holder.gv_img.setVerticalSpacing(DataX.dip2px((Context) instance, 5f));
						jArray3 = imgArray;
					} else {
						jArray3 = new JSONArray();
						// Rounds down to full rows. For example, 7 images give 7 / 3 = 2, so
						// indices 0 to 5 are copied and 6 appear; 4 images show 3. The full
						// imgArray still goes to TopicGridAdapter along with the trimmed one.
						int size = imgArray.size() / 3;
						for (int i = 0; i < (size * 3); i++) {
							jArray3.add(i, imgArray.getString(i));
						}
						holder.gv_img.setNumColumns(3);
						holder.gv_img.setHorizontalSpacing(DataX.dip2px((Context) instance, 5f));
						holder.gv_img.setVerticalSpacing(DataX.dip2px((Context) instance, 5f));
					}
					TopicGridAdapter adapter = new TopicGridAdapter(instance,
							jArray3, imgArray);
					holder.gv_img.setAdapter(adapter);
					// A tap on any image opens the post's detail, because the listener keeps only
					// the row position and ignores which cell was hit.
					holder.gv_img
							.setOnItemClickListener(new DetaiOnItemClickListener(
									position));
				} else {
					holder.gv_img.setVisibility(View.GONE);
					((LinearLayout.LayoutParams) holder.content
							.getLayoutParams()).topMargin = DataX.dip2px((Context) instance,
							23f);
				}

				holder.comment_num.setText(jsonObject.getString("comment_num"));

				String fell_num = jsonObject.getString("agreed");
				// A count of "0" shows the label text instead of the digit; the same applies to
				// the not-agreed count below.
				if (fell_num.equals("0")) {
					holder.tv_feel_num.setText("有感");
				} else {
					holder.tv_feel_num.setText(fell_num);
				}

				String nofell_num = jsonObject.getString("not_agreed");
				if (nofell_num.equals("0")) {
					holder.tv_nofeel_num.setText("无感");
				} else {
					holder.tv_nofeel_num.setText(nofell_num);
				}

				// astatus 0 lights neither icon, 1 lights 有感 and 2 lights 无感.
				String astatus = jsonObject.getString("astatus");
				if (astatus.equals("0")) {
					holder.iv_feel.setImageResource(R.drawable.a_agreed);
					holder.iv_nofeel.setImageResource(R.drawable.a_notagreed);
				} else if (astatus.equals("1")) {
					holder.iv_feel.setImageResource(R.drawable.a_agreed_on);
					holder.iv_nofeel.setImageResource(R.drawable.a_notagreed);
				} else if (astatus.equals("2")) {
					holder.iv_feel.setImageResource(R.drawable.a_agreed);
					holder.iv_nofeel.setImageResource(R.drawable.a_notagreed_on);
				}
				// The second argument selects the reaction: 1 is 有感, 2 is 无感. postFell sends it to
				// the server as "agreed".
				holder.click_feel.setOnClickListener(new OnFellClickListener(
						position, 1));
				holder.click_nofeel.setOnClickListener(new OnFellClickListener(
						position, 2));
				holder.add_friend
						.setOnClickListener(new AddFriendOnClickLinear(position));

				holder.content
						.setOnClickListener(new OnDetailOnClickListener(position));
				// A tap anywhere on the row behaves the same as a tap on the text: it opens the
				// detail.
				convertView
						.setOnClickListener(new OnDetailOnClickListener(position));
			}
		}
		return convertView;
	}

	/**
	 * Keeps only the row position and reads the entry again at click time, so it sees any astatus
	 * changed by an earlier callback.
	 */
	public class OnFellClickListener implements OnClickListener {
		private int position;
		private int isFell;

		public OnFellClickListener(int position, int isFell) {
			this.position = position;
			this.isFell = isFell;
		}

		@Override
		public void onClick(View v) {
			// With no logged-in user, the login screen opens instead of sending anything.
			if (DataX.currentUser == null) {
				instance.openLogin();
			} else {
				JSONObject jsonObject = jArray.getJSONObject(position);
				// 有感 is blocked while 无感 is lit (astatus 2). From 0 it turns 有感 on and from 1 it
				// turns it off.
				if (isFell == 1) {// 有感
					if (jsonObject.getString("astatus").equals("2")) {
						instance.showToast("不可重复提交");
					} else {
						postFell(position, isFell, "1", v);
					}
				} else if (isFell == 2) {
					// 无感 from the neutral state first asks, through showDialog, whether to react
					// by name or anonymously. While 有感 is lit it is blocked, and from 2 it is
					// posted to turn 无感 off.
					if (jsonObject.getString("astatus").equals("0")) {
						showDialog(position, isFell, v);
					} else if (jsonObject.getString("astatus").equals("1")) {
						instance.showToast("不可重复提交");
					} else if (jsonObject.getString("astatus").equals("2")) {
						postFell(position, isFell, "1", v);
					}
				}
			}
		}
	}

	/**
	 * The dialog has three buttons: cancel only dismisses, the named choice posts is_public "1"
	 * and the anonymous one posts "0". It is sized 321x224 dp.
	 */
	public void showDialog(final int position, final int isFell, final View v) {
		final Dialog dialog = new Dialog(instance, R.style.Dialog);
		View view = instance.getLayoutInflater().inflate(
				R.layout.dialog_anonymous, null);
		view.findViewById(R.id.anonymous_cancle).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		view.findViewById(R.id.real_noagress).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View view) {
						// v here is the outer parameter, the tapped row control, not the dialog
						// button, so postFell disables and animates the row control.
						postFell(position, isFell, "1", v);
						dialog.dismiss();
					}
				});
		view.findViewById(R.id.anonymous_noagress).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View view) {
						postFell(position, isFell, "0", v);
						dialog.dismiss();
					}
				});
		dialog.setContentView(view, new RelativeLayout.LayoutParams(DataX.dip2px(
				(Context) instance, 321), DataX.dip2px((Context) instance, 224)));
		dialog.show();
	}

	/**
	 * 
	 * @param isPublic
	 *            是否匿名 点赞
	 */
	public void postFell(final int position, final int isFell,
			String isPublic, final View v) {
		// Reads the entry from jArray by position; the callback changes this same object to update
		// the row.
		final JSONObject jsonObject = jArray.getJSONObject(position);
		String url = instance.getString(R.string.url_circle_agree);
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", jsonObject.getString("type"));
		map.put("id", jsonObject.getString("tid"));
		map.put("agreed", isFell + "");
		map.put("duid", jsonObject.getString("uid"));
		map.put("is_public", isPublic);
		// astatus is captured before sending, so the callback applies the change from the state at
		// send time even if the row is redrawn meanwhile.
		final String astatus = jsonObject.getString("astatus");// 状态 0为正常
																// 1中为有感亮状态
																// 2为为无感亮状态
		if (astatus.equals("0")) {
			map.put("reset", "1");
		} else if (astatus.equals("1")) {
			if (isFell == 1) {
				map.put("reset", "0");
			} else if (isFell == 2) {
				map.put("reset", "1");
			}
		} else if (astatus.equals("2")) {
			if (isFell == 1) {
				map.put("reset", "1");
			} else if (isFell == 2) {
				map.put("reset", "0");
			}
		}
		// The tapped view stops taking clicks while the request runs. Its listener comes back only
		// when the row is rebound, which the callback triggers through notifyDataSetChanged.
		v.setOnClickListener(null);
		// The same layout id is passed to hideLoading in the callback, so the spinner shown here
		// is the one hidden there.
		instance.showLoading(null, R.id.activity_publish_topic);
		instance.postRequest(url, map, new PlainJsonCallback() {

			@Override
			public void callBack(JSONObject json) {
				instance.hideLoading((RelativeLayout) null, R.id.activity_publish_topic);
				// Runs before the response is checked, so the tapped view gets its listener back
				// even when the request fails or returns null.
				notifyDataSetChanged();
				if (json != null) {
					// An "error" of "404" means the request failed. If "result" is also "403",
					// second verification opens, and handleRequestError runs either way.
					if (json.containsKey("error")
							&& json.getString("error").equals("404")) {
						if (json.containsKey("result")
								&& json.getString("result").equals("403")) {// 需要二次验证
							instance.openVerification("二次验证", 403);
						}
						instance.handleRequestError("publishtopicactivity");
					} else {
						// Only "res" equal to "1" changes local data. For example, with astatus 1
						// and a 无感 tap, astatus becomes 2, agreed goes 5 to 4 and not_agreed 2 to
						// 3.
						if (json.getString("res").equals("1")) {
							if (astatus.equals("0")) {// 正常
								jsonObject.put("astatus", "" + isFell);
								if (isFell == 1) {
									jsonObject.put(
											"agreed",
											jsonObject.getIntValue("agreed") + 1);
								} else if (isFell == 2) {
									jsonObject
											.put("not_agreed",
													jsonObject
															.getIntValue("not_agreed") + 1);
								}
							} else if (astatus.equals("1")) {// 有感
								if (isFell == 1) {
									jsonObject.put("astatus", "0");
									jsonObject.put(
											"agreed",
											jsonObject.getIntValue("agreed") - 1);
								} else if (isFell == 2) {
									jsonObject.put("astatus", "2");
									jsonObject.put(
											"agreed",
											jsonObject.getIntValue("agreed") - 1);
									jsonObject
											.put("not_agreed",
													jsonObject
															.getIntValue("not_agreed") + 1);
								}
							} else if (astatus.equals("2")) {// 无感
								if (isFell == 1) {
									jsonObject.put("astatus", "1");
									jsonObject
											.put("not_agreed",
													jsonObject
															.getIntValue("not_agreed") - 1);
									jsonObject.put(
											"agreed",
											jsonObject.getIntValue("agreed") + 1);
								} else if (isFell == 2) {
									jsonObject.put("astatus", "0");
									jsonObject
											.put("not_agreed",
													jsonObject
															.getIntValue("not_agreed") - 1);
								}
							}
							// The animation plays on the tapped control. The second notify then
							// redraws the row with the new counts and icons.
							Animation animation = AnimationUtils
									.loadAnimation(instance,
											R.anim.scale_agree);
							v.startAnimation(animation);
							notifyDataSetChanged();
						}
					}
				}
			}
		});
	}

	static class ViewHolder {
		@ViewInject(R.id.ll_tag)
		LinearLayout ll_tag;
		@ViewInject(R.id.topic_tag)
		TextView topic_tag;

		// 用户头像
		@ViewInject(R.id.thumb)
		PortalView thumb;

		// 昵称
		@ViewInject(R.id.name)
		TextView name;

		// 性别
		@ViewInject(R.id.sex)
		ImageView sex;

		// 发表时间
		@ViewInject(R.id.date_time)
		TextView date_time;

		// 发表的地址
		@ViewInject(R.id.address)
		TextView address;

		// 加关注
		@ViewInject(R.id.add_friend)
		ImageView add_friend;

		// 正文
		@ViewInject(R.id.content)
		TextView content;

		// 图片
		@ViewInject(R.id.gv_img)
		GridView gv_img;

		// 评论
		@ViewInject(R.id.comment_num)
		TextView comment_num;

		// 有感
		@ViewInject(R.id.tv_feel_num)
		TextView tv_feel_num;
		@ViewInject(R.id.iv_feel)
		ImageView iv_feel;
		@ViewInject(R.id.click_feel)
		LinearLayout click_feel;

		// 无感
		@ViewInject(R.id.tv_nofeel_num)
		TextView tv_nofeel_num;
		@ViewInject(R.id.iv_nofeel)
		ImageView iv_nofeel;
		@ViewInject(R.id.click_nofeel)
		LinearLayout click_nofeel;
	}

	/**
	 * getView reads the tag at bind time, so a new value shows only on rows bound after this call.
	 */
	public void setTopic_tag(String topic_tag) {
		this.topic_tag = topic_tag;
	}

	/**
	 * Holder for fragment_topic_list_item_adv, whose only bound view is the image.
	 */
	static class AdvViewHolder {
		@ViewInject(R.id.adv_sdv)
		SimpleDraweeView adv_sdv;
	}

	/**
	 * 详情跳转
	 * 
	 * @param position
	 */
	public void startDetail(int position) {
		// "book" entries open FineDetailActivity and pass "sid" under the extra name "tid".
		// "circle" entries open NewsDetailActivity with "tid". Other types, or empty ids, open
		// nothing.
		JSONObject jsonObject = jArray.getJSONObject(position);
		String type = jsonObject.getString("type");
		if (type.equals("book")) {
			if (!TextUtils.isEmpty(jsonObject.getString("sid"))) {
				Intent intent = new Intent();
				intent.putExtra("type", "book");
				intent.putExtra("title", "全部");
				intent.putExtra("tid", getItem(position).getString("sid"));
				intent.setClass(instance, FineDetailActivity.class);
				instance.startActivity(intent);
			}
		} else if (type.equals("circle")) {
			String tid = getItem(position).getString("tid");
			if (tid == null || tid.length() <= 0) {
			} else {
				Intent intent = new Intent();
				intent.putExtra("type", "circle");
				intent.putExtra("title", "动态详情");
				intent.putExtra("tid", getItem(position).getString("tid"));
				intent.setClass(instance, NewsDetailActivity.class);
				instance.startActivity(intent);
			}
		}
	}

	public class OnDetailOnClickListener implements OnClickListener {
		private int position;

		public OnDetailOnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			startDetail(position);
		}

	}

	/**
	 * Stores the list row index, not the grid cell, so every cell opens the same post.
	 */
	public class DetaiOnItemClickListener implements AdapterView.OnItemClickListener {
		int index = 0;

		public DetaiOnItemClickListener(int index) {
			this.index = index;
		}

		public void onItemClick(AdapterView<?> adapterview, View view, int i,
				long l) {
			startDetail(index);
		}
	}

	/**
	 * 加关注
	 */
	public class AddFriendOnClickLinear implements View.OnClickListener {
		int position = 0;

		public AddFriendOnClickLinear(int index) {
			this.position = index;
		}

		public void onClick(View view) {
			// As with reactions, an anonymous user is sent to login first.
			if (DataX.currentUser == null) {
				instance.openLogin();
			} else {
				Map<String, String> map = new HashMap<String, String>();
				final JSONObject ob = jArray.getJSONObject(position);
				// 1为关注 2为取消关注
				if (ob.getString("gstatus").equals("0")) {
					map.put("type", "1");
				} else {
					map.put("type", "2");
				}
				map.put("duid", ob.getString("uid"));
				String url = instance.getString(R.string.url_set_attention);
				instance.showLoading(null, R.id.activity_publish_topic);
				instance.postRequest(url, map, new PlainJsonCallback() {

					@Override
					public void callBack(JSONObject json) {
						instance.hideLoading((RelativeLayout) null, R.id.activity_publish_topic);
						if (json != null && json.containsKey("error")
								&& json.getString("error").equals("404")) {
							if (json.containsKey("result")
									&& json.getString("result").equals("403")) {// 需要二次验证
								instance.openVerification("二次验证", 403);
							}
							instance.handleRequestError("attention");
						} else {
							// On "res" equal to "1", the server's returned "gstatus" replaces the
							// local one and the list redraws, which swaps the follow icon. Any
							// other "res" leaves the entry unchanged.
							if (json != null) {
								if (!(json.getString("res")
										.equals("1"))) {
									return;
								}
								jArray.getJSONObject(position);
								ob.put("gstatus",
										json.getString("gstatus"));
								notifyDataSetChanged();
							}
						}
					}
				});
			}
		}
	}

	/**
	 * 点击广告跳转到广告页面
	 * 
	 */
	public class AdvOnClickListener implements OnClickListener {
		/**
		 * Ad target read from the entry's "adv_url" when the row is bound and passed unchanged to
		 * openUrl on tap.
		 */
		String adv_url;

		public AdvOnClickListener(String adv_url) {
			this.adv_url = adv_url;
		}

		@Override
		public void onClick(View v) {
			instance.openUrl(adv_url);
		}

	}
}
