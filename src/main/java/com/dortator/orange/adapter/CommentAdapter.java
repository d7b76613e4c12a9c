/*
 * Binds a JSONArray of comment or topic objects to list rows on a DortaTorDetail screen, using one
 * of three row layouts chosen by the xml field. getView picks the layout, then getTopicList,
 * getCommentList or getQACommentList fill the row. Each row gets listener objects that hold the
 * adapter, the item JSON and the position, and they call back into the activity in instance for
 * login, replies, praise, blocking and navigation. In the QA layout a long press opens a bottom
 * popup built by showPopupWindow; its listeners share the popupWindow field, and the id and isQA
 * fields feed it.
 */
package com.dortator.orange.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortator.orange.DataX;
import com.dortator.orange.DortaTorDetail;
import com.dortator.orange.JsonCallback;
import com.dortator.orange.R;
import com.dortator.orange.data.DortaTorData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentAdapter extends BaseAdapter {
	/**
	 * Host activity; every listener reaches screen state and network calls through it, so it must
	 * be set before any row is bound.
	 */
	DortaTorDetail instance;
	private JSONArray list;
	/**
	 * Layout resource id of the rows, compared in getView against topic_detail_item, comment_list
	 * and qacomment_list.
	 */
	private int xml;
	/**
	 * main_load view of the last bound final row, made visible while pageCount is below itemCount;
	 * each such binding overwrites it.
	 */
	public View loading;
	/**
	 * Together with manager value 1, enables the best-answer entry in the popup.
	 */
	private boolean isQA = false;
	/**
	 * Popup last shown; it is replaced on each showPopupWindow call, and the popup listeners
	 * dismiss through this field.
	 */
	PopupWindow popupWindow;
	/**
	 * Sent as the id parameter when a best answer is set; filled by setId.
	 */
	String id;
	/**
	 * Leaves instance, list and xml unset; setList can supply a list, but nothing in this class
	 * sets instance afterwards.
	 */
	public CommentAdapter() {
	}

	public CommentAdapter(DortaTorDetail instance, JSONArray data, int xml) {
		this.instance = instance;
		this.list = data;
		this.xml = xml;
	}

	/** Shows another list of comments (a topic's options reply). */
	public void setList(JSONArray list) {
		// A null list becomes an empty JSONArray, so getCount returns 0 instead of failing;
		// notifyDataSetChanged then redraws the rows.
		this.list = list == null ? new JSONArray() : list;
		notifyDataSetChanged();
	}

	/**
	 * Builds and shows the bottom popup for the comment at position, wiring the delete,
	 * best-answer, report, block and cancel entries to listeners that share popupWindow.
	 */
	final void showPopupWindow(final int position) {
		View contentview = LayoutInflater.from(instance).inflate(
				R.layout.comment_pop, null);
		View v = contentview.findViewById(R.id.comment_pop_tv_del);
		// Delete visibility is set only for a signed-in user with a uid. The entry shows when
		// pageUrl equals the viewer's uid or the manager preference is 1 or 2. When no one is
		// signed in, it keeps its inflated visibility.
		if (DataX.currentUser != null && DataX.currentUser.uid != null) { // 用户登录后才能删除评论
			if ((instance.pageUrl.equals(instance.getUid()))
					|| (instance.getPref("manager").equals("1")) || instance.getPref("manager").equals("2")) {
				v.setVisibility(View.VISIBLE);
			} else {
				v.setVisibility(View.GONE);
			}
		}
		v.setOnClickListener(new PopDeleteClickListener(this,position));

		// Best answer appears only in QA mode with manager value 1; otherwise the entry keeps its
		// inflated visibility and gets no listener.
		if (isQA && instance.getPref("manager").equals("1")) {
			contentview.findViewById(R.id.comment_pop_tv_best).setVisibility(
					View.VISIBLE);
			contentview.findViewById(R.id.comment_pop_tv_best)
					.setOnClickListener(new BestOnClickListener(this,position));
		}
		contentview.findViewById(R.id.main_pop_tv_report).setOnClickListener(
				new ReportOnClickListener(this,position));

		contentview.findViewById(R.id.comment_pop_tv_black)
				.setOnClickListener(new BlackOnClickListener(this,position));

		contentview.findViewById(R.id.main_pop_tv_cancle).setOnClickListener(
				new PopCancelClickListener(this));
		popupWindow = new PopupWindow(contentview, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);

		ColorDrawable dw = new ColorDrawable(0xFFFFFFFF);
		popupWindow.setBackgroundDrawable(dw);

		popupWindow.setFocusable(true);
		// Anchored to the detail view at the bottom edge with no offset.
		popupWindow.showAtLocation((View) instance.findViewById(R.id.detail),
				Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Fills a comment_list row for the item at pos. A missing required key throws JSONException,
	 * which is printed and leaves the row partly bound; the view is returned either way.
	 */
	public View getCommentList(View v, int pos) {
		try {
			JSONObject cdt = getItem(pos);
			final String nick = cdt.getString("nickname");
			final String uid = cdt.getString("uid");

			SimpleDraweeView photo = (SimpleDraweeView) v
					.findViewById(R.id.comment_user_photo);
			photo.setImageURI(Uri.parse(cdt.getString("thumb")));
			photo.setOnClickListener(new CommentPhotoClickListener(this,uid));
			TextView tv = (TextView) v.findViewById(R.id.comment_user_name);
			tv.setText(cdt.getString("nickname"));
			tv.setOnClickListener(new CommentNameClickListener(this,uid));
			ImageView sex = (ImageView) v.findViewById(R.id.comment_sex);
			// Only the literal male and female values pick an icon; any other value clears it, so
			// a recycled row doesn't keep the previous icon.
			if (cdt.getString("sex").equals("男")) {
				sex.setImageResource(R.drawable.man);
			} else if (cdt.getString("sex").equals("女")) {
				sex.setImageResource(R.drawable.woman);
			} else {
				sex.setImageBitmap(null);
			}

			TextView level = (TextView) v.findViewById(R.id.user_level);
			level.setText("LV" + cdt.getString("level"));
			TextView date = (TextView) v.findViewById(R.id.comment_date);
			date.setText(cdt.getString("date"));

			TextView local = (TextView) v.findViewById(R.id.comment_local);
			// local is optional; when it is absent, the TextView keeps whatever a recycled row
			// held.
			if (cdt.has("local")) {
				local.setText(cdt.getString("local"));
			}

			TextView floor = (TextView) v.findViewById(R.id.comment_floor);
			// layer is shown as a floor number with a suffix; for example, layer 5 shows 5楼.
			floor.setText(cdt.getInt("layer") + "楼");

			TextView content = (TextView) v.findViewById(R.id.comment_content);
			instance.setHtmlText(content, cdt.getString("content"));

			content.setOnClickListener(new CommentContentClickListener(this,cdt,nick,pos));

			View imgView = v.findViewById(R.id.comment_list_img);
			imgView.setOnClickListener(new CommentImgClickListener(this,uid));
			imgView.setVisibility(View.GONE);
			// A missing or non-array img or yimg throws JSONException, which skips the rest of the
			// binding.
			JSONArray arr = cdt.getJSONArray("img");
			JSONArray yarr = cdt.getJSONArray("yimg");

			if (arr != null){
                String imgs[] = new String[arr.length()];
                // yimg is read at every img index, so it needs at least as many entries as img;
                // its entries are what ImageActivity receives when a thumbnail is tapped.
                String yimgs[] = new String[yarr.length()];
                for (int i = 0; i < imgs.length; i++) {
                    imgs[i] = arr.getString(i);
                    yimgs[i] = yarr.getString(i);
                }
                // At most three thumbnails show. With two img entries, slots 1 and 2 show as
                // squares of DataX.commentImageSize and slot 3 is hidden; entries beyond three are
                // ignored.
                int pics[] = { R.id.comment_list_img_1, R.id.comment_list_img_2,
                        R.id.comment_list_img_3 };
                for (int i = 0; i < pics.length; i++) {
                    SimpleDraweeView img = (SimpleDraweeView) v.findViewById(pics[i]);
                    if (i < imgs.length) {
                        ViewGroup.LayoutParams params = img.getLayoutParams();
                        params.height = DataX.commentImageSize;
                        params.width = DataX.commentImageSize;
                        img.setLayoutParams(params);
                        img.setVisibility(View.VISIBLE);
                        img.setImageURI(Uri.parse(imgs[i]));
                        img.setOnClickListener(new CommentImageClickListener(this,yimgs,i));

                        img.setVisibility(View.VISIBLE);
                    } else {
                        img.setVisibility(View.GONE);
                    }
                }
                // The strip is shown even when img is empty, and then it holds three hidden slots.
                imgView.setVisibility(View.VISIBLE);
            } else {
                imgView.setVisibility(View.GONE);
            }

			View comment_reply_img = v.findViewById(R.id.comment_reply_img);
			LinearLayout comment_reply_btn = (LinearLayout) v
					.findViewById(R.id.comment_reply_btn);

			LinearLayout comment_reply = (LinearLayout) v
					.findViewById(R.id.comment_reply);
			// The reply area is reset first, so a recycled row doesn't keep another comment's
			// replies.
			comment_reply_img.setVisibility(View.GONE);
			comment_reply_btn.setVisibility(View.GONE);
			comment_reply.removeAllViews();

			JSONArray reply_list = cdt.getJSONArray("reply_list");

			if (reply_list != null) {
				// Each reply gets a freshly inflated comment_reply view; tapping its row or its
				// content opens the reply input aimed at that reply.
				for (int i = 0; i < reply_list.length(); i++) {
					final JSONObject obj = reply_list.getJSONObject(i);
					final String rnick = obj.getString("nickname");

					View one = LayoutInflater.from(instance).inflate(
							R.layout.comment_reply, null);
					one.setOnClickListener(new ReplyClickListener(this,cdt,obj,rnick,pos));
					TextView user = (TextView) one
							.findViewById(R.id.comment_reply_user);
					user.setText(obj.getString("nickname") + " 回复 "
							+ obj.getString("replyname"));

					TextView cc = (TextView) one
							.findViewById(R.id.comment_reply_content);
					instance.setHtmlText(cc, obj.getString("content"));

					cc.setOnClickListener(new ReplyContentClickListener(this,cdt,obj,rnick,pos));

					comment_reply.addView(one);
				}

				int rnum = cdt.getInt("reply_num");
				// The more button shows only when reply_num exceeds 3 and fewer replies are loaded
				// than reply_num. For example, reply_num 5 with 3 loaded shows it, and reply_num 3
				// never does.
				if (rnum > 3) {
					if (reply_list.length() < rnum) {
						comment_reply_btn.findViewById(R.id.comment_reply_more)
								.setOnClickListener(new ReplyMoreClickListener(this,cdt,pos,comment_reply_btn));

						comment_reply_btn.setVisibility(View.VISIBLE);
					} else {
						comment_reply_btn.setVisibility(View.GONE);
					}
				} else {
					comment_reply_btn.setVisibility(View.GONE);
				}

				// The reply icon shows whenever reply_num is above zero, even if reply_list is
				// empty.
				if (cdt.getInt("reply_num") > 0) {
					comment_reply_img.setVisibility(View.VISIBLE);
				} else {
					comment_reply_img.setVisibility(View.GONE);
				}
				comment_reply.setVisibility(View.VISIBLE);
			} else {
				comment_reply.setVisibility(View.GONE);
				comment_reply_img.setVisibility(View.GONE);
				comment_reply_btn.setVisibility(View.GONE);
			}

			final TextView praiseNumView = (TextView) v
					.findViewById(R.id.comment_praise_num);
			// The shown count is also the baseline that CommentPraiseClickListener compares
			// against before it sends a request.
			praiseNumView.setText(String.valueOf(cdt.getInt("praise_num")));
			v.findViewById(R.id.praise_btn).setOnClickListener(new CommentPraiseClickListener(this,
                    cdt, pos, praiseNumView));
			TextView comment_list_num = (TextView) v
					.findViewById(R.id.comment_list_num);
			comment_list_num.setText(String.valueOf(cdt.getInt("reply_num")));
			v.findViewById(R.id.comment_btn).setOnClickListener(new CommentReplyClickListener(this,cdt,nick,pos));
			/* 黑名单 */

			final View b = v.findViewById(R.id.report_btn);
			final TextView t = (TextView) b.findViewById(R.id.report_txt);
			final ImageView i = (ImageView) b.findViewById(R.id.report_img);
			// Block state comes from DataX.blockedUsers. A present uid sets tag "on" with restore
			// text; otherwise the tag is null with block text. BlockClickListener and
			// BlockCallback read and flip this tag. When uid or blockedUsers is missing, the
			// recycled state stays.
			if (cdt.has("uid")) {
				if (DataX.blockedUsers != null) {
					if (DataX.blockedUsers.has(cdt.getString("uid"))) {
						b.setTag("on");
						t.setText("恢复");
						t.setTextColor(Color.parseColor("#ff6600"));
						i.setImageResource(R.drawable.huifu);
					} else {
						b.setTag(null);
						t.setText("拉黑");
						t.setTextColor(Color.parseColor("#999999"));
						i.setImageResource(R.drawable.lahei);
					}
				}
			}
			b.setOnClickListener(new BlockClickListener(this,cdt));

			/* 删除评论 */
			View del = v.findViewById(R.id.commentdel_btn);
			// Same delete rule as the popup: visible to the page owner or to manager value 1 or 2,
			// and evaluated only for a signed-in user.
			if (DataX.currentUser != null && DataX.currentUser.uid != null) { // 用户登录后才能删除评论
				if ((instance.pageUrl.equals(instance.getUid()))
						|| (instance.getPref("manager").equals("1")) || instance.getPref("manager").equals("2")) {
					del.setVisibility(View.VISIBLE);
				} else {
					del.setVisibility(View.GONE);
				}
			}
			del.setOnClickListener(new DeleteCommentClickListener(this,pos));

			// The final row shows main_load while the activity has more pages. pos is compared
			// against instance.comments, not this adapter's list.
			if (instance.pageCount < instance.itemCount) {
				if (pos == instance.comments.length() - 1) {
					View loading = v.findViewById(R.id.main_load);
					if (loading != null) {
						loading.setVisibility(View.VISIBLE);

						this.loading = loading;
					}

				}
			}

			v.setOnClickListener(new CommentItemClickListener(this,cdt,nick,pos));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return v;
	}

	@Override
	public int getCount() {
		// Requires list to be non-null.
		return list.length();
	}

	@Override
	public JSONObject getItem(int pos) {
		// Returns null, after printing the exception, when pos is out of range or the entry is not
		// an object.
		JSONObject obj = null;
		try {
			obj = list.getJSONObject(pos);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	@Override
	public long getItemId(int pos) {
		// The position doubles as the item id.
		return pos;
	}

	/**
	 * Fills a qacomment_list row. Unlike getCommentList, it colors the name by sex and shows vip
	 * and the agreed count; it has no floor, images, praise, block or delete controls.
	 */
	public View getQACommentList(View v, int pos) {
		// Long-press popups are attached only when the activity has a non-empty uid; without one
		// the popup can't open from these rows.
		if (!TextUtils.isEmpty(instance.getUid())) {
			v.setOnLongClickListener(new ShowPopOnLongClickListener(this,pos));
			/* 只有登录的才显示 */
			v.findViewById(R.id.comment_user_right)
					.setOnLongClickListener(new ShowPopOnLongClickListener(this,pos));
			v.findViewById(R.id.comment_user_photo)
					.setOnLongClickListener(new ShowPopOnLongClickListener(this,pos));
			v.findViewById(R.id.comment_user_name)
					.setOnLongClickListener(new ShowPopOnLongClickListener(this,pos));
			v.findViewById(R.id.user_level)
					.setOnLongClickListener(new ShowPopOnLongClickListener(this,pos));
			v.findViewById(R.id.comment_date)
					.setOnLongClickListener(new ShowPopOnLongClickListener(this,pos));
			v.findViewById(R.id.comment_local)
					.setOnLongClickListener(new ShowPopOnLongClickListener(this,pos));
			v.findViewById(R.id.comment_content)
					.setOnLongClickListener(new ShowPopOnLongClickListener(this,pos));
			v.findViewById(R.id.comment_reply_img)
					.setOnLongClickListener(new ShowPopOnLongClickListener(this,pos));
		}

		try {
			JSONObject cdt = getItem(pos);
			final String nick = cdt.getString("nickname");
			final String uid = cdt.getString("uid");

			SimpleDraweeView photo = (SimpleDraweeView) v
					.findViewById(R.id.comment_user_photo);
			photo.setImageURI(Uri.parse(cdt.getString("thumb")));
			photo.setOnClickListener(new QaPhotoClickListener(this,uid));
			// vip is optional. user_vip shows only for value 1, and when the key is absent the
			// badge keeps its earlier visibility.
			if (cdt.has("vip")) {
				try {
					String vip = cdt.getString("vip");
					if (vip.equals("1")) {
						v.findViewById(R.id.user_vip).setVisibility(View.VISIBLE);
					} else {
						v.findViewById(R.id.user_vip).setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			TextView tv = (TextView) v.findViewById(R.id.comment_user_name);
			tv.setText(cdt.getString("nickname"));
			tv.setOnClickListener(new QaNameClickListener(this,uid));

			// The name color depends on sex: #55acee for male, #ee5587 for female, and #606060 for
			// anything else.
			if (cdt.getString("sex").equals("男")) {
				tv.setTextColor(Color.parseColor("#55acee"));
			} else if (cdt.getString("sex").equals("女")) {
				tv.setTextColor(Color.parseColor("#ee5587"));
			} else {
				tv.setTextColor(Color.parseColor("#606060"));
			}

			TextView level = (TextView) v.findViewById(R.id.user_level);
			level.setText("LV" + cdt.getString("level"));
			TextView date = (TextView) v.findViewById(R.id.comment_date);
			date.setText(cdt.getString("date"));

			TextView local = (TextView) v.findViewById(R.id.comment_local);
			if (cdt.has("local")) {
				local.setText(cdt.getString("local"));
			}
			// 同感数量
			TextView feel_num = (TextView) v
					.findViewById(R.id.comment_feel_num);
			String agreed = cdt.getString("agreed");
			// An empty or "0" agreed value shows nothing, so only positive counts appear;
			// QaFeelCallback increments this stored value.
			if (TextUtils.isEmpty(agreed) || agreed.equals("0")) {
				feel_num.setText("");
			} else {
				feel_num.setText(agreed);
			}
			// The agree button posts a vote for this position; QaFeelCallback then updates the
			// stored count and redraws.
			v.findViewById(R.id.comment_ll_feel).setOnClickListener(new QaFeelClickListener(this,pos));
			TextView content = (TextView) v.findViewById(R.id.comment_content);
			instance.setHtmlText(content, cdt.getString("content"));
			content.setOnClickListener(new QaContentClickListener(this,cdt,nick,pos));
			View comment_reply_img = v.findViewById(R.id.comment_reply_img);
			LinearLayout comment_reply_btn = (LinearLayout) v
					.findViewById(R.id.comment_reply_btn);

			LinearLayout comment_reply = (LinearLayout) v
					.findViewById(R.id.comment_reply);
			comment_reply_img.setVisibility(View.GONE);
			comment_reply_btn.setVisibility(View.GONE);
			comment_reply.removeAllViews();

			JSONArray reply_list = cdt.getJSONArray("reply_list");

			if (reply_list != null) {
				for (int i = 0; i < reply_list.length(); i++) {
					final JSONObject obj = reply_list.getJSONObject(i);
					final String rnick = obj.getString("nickname");

					View one = LayoutInflater.from(instance).inflate(
							R.layout.comment_reply, null);
					one.setOnClickListener(new QaReplyClickListener(this,cdt,obj,rnick,pos));
					TextView user = (TextView) one
							.findViewById(R.id.comment_reply_user);
					user.setText(obj.getString("nickname") + " 回复 "
							+ obj.getString("replyname"));

					TextView cc = (TextView) one
							.findViewById(R.id.comment_reply_content);
					instance.setHtmlText(cc, obj.getString("content"));

					cc.setOnClickListener(new QaReplyContentClickListener(this,cdt,obj,rnick,pos));

					comment_reply.addView(one);
				}

				int rnum = cdt.getInt("reply_num");
				// Same rule as comment rows: the more button shows only when reply_num exceeds 3
				// and some replies are not loaded yet.
				if (rnum > 3) {
					if (reply_list.length() < rnum) {
						comment_reply_btn.findViewById(R.id.comment_reply_more)
								.setOnClickListener(new QaReplyMoreClickListener(this,cdt,pos,comment_reply_btn));

						comment_reply_btn.setVisibility(View.VISIBLE);
					} else {
						comment_reply_btn.setVisibility(View.GONE);
					}
				} else {
					comment_reply_btn.setVisibility(View.GONE);
				}

				if (cdt.getInt("reply_num") > 0) {
					comment_reply_img.setVisibility(View.VISIBLE);
				} else {
					comment_reply_img.setVisibility(View.GONE);
				}
				comment_reply.setVisibility(View.VISIBLE);
			} else {
				comment_reply.setVisibility(View.GONE);
				comment_reply_img.setVisibility(View.GONE);
				comment_reply_btn.setVisibility(View.GONE);
			}
			// Same last-row loading indicator as in comment rows, checked against
			// instance.comments.
			if (instance.pageCount < instance.itemCount) {
				if (pos == instance.comments.length() - 1) {
					View loading = v.findViewById(R.id.main_load);
					if (loading != null) {
						loading.setVisibility(View.VISIBLE);

						this.loading = loading;
					}

				}
			}
			v.setOnClickListener(new QaItemClickListener(this,cdt,nick,pos));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return v;
	}

	/**
	 * 得到圈子列表
	 */
	public View getTopicList(View v, int pos) {
		// Fills a topic_detail_item row. Most taps open NewsDetailActivity for the topic's tid,
		// and the praise, report and pin-label controls act on the topic.
		try {
			JSONObject cdt = getItem(pos);
			final String uid = cdt.getString("uid");
			final String ctid = cdt.getString("tid");
			final String nick = cdt.getString("nickname");
			SimpleDraweeView photo = (SimpleDraweeView) v
					.findViewById(R.id.comment_user_photo);
			photo.setImageURI(Uri.parse(cdt.getString("thumb")));
			photo.setOnClickListener(new TopicPhotoClickListener(this,uid));
			TextView tv = (TextView) v.findViewById(R.id.comment_user_name);
			tv.setText(cdt.getString("nickname"));
			tv.setOnClickListener(new TopicNameClickListener(this,uid));
			ImageView sex = (ImageView) v.findViewById(R.id.comment_sex);
			if (cdt.getString("sex").equals("男")) {
				sex.setImageResource(R.drawable.man);
			} else if (cdt.getString("sex").equals("女")) {
				sex.setImageResource(R.drawable.woman);
			} else {
				sex.setImageBitmap(null);
			}

			TextView level = (TextView) v.findViewById(R.id.user_level);
			level.setText("LV" + cdt.getString("level"));
			TextView date = (TextView) v.findViewById(R.id.comment_date);
			date.setText(cdt.getString("date"));

			TextView local = (TextView) v.findViewById(R.id.comment_local);
			// Unlike the other layouts, local is required here, so a missing key ends the binding.
			local.setText(cdt.getString("local"));

			TextView floor = (TextView) v.findViewById(R.id.comment_floor);
			// The floor label acts as a pin toggle shown only while instance.isLoading is true. A
			// nonzero is_top shows the pin text on the f60 background; zero shows the unpin text
			// on the ccc background. A tap sends cid to loadTopicOptions.
			if (instance.isLoading) {
				if (cdt.getInt("is_top") != 0) {
					floor.setBackgroundResource(R.drawable.radio_btn_radio_f60);
					floor.setText("置顶");
				} else {
					floor.setBackgroundResource(R.drawable.radio_btn_radio_ccc);
					floor.setText("取消置顶");
				}
				final int _cid = cdt.getInt("cid");
				floor.setOnClickListener(new TopicFloorClickListener(this,_cid));
				floor.setVisibility(View.VISIBLE);
			} else {
				floor.setVisibility(View.GONE);
			}
			TextView content = (TextView) v.findViewById(R.id.comment_content);

			instance.setHtmlText(content, cdt.getString("content"));

			content.setOnClickListener(new TopicContentClickListener(this,ctid));

			View imgView = v.findViewById(R.id.comment_list_img);
			imgView.setOnClickListener(new TopicImgClickListener(this,ctid));
			imgView.setVisibility(View.GONE);
			JSONArray arr = cdt.getJSONArray("img");
			JSONArray yarr = cdt.getJSONArray("yimg");
			// Same three-slot thumbnail logic as comment rows, but sized by DataX.topicImageSize.
			if (arr != null){
                String imgs[] = new String[arr.length()];
                String yimgs[] = new String[yarr.length()];
                for (int i = 0; i < imgs.length; i++) {
                    imgs[i] = arr.getString(i);
                    yimgs[i] = yarr.getString(i);
                }
                int pics[] = { R.id.comment_list_img_1, R.id.comment_list_img_2,
                        R.id.comment_list_img_3 };

                for (int i = 0; i < pics.length; i++) {
                    SimpleDraweeView img = (SimpleDraweeView) v.findViewById(pics[i]);
                    if (i < imgs.length) {
                        ViewGroup.LayoutParams params = img.getLayoutParams();
                        params.height = DataX.topicImageSize;
                        params.width = DataX.topicImageSize;
                        img.setLayoutParams(params);
                        img.setVisibility(View.VISIBLE);
                        img.setImageURI(Uri.parse(imgs[i]));
                        img.setOnClickListener(new TopicImageClickListener(this,yimgs,i));
                        img.setVisibility(View.VISIBLE);
                    } else {
                        img.setVisibility(View.GONE);
                    }
                }
                imgView.setVisibility(View.VISIBLE);
            } else {
                imgView.setVisibility(View.GONE);
            }

			TextView praiseNumView = (TextView) v
					.findViewById(R.id.comment_praise_num);
			praiseNumView.setText(String.valueOf(cdt.getInt("praise_num")));
			// Topic praise compares against the item's own praise_num, not the activity's comments
			// array.
			v.findViewById(R.id.praise_btn).setOnClickListener(new TopicPraiseClickListener(this,cdt,praiseNumView));
			TextView comment_list_num = (TextView) v
					.findViewById(R.id.comment_list_num);
			// Topic rows show comment_num where comment rows show reply_num.
			comment_list_num
					.setText(String.valueOf(cdt.getInt("comment_num")));
			v.findViewById(R.id.comment_btn).setOnClickListener(new TopicCommentClickListener(this,ctid));
			v.findViewById(R.id.report_btn).setOnClickListener(new TopicReportClickListener(this,ctid));
			if (instance.pageCount < instance.itemCount) {
				if (pos == instance.comments.length() - 1) {
					View loading = v.findViewById(R.id.main_load);
					if (loading != null) {
						loading.setVisibility(View.VISIBLE);
						this.loading = loading;
					}
				}
			}
			v.setOnClickListener(new TopicItemClickListener(this,ctid));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return v;
	}

	@Override
	public View getView(final int pos, View v, ViewGroup parent) {
		// getItem must return non-null here. Placeholder rows are inflated anew on each call and
		// the recycled view is discarded (so is a recycled placeholder under a comment). Any xml
		// other than the three known layouts returns the inflated view unbound.
		JSONObject cdt = getItem(pos);
		if (!cdt.has("uid")) {
			v = LayoutInflater.from(instance).inflate(R.layout.no_comment, null);
			
			v.setOnClickListener(new NoCommentClickListener(this));
		} else {
			if (v == null || v.findViewById(R.id.comment_content) == null) {
				v = LayoutInflater.from(instance).inflate(xml, null);
			}

			// Each binder returns the same view it was given, filled in.
			if (xml == R.layout.topic_detail_item) {
				return getTopicList(v, pos);
			} else if (xml == R.layout.comment_list) {
				return getCommentList(v, pos);
			} else if (xml == R.layout.qacomment_list) {
				return getQACommentList(v, pos);
			}
		}

		return v;
	}

	public void onItemUserClick(int i) {
		// While loadingMore is set, a call only clears the flag and opens nothing; otherwise a
		// non-empty uid opens that user's page.
		if (instance.loadingMore) {
			instance.loadingMore = false;
		} else {
			try {
				String uid = getItem(i).getString("uid");
				if (uid != null && uid.length() > 0) {
					instance.openMyMainById(uid);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsQA(boolean isQA) {
		this.isQA = isQA;
	}

	/**
	 * Popup entry that posts the adapter id and the comment's id to the best-answer URL.
	 */
	public static class BestOnClickListener implements View.OnClickListener
	{
		final CommentAdapter adapter;
		public int position;

		public BestOnClickListener(CommentAdapter adapter, int pos)
		{
			this.adapter = adapter;
			this.position = pos;
		}

		@Override
		public void onClick(View v)
		{
			this.adapter.popupWindow.dismiss();
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", this.adapter.id);
			try
			{
				// If the comment id can't be read, comment_id is left out of the map.
				map.put("comment_id", this.adapter.getItem(this.position).getString("id"));
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			this.adapter.instance.postHttpDataAs(this.adapter.instance.getString(R.string.url_qa_best), map, DortaTorData.class,
					new Callback(this));
		}

		/**
		 * Shows the success toast only for res 1, and the failure toast for any other res; a null
		 * obj shows nothing.
		 */
		static class Callback implements JsonCallback
		{
			private final BestOnClickListener parent;

			Callback(BestOnClickListener listener)
			{
				this.parent = listener;
			}

			@Override
			public void callBack(Object obj, JSONObject jobj)
			{
				DortaTorData data = (DortaTorData)obj;
				if (data != null)
				{
					if (data.res == 1)
					{
						this.parent.adapter.instance.showToast("设置最佳答案成功");
						return;
					}
					this.parent.adapter.instance.showToast("设置最佳答案失败");
					return;
				}
			}
		}
	}

	/**
	 * Popup version of blocking: it reads the uid by position and flips the tag and text of the
	 * popup entry itself. BlockClickListener does the same from the row's report button.
	 */
	public static class BlackOnClickListener
		implements View.OnClickListener
	{
		final CommentAdapter adapter;
		int position;

		BlackOnClickListener(CommentAdapter adapter, int pos)
		{
			this.adapter = adapter;
			this.position = pos;
		}

		@Override
		public void onClick(final View v)
		{
			// The popup is dismissed before the login check, so a signed-out user loses it too.
			this.adapter.popupWindow.dismiss();
			if (DataX.currentUser == null)
			{
				DataX.loginHelper.openLogin();
				return;
			}
			String duid = "";
			try
			{
				duid = this.adapter.getItem(this.position).getString("uid");
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			this.adapter.instance.showLoading(null, R.id.detail);
			final String url = this.adapter.instance.getString(R.string.url_shield);
			Map<String, String> map = new HashMap<String, String>();
			map.put("duid", duid);
			// As in BlockClickListener, the entry's tag decides the type: null sends 1, anything
			// else sends 2.
			if (v.getTag() == null)
				map.put("type", "1");
			else
				map.put("type", "2");
			this.adapter.instance.postHttpDataAs(url, map, DortaTorData.class,
					new Callback(this, v));
		}

		/**
		 * Same result handling as BlockCallback, except that only the text changes and the uid is
		 * looked up again by position when the reply arrives.
		 */
		static class Callback
			implements JsonCallback
		{
			private final BlackOnClickListener parent;
			private final View v;

			Callback(BlackOnClickListener listener, View view)
			{
				this.parent = listener;
				this.v = view;
			}

			@Override
			public void callBack(Object obj, JSONObject jobj)
			{
				this.parent.adapter.instance.hideLoading((RelativeLayout)null, R.id.detail);
				if (obj != null)
				{
					try
					{
						// The clicked view itself is used as the TextView whose text flips.
						TextView txt = (TextView)this.v;
						if (this.v.getTag() == null)
						{
							this.parent.adapter.instance.showToast("已拉黑");
							txt.setText("恢复");
							this.v.setTag("on");
							DataX.blockedUsers.put(this.parent.adapter.getItem(this.parent.position).getString("uid"), "");
							return;
						}
						this.parent.adapter.instance.showToast("已恢复");
						txt.setText("拉黑");
						this.v.setTag(null);
						DataX.blockedUsers.remove(this.parent.adapter.getItem(this.parent.position).getString("uid"));
						return;
					}
					catch (JSONException e)
					{
						e.printStackTrace();
						return;
					}
				}
				if (jobj != null)
				{
					// A res that can't be read becomes 0 and shows the generic failure toast.
					int res;
					try
					{
						res = jobj.getInt("res");
					}
					catch (JSONException e)
					{
						e.printStackTrace();
						res = 0;
					}
					switch (res)
					{
						case 0:
							this.parent.adapter.instance.showToast("操作失败");
							break;
						case 2:
							this.parent.adapter.instance.showToast("已经被拉黑了");
							break;
						default:
							break;
					}
				}
				else
				{
					this.parent.adapter.instance.showToast("操作失败");
				}
			}
		}
	}

	/**
	 * Opens the activity's report dialog with type comment and the comment's id. Signed-out users
	 * get the activity's own openLogin rather than DataX.loginHelper.
	 */
	public static class ReportOnClickListener
		implements View.OnClickListener
	{
		final CommentAdapter adapter;
		private int position;

		public ReportOnClickListener(CommentAdapter adapter, int pos)
		{
			this.adapter = adapter;
			this.position = pos;
		}

		@Override
		public void onClick(View v)
		{
			this.adapter.popupWindow.dismiss();
			if (DataX.currentUser == null)
			{
				this.adapter.instance.openLogin();
				return;
			}
			try
			{
				this.adapter.instance.showReportDialog("comment", this.adapter.getItem(this.position).getString("id"));
				return;
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}

	public static class ShowPopOnLongClickListener
		implements View.OnLongClickListener
	{
		final CommentAdapter adapter;
		private int position;

		public ShowPopOnLongClickListener(CommentAdapter adapter, int pos)
		{
			this.adapter = adapter;
			this.position = pos;
		}

		@Override
		public boolean onLongClick(View v)
		{
			this.adapter.showPopupWindow(this.position);
			// Returning false leaves the long press unconsumed.
			return false;
		}
	}
}
