/*
 * Backs a comment list from a fastjson array, building one row per comment with avatar, name, sex
 * badge, date, location, HTML content, like count and a nested list of replies. Clicking a row,
 * its content or a reply calls InitInputEvent, which stores the target comment and reply, sets a
 * reply hint and opens the keyboard; the host reads those targets back through the getters. Liking
 * and deleting go through the host's HTTP helpers and, on success, change the shared data array
 * and call notifyDataSetChanged to rebind. A "more replies" control fetches the first page of
 * replies and appends them to the row.
 */
package com.dortator.orange.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dortator.orange.DataX;
import com.dortator.orange.PlainJsonCallback;
import com.dortator.orange.DortaTor;
import com.dortator.orange.R;
import com.dortator.orange.util.EmoticonsEditText;
import com.dortator.orange.util.PortalView;
import com.dortator.orange.util.XhsEmoticonsKeyBoard;

import java.util.HashMap;
import java.util.Map;

public class DetailCommentAdapter extends BaseAdapter {
	private String TAG = DetailCommentAdapter.class.getSimpleName();
	DortaTor instance;
	JSONArray data;
	String muid;
	/**
	 * Every reply click handler here sets this to 1 before opening the input; the host reads it
	 * through getComment_type.
	 */
	int comment_type = 0;
	/**
	 * Comment the open input replies to, set by InitInputEvent and set to null when the input is
	 * dismissed.
	 */
	private JSONObject commentdata = null;

	/**
	 * Specific reply being answered; null when the user replies to the top-level comment itself.
	 */
	private JSONObject replydata = null;

	/**
	 * List position of the comment the input targets, or -1 once the input has been dismissed.
	 */
	private int comment_position;
	private EmoticonsEditText editText;
	private XhsEmoticonsKeyBoard ekBar;

	public DetailCommentAdapter(DortaTor instance, JSONArray data) {
		this.instance = instance;
		this.data = data;
	}
	/**
	 * A non-null comment opens the reply input and a null comment closes it. The target fields and
	 * the editor references are updated before the footer lookup, so they change even when the
	 * footer is not found and no view is touched.
	 */
	final void InitInputEvent(final JSONObject comment,final JSONObject reply,String HintText,
			final int positon) {
		commentdata = comment;
		replydata = reply;
		final View detail_footer = instance.findViewById(R.id.detail_footer);
		ekBar = (XhsEmoticonsKeyBoard) instance.findViewById(R.id.ek_bar);
		editText =ekBar.getEtChat();
		if (detail_footer != null) {
			final View input = instance.findViewById(R.id.input);
			if (comment != null) {
				editText.setText("");
				editText.setHint(HintText);
				comment_position = positon;
				editText.requestFocus();
				instance.showKeyboard(editText);
				// Any ACTION_DOWN on the input overlay closes it by calling this method again with
				// nulls. Returning true consumes every touch, so nothing behind the overlay
				// receives it while it is visible.
				input.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							InitInputEvent(null, null, null, -1);
						}
						return true;
					}
				});
				input.setVisibility(View.VISIBLE);
			} else {
				// Restores the default hint and sets the position to -1, so no reply target
				// remains after dismissal.
				instance.hideKeyboard(editText);
				editText.setHint(R.string.str_comment);
				input.setVisibility(View.GONE);
				editText.clearFocus();
				comment_position = -1;
				editText.setText("");
			}

		}
	}

	public int getComment_type() {
		return comment_type;
	}

	public JSONObject getCommentdata() {
		return commentdata;
	}

	@Override
	public int getCount() {
		// A null array is shown as an empty list.
		if (data == null) {
			return 0;
		}
		return data.size();
	}

	@Override
	public Object getItem(int pos) {
		// Returns null when the array is null or the entry cannot be read as an object.
		JSONObject result = null;
		try {
			if (data != null) {
				result = data.getJSONObject(pos);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public long getItemId(int i) {
		// The item id is just the position, so ids shift when a comment is removed.
		return i;
	}

	public JSONObject getReplydata() {
		return replydata;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewgroup) {
		// Rows are bound only when the array has entries; otherwise the recycled view is returned
		// as given.
		if (data.size() > 0) {
			final JSONObject jsonObject = data.getJSONObject(i);
			final ViewHolder viewHolder;
			// Standard holder recycling: ViewUtils.inject fills the @ViewInject fields once, and
			// the holder is kept in the view's tag.
			if (view == null) {
				view = LayoutInflater.from(instance).inflate(
						R.layout.detail_comment_item, null);
				viewHolder = new ViewHolder();
				ViewUtils.inject(viewHolder, view);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			// A null entry returns the row without rebinding, so a recycled row keeps whatever it
			// last showed.
			if (jsonObject == null) {
				return view;
			}
			// Expects "vip" and later "sex" as strings; equals is called on the value directly, so
			// these keys must be present.
			if(jsonObject.getString("vip").equals("1")){
				viewHolder.thumb.setVip(true);
			}else{
				viewHolder.thumb.setVip(false);
			}

			 viewHolder.thumb.setImageURI(jsonObject.getString("thumb"),jsonObject.getString("uid"));

			viewHolder.comment_user_name.setText(jsonObject
					.getString("nickname"));
			// The badge is made visible first because a recycled row may have hidden it. An empty
			// sex hides it, and any value other than the two checked keeps the previous image.
			viewHolder.comment_user_sex.setVisibility(View.VISIBLE);
			if (jsonObject.getString("sex").equals("")) {
				viewHolder.comment_user_sex.setVisibility(View.GONE);
			} else if (jsonObject.getString("sex").equals("女")) {
				viewHolder.comment_user_sex
						.setImageURI(Uri
								.parse("res://com.dortator.orange.adapter/2130837541"));
			} else if (jsonObject.getString("sex").equals("男")) {
				viewHolder.comment_user_sex
						.setImageURI(Uri
								.parse("res://com.dortator.orange.adapter/2130837540"));
			}
			viewHolder.comment_date.setText(jsonObject.getString("date"));
			// The location is cleared when absent so a recycled row does not show another
			// comment's location.
			if (jsonObject.containsKey("local")) {
				String localstr = jsonObject.getString("local");
				viewHolder.comment_local.setText(localstr);
			} else {
				viewHolder.comment_local.setText("");
			}
			instance.setHtmlText(viewHolder.comment_content,
					jsonObject.getString("content"));
			// Logged-out users are sent to login. Otherwise the input opens against this comment
			// with no reply target, using the comment author's nickname in the hint.
			viewHolder.comment_content.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					if (DataX.currentUser ==null) {
						DataX.currentActivity.openLogin();
					} else {
						comment_type = 1;
						InitInputEvent(jsonObject, null, "回复 "
								+ jsonObject.getString("nickname") + "：", i);
					}
				}
			});
			// Only "1" and "0" choose the like icon; a missing key or any other value leaves the
			// icon from the previous binding.
			if (jsonObject.containsKey("astatus")) {
				if (jsonObject.getString("astatus").equals("1")) {
					viewHolder.comment_iv_feel
							.setImageURI(Uri
									.parse("res://com.dortator.orange/2130837507"));
				} else if (jsonObject.getString("astatus").equals("0")) {
					viewHolder.comment_iv_feel
							.setImageURI(Uri
									.parse("res://com.dortator.orange/2130837506"));
				}
			}
			// A new listener is made on each bind so the captured position matches the row being
			// shown.
			viewHolder.comment_ll_feel
					.setOnClickListener(new FellOnClickListener(this, i));
			viewHolder.comment_feel_num
					.setText(jsonObject.getString("agreed"));

			// The async "more replies" callback compares against this tag to detect that the row
			// was recycled for another comment.
			viewHolder.comment_reply.setTag(jsonObject);
			if (jsonObject.containsKey("reply_list")) {
				if (jsonObject.getJSONArray("reply_list").size() == 0) {
					viewHolder.replay_line.setVisibility(View.GONE);
					viewHolder.comment_reply.setVisibility(View.GONE);

					if (viewHolder.comment_reply.getChildCount() > 0) {
						viewHolder.comment_reply.removeAllViews();

					}
					viewHolder.comment_reply_more.setVisibility(View.GONE);
				} else {
					viewHolder.replay_line.setVisibility(View.VISIBLE);
					viewHolder.comment_reply.setVisibility(View.VISIBLE);

					// Replies are rebuilt from scratch on every bind: old child views are removed,
					// then one layout is inflated per entry in reply_list.
					JSONArray comment_reply_datas = new JSONArray();
					if (viewHolder.comment_reply.getChildCount() > 0) {
						viewHolder.comment_reply.removeAllViews();
					}
					comment_reply_datas = jsonObject.getJSONArray("reply_list");
					for (int k = 0; k < comment_reply_datas.size(); k++) {
						View layout = LayoutInflater.from(instance).inflate(
								R.layout.comment_reply_new, null);
						final JSONObject reply = comment_reply_datas
								.getJSONObject(k);
						TextView replyView = (TextView) layout
								.findViewById(R.id.comment_reply_content);
						// Shown as the author's nickname, the reply word, the replied-to name, a
						// colon and the content, rendered as HTML by the host.
						String content = reply.getString("nickname")
								+ " 回复 "
								+ reply.getString("replyname")
								+ "："
								+ reply.getString("content");
						instance.setHtmlText(replyView, content);
						// Passes both the comment and the reply, so replydata records which reply
						// is answered; the hint names the reply's author.
						replyView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if (DataX.currentUser == null) {
									DataX.currentActivity.openLogin();
								} else {
									comment_type = 1;
									InitInputEvent(jsonObject, reply, "回复 "
											+ reply.getString("nickname") + "：", i);
								}
							}
						});

						viewHolder.comment_reply.addView(layout);
					}

					// Hidden when the server total is at most 3 or no larger than the replies
					// already shown. Example: reply_num 5 with 3 loaded shows the button;
					// reply_num 3 hides it whatever was loaded.
					if (jsonObject.getInteger("reply_num") <= 3
							|| jsonObject.getInteger("reply_num") <= comment_reply_datas
									.size()) {
						viewHolder.comment_reply_more.setVisibility(View.GONE);
					} else {
						viewHolder.comment_reply_more
								.setVisibility(View.VISIBLE);
						viewHolder.comment_reply_more
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(final View v) {
										instance.showLoading(null, R.id.detail);
										String url = instance.getString(R.string.url_comment_reply);

										// Always requests page 1; e.g. id 42 gives the base URL
										// followed by "&id=42&page=1".
										url += "&id=" + jsonObject.getString("id") + "&page=" + 1;

										instance.getHttpData(url,new PlainJsonCallback(){
											@Override
											public void callBack(JSONObject json) {
												instance.hideLoading((RelativeLayout) null,R.id.detail);
												// Identity check against the tag: if the row was
												// rebound to another comment while the request was
												// running, the response is dropped.
												if (viewHolder.comment_reply.getTag() != jsonObject) {
													return;
												}
												if (json != null) {
													// Any non-null response hides the button. The
													// fetched replies are added after the existing child
													// views, which are not removed, and each gets the
													// same click behaviour as the inline replies.
													viewHolder.comment_reply_more.setVisibility(View.GONE);
													if (json.getString("res").equals("1")) {
														JSONArray comment_reply_datas = new JSONArray();
														if (json.containsKey("lists")) {
															comment_reply_datas = json.getJSONArray("lists");
															for (int k = 0; k < comment_reply_datas.size(); k++) {
																View layout = LayoutInflater.from(instance).inflate(
																		R.layout.comment_reply_new, null);
																final JSONObject reply = comment_reply_datas.getJSONObject(k);
																TextView replyView = (TextView) layout.findViewById(R.id.comment_reply_content);
																String content = reply.getString("nickname")+ " 回复 "+ reply.getString("replyname")+ "："+ reply.getString("content");
																instance.setHtmlText(replyView, content);
																replyView.setOnClickListener(new View.OnClickListener() {
																	@Override
																	public void onClick(View view) {
																		if (DataX.currentUser == null) {
																			DataX.currentActivity.openLogin();
																		} else {
																			comment_type = 1;
																			InitInputEvent(jsonObject, reply, "回复 "
																					+ reply.getString("nickname") + "：", i);
																		}
																	}
																});

																viewHolder.comment_reply.addView(layout);
															}
														}
													}
												}else{
													// A null response means no data could be loaded, so
													// the host shows a toast.
													instance.showToast(instance.getString(R.string.pop_nodata));
												}
											}
										});

									}
								});
					}
				}
			}
			// Clicking anywhere on the row behaves like clicking the comment content.
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					if (DataX.currentUser == null) {
						DataX.currentActivity.openLogin();
					} else {
						comment_type = 1;
						InitInputEvent(jsonObject, null, "回复 "
								+ jsonObject.getString("nickname") + "：", i);
					}
				}
			});
			// A long press may offer deletion, subject to the checks in DelOnLongClickListener.
			view.setOnLongClickListener(new DelOnLongClickListener(this, i));
		}
		return view;
	}

	/**
	 * Reuses a popup in the host layout and replaces its OK listener on every call, so confirming
	 * deletes the position passed in last. Nothing happens if the popup is not in the layout.
	 */
	public void popDel(final int i) {
		final RelativeLayout popup_del = (RelativeLayout) instance.findViewById(R.id.pop_del);
		if (popup_del != null) {
			TextView text = (TextView) popup_del.findViewById(R.id.toast_text);
			text.setText("是否删除这条评论？");
			TextView ok = (TextView) popup_del.findViewById(R.id.bt_ok);
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					popup_del.setVisibility(View.GONE);
					removeComment(i);
				}
			});
			View no = popup_del.findViewById(R.id.bt_no);
			no.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					popup_del.setVisibility(View.GONE);
				}
			});
			popup_del.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Toggles the like on comment i. An astatus of "0" sends reset "1" and "1" sends reset "0";
	 * any other value sends no reset field. On res "1" the local entry is flipped, e.g. agreed 4
	 * with astatus "0" becomes agreed 5 with astatus "1".
	 */
	public void postFell(final int i, final View v) {
		if (DataX.currentUser == null) {
			instance.openLogin();
		} else {
			final JSONObject jsonObject = data.getJSONObject(i);
			String posturl = instance.getString(R.string.url_circle_agree);
			Map<String, String> redata = new HashMap<String, String>();

			redata.put("type", "comment");
			redata.put("id", jsonObject.getString("id"));
			redata.put("agreed", "1");
			redata.put("duid", jsonObject.getString("uid"));

			// Captured before the request, so the callback adjusts the count by the state at click
			// time and not by later changes.
			final String astatus = jsonObject.getString("astatus");
			if (astatus.equals("0")) {
				redata.put("reset", "1");
			} else if (astatus.equals("1")) {
				redata.put("reset", "0");
			}
			instance.showLoading(null, R.id.detail);
			instance.postHttpData(posturl, redata,new PlainJsonCallback(){
				@Override
				public void callBack(JSONObject json) {
					instance.hideLoading((RelativeLayout)null,R.id.detail);
					if (json != null) {
						// Error "404" starts the host's verification flow, and a result of "403"
						// also shows the verification dialog first; the like state is left
						// unchanged.
						if (json.containsKey("error")
								&& json.getString("error").equals("404")) {
							if (json.containsKey("result")
									&& json.getString("result").equals("403")) {
								instance.showVerifyDialog("二次验证", 403);
							}
							instance.startVerification("publishtopicactivity");
						} else if (json.getString("res").equals("1")) {
							if (astatus.equals("0")) {
								jsonObject.put("astatus", "1");
								jsonObject.put("agreed", jsonObject.getIntValue("agreed") + 1);
							} else if (astatus.equals("1")) {
								jsonObject.put("astatus", "0");
								jsonObject.put("agreed", jsonObject.getIntValue("agreed") - 1);
							}
							// The animation plays on the clicked like view, then
							// notifyDataSetChanged rebinds the icon and count from the updated
							// entry.
							Animation anim = AnimationUtils.loadAnimation(instance, R.anim.scale_agree);
							v.startAnimation(anim);
							notifyDataSetChanged();
						}
					}

				}
			});
		}
	}

	/**
	 * Reads the comment id before the request and, on res "1", removes index i from the shared
	 * array. The index is the one captured when the row was bound.
	 */
	public void removeComment(final int i) {
		instance.showLoading(null, R.id.my_main);
		final String id = data.getJSONObject(i).getString("id");
		String url = instance.getString(R.string.url_del);
		instance.getHttpData(url+"&type=comment&id="+id,new PlainJsonCallback(){
			@Override
			public void callBack(JSONObject json) {
				instance.hideLoading((RelativeLayout) null, R.id.my_main);
				if (json != null && json.getString("res").equals("1")) {
					data.remove(i);
					notifyDataSetChanged();
					instance.showToast("删除评论成功");
				} else {
					instance.showToast("删除评论失败");
				}
			}
		});


	}

	public void setComment_type(int comment_type) {
		this.comment_type = comment_type;
	}

	public void setCommentdata(JSONObject commentdata) {
		this.commentdata = commentdata;
	}

	/**
	 * Compared during a long press against the host's uid to decide whether deletion is offered.
	 */
	public void setMuid(String muid) {
		this.muid = muid;
	}

	public void setReplydata(JSONObject replydata) {
		this.replydata = replydata;
	}

	static class ViewHolder {
		
		
		@ViewInject(R.id.commentwriter_thumb)
		PortalView thumb;
	
		@ViewInject(R.id.comment_user_name)
		TextView comment_user_name;

		@ViewInject(R.id.comment_local)
		TextView comment_local;

		@ViewInject(R.id.comment_user_sex)
		SimpleDraweeView comment_user_sex;

		@ViewInject(R.id.comment_date)
		TextView comment_date;

		@ViewInject(R.id.comment_content)
		TextView comment_content;

		@ViewInject(R.id.comment_iv_feel)
		SimpleDraweeView comment_iv_feel;

		@ViewInject(R.id.comment_feel_num)
		TextView comment_feel_num;

		@ViewInject(R.id.comment_ll_feel)
		LinearLayout comment_ll_feel;

		@ViewInject(R.id.comment_reply)
		LinearLayout comment_reply;

		@ViewInject(R.id.comment_reply_more)
		TextView comment_reply_more;

		@ViewInject(R.id.replay_line)
		View replay_line;

	}

	/**
	 * Carries the row position into postFell along with the clicked view, which becomes the target
	 * of the like animation.
	 */
	public static class FellOnClickListener implements View.OnClickListener {
		final DetailCommentAdapter adapter;
		int position;

		public FellOnClickListener(DetailCommentAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			adapter.postFell(this.position, view);
		}
	}

	/**
	 * Long-press handler for a comment row. Logged-out users get false, so the long press is not
	 * consumed. Logged-in users always get true, but the delete popup opens only for managers
	 * ("1") or when the host's uid equals the adapter's muid.
	 */
	public static class DelOnLongClickListener implements View.OnLongClickListener {
		final DetailCommentAdapter adapter;
		int position;

		public DelOnLongClickListener(DetailCommentAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public boolean onLongClick(View view) {
			boolean result = false;
			if (DataX.currentUser != null) {
				if (DataX.currentUser.manager.equals("1")
						|| adapter.instance.getUid().equals(adapter.muid)) {
					adapter.popDel(this.position);
				}
				result = true;
			}
			return result;

		}
	}
}
