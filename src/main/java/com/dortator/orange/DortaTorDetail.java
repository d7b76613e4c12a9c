/*
 * Base screen for a detail page with a comment list. It holds a JSON array of comments that a
 * CommentAdapter shows in a pull-to-refresh list, and lets the user write comments or replies with
 * emoticons, links and photos, either in a footer input or in an emoticon keyboard. Sending
 * uploads the photos on a background thread, then addComment posts the text and puts the returned
 * comment into the array. showCommentInput sets the shared reply state (parentComment,
 * replyComment, replyIndex, isReplying), and addComment reads it, so a reply must be opened before
 * it is sent. initCommentList must run before any loading, because it creates the array and the
 * adapter; subclasses fill in the empty hooks such as onDetailLoaded, onCommentsRefresh and
 * onPageReset.
 */
package com.dortator.orange;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dortator.orange.adapter.CommentAdapter;
import com.dortator.orange.adapter.TextWatches;
import com.dortator.orange.data.Detail;
import com.dortator.orange.data.DortaTorData;
import com.dortator.orange.data.Reply;
import com.dortator.orange.util.BitmapLoader;
import com.dortator.orange.util.EmoticonsEditText;
import com.dortator.orange.util.XhsEmoticonsKeyBoard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DortaTorDetail extends DortaTor {

	/**
	 * Comment being replied to, set by showCommentInput; while it is null, addComment posts a new
	 * top-level comment.
	 */
	public JSONObject parentComment;
	public JSONObject replyComment;
	/**
	 * Index in comments of the comment being replied to; addComment overwrites that entry with the
	 * server's answer, and it is -1 outside reply mode.
	 */
	public int replyIndex;
	public boolean isReplying = false;
	/**
	 * Content type sent to the server: addComment sends "test" as "book", and deleteContent maps
	 * anything other than circle or qa to article.
	 */
	public String type;
	public String objId;
	public String topicId;
	/**
	 * Compared with the DataX topic constants in loadTopicOptions to choose where the comment
	 * array is taken from.
	 */
	public int commentMode;
	public String pageUrl;
	public String title;
	/**
	 * Id of the comment whose replies loadReplies last requested.
	 */
	public int commentId;
	public View emptyView = null;

	/**
	 * Paths of the photos to attach. onActivityResult replaces it with the picker's list, and it
	 * is cleared once a send has started.
	 */
	public ArrayList<String> photoPaths;
	public Detail detail;
	public PullToRefreshListView commentListView;
	public CommentAdapter commentAdapter;
	/**
	 * Set before onCommentsRefresh runs, so repeated last-item events start no second load while
	 * it stays true.
	 */
	public boolean isLoading = false;
	/**
	 * The array the adapter shows; loadTopicOptions swaps in the server's array and hands it to
	 * the adapter with setList.
	 */
	public JSONArray comments;

	/**
	 * Null on pages without the footer; showCommentInput uses that null to switch to the keyboard
	 * input.
	 */
	public EmoticonsEditText footerInput;
	/** The comment input and emoticon keyboard of pages that use the keyboard instead of the footer. */
	public EmoticonsEditText inputEditText;
	public XhsEmoticonsKeyBoard keyboard;
	XhsEmoticonsKeyBoard emoticonsKeyboard;


	/**
	 * Page and item totals taken from the server reply in loadTopicOptions.
	 */
	public int pageCount;
	public int itemCount;
	public int startIndex;
	public int endIndex;

	/**
	 * Posts a comment built from the text and the comma-joined image ids; the reply state decides
	 * whether it is a top-level comment or a reply.
	 */
	public void addComment(String str, String img) {
		debugLog("[addCommentData] imgs = " + img);
		Map<String, String> params = new HashMap<String, String>();

		// The "test" type is posted as "book"; every other type is posted unchanged.
		if (type.equals("test")) {
			params.put("type", "book");
		} else {
			params.put("type", type);
		}
		params.put("content", stripLinks(str));
		params.put("obj_id", objId);

		// Images go only with top-level comments. A reply sends the parent's id, uid and nickname
		// instead, plus the same three fields of replyComment when one specific reply was
		// answered.
		if (parentComment == null) {
			if (!TextUtils.isEmpty(img)) {
				params.put("img", img);
			}
		} else {
			// If a field is missing, the stack trace is printed and the post still goes out with
			// the fields gathered so far.
			try {
				params.put("parent_id", "" + parentComment.getString("id"));
				params.put("parent_uid", ""+parentComment.getString("uid"));
				params.put("parent_nickname", parentComment.getString("nickname"));

				if (replyComment != null) {
					params.put("reply_id", ""+replyComment.getString("id"));
					params.put("reply_uid", ""+replyComment.getString("uid"));
					params.put("reply_nickname", replyComment.getString("nickname"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		activity.showLoading(null, R.id.detail);

		activity.postHttpDataAs(
				activity.getString(R.string.url_add_comment),
				params,
				DortaTorData.class,
				new AsyncDortaTorCallback<DortaTorData>() {

					@Override
					public void onLoadJsonStart() {
					}
					@Override
					public void onLoadJsonFinish(DortaTorData data) {
						activity.hideLoading();
						int repliedAt = parentComment == null ? -1 : replyIndex;
						// A failed or empty response only hides the loading view; the input and
						// the list stay as they were.
						if (data != null && data.result) {
							JSONArray array = data.getJsonArray();
							if (array != null) {
								if (isReplying) {
									showCommentInput(null, null, null, -1);
								}
								showPhotoPreview(false);
								DataX.topicCommentCount++;
								// The server returns the stored comment as the first element of
								// its array.
								JSONObject  comment = array.optJSONObject(0);
								if (comment != null) {
									try {
										// A new comment goes first in the list the adapter shows
										// (in place of the "no comment" row); a reply comes back as
										// its comment, which takes its own place again.
										if (repliedAt >= 0) {
											comments.put(repliedAt, comment);
										} else {
											putFirst(comments, comment);
										}
										commentAdapter.notifyDataSetChanged();
										onAddCommentSuccess(comment);

										Intent intent=new Intent();  
								        Bundle bundle=new Bundle();   
								        bundle.putInt("position", -1);
								        // Result code 3000 gives the calling screen position -1
								        // and the reply_num of the returned comment.
								        bundle.putInt("count", (Integer) (comment.get("reply_num")));
								        intent.putExtras(bundle);
								        activity.setResult(3000, intent);   
								        debugLog("[notifyTopicCommentCount]");
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}
						}
					}
				});
	}

	/**
	 * Wires the footer: emoticon panel, photo strip, link-aware sending and closing the footer. It
	 * must run after the layout holding these views is set.
	 */
	@SuppressLint("WrongViewCast")
	public void initFooter() {
		footerInput = (EmoticonsEditText)findViewById(R.id.footer_input);
		footerInput.addTextChangedListener(new TextWatches(this, footerInput));
		// Focusing the input shows the options row and closes the image button, the photo strip
		// and the emoticon panel.
		footerInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				findViewById(R.id.detail_footer_opts).setVisibility(View.VISIBLE);
				findViewById(R.id.footer_btn_imgs).setVisibility(View.GONE);
				findViewById(R.id.footer_view_imgs).setVisibility(View.GONE);
				findViewById(R.id.footer_view_face).setVisibility(View.GONE);
			}
		});

		ImageButton footerBtnFace = (ImageButton)findViewById(R.id.footer_btn_face);
		footerBtnFace.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// The face button's tag marks the panel state: null means closed, so a tap opens
				// the panel and swaps in the keyboard icon; a second tap reopens the soft
				// keyboard.
				if (view.getTag() == null) {
					activity.hideKeyboard(footerInput);
					findViewById(R.id.footer_view_face).setVisibility(View.VISIBLE);
					findViewById(R.id.footer_btn_imgs).setVisibility(View.GONE);
					findViewById(R.id.footer_view_imgs).setVisibility(View.GONE);
					((ImageView)view).setImageResource(R.drawable.a_publish_topic_keyboard);
					view.setTag("on");
				} else {
					activity.showKeyboard(footerInput);
					
					findViewById(R.id.footer_view_face).setVisibility(View.GONE);
					((ImageView)view).setImageResource(R.drawable.a_publish_topic_face);
					view.setTag(null);
				}
			}
		});

		ImageButton footerBtnImgs = (ImageButton)findViewById(R.id.footer_btn_imgs);
		footerBtnImgs.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// This button only opens the strip; there is no branch that closes it again.
				boolean isOpen = "on".equals(view.getTag());
				if (!isOpen) {
					activity.hideKeyboard(footerInput);

					findViewById(R.id.footer_view_face).setVisibility(View.GONE);
					findViewById(R.id.footer_btn_face).setVisibility(View.VISIBLE);

					findViewById(R.id.footer_view_imgs).setVisibility(View.VISIBLE);

					((ImageView)findViewById(R.id.footer_btn_face)).setImageResource(R.drawable.a_publish_topic_face);
					((ImageView)view).setImageResource(R.drawable.look_images_ico_on);

					HorizontalScrollView photoScroll = (HorizontalScrollView)findViewById(R.id.footer_view_imgs);
					photoScroll.setVisibility(View.VISIBLE);
					photoScroll.setTag("on");
				}
			}
		});

		LinearLayout footerFacesContainer = (LinearLayout)findViewById(R.id.footer_view_face);
		for (int j = 0; j < footerFacesContainer.getChildCount(); j++) {
			LinearLayout childLayout = (LinearLayout)footerFacesContainer.getChildAt(j);
			for (int k = 0; k < childLayout.getChildCount(); k++) {
				ImageView faceImageView = (ImageView)childLayout.getChildAt(k);

				faceImageView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						String imageId = "";
						String tag = (String)view.getTag();
						// Emoticon tags are padded to three digits: tag "7" becomes "007", "42"
						// becomes "042", and "123" is kept as it is. The text gets the token
						// "[007]", and the drawable named "f007" is drawn over it.
						if (Integer.parseInt(tag) < 10) {
							imageId = "00" + tag;
						} else if (Integer.parseInt(tag) < 100) {
							imageId = "0" + tag;
						} else {
							imageId = tag;
						}

						SpannableStringBuilder stringBuilder = new SpannableStringBuilder(footerInput.getText());
						stringBuilder.insert(footerInput.getSelectionStart(), "[" + imageId + "]");
						int resId = DortaTorDetail.this.getResourceId("f" + imageId, "drawable");
						// The span starts at the cursor, where the token was just inserted, and
						// covers the five characters of the token.
						stringBuilder.setSpan(new ImageSpan(DortaTorDetail.this, resId), footerInput.getSelectionStart(), footerInput.getSelectionStart()
								+ ("[" + imageId + "]").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						footerInput.setText(stringBuilder);
						// Moves the cursor to just after the inserted token.
						footerInput.setSelection(footerInput.getSelectionStart() + ("[" + imageId + "]").length());
					}
				});

			}

		}

		LinearLayout addPhotoButton = (LinearLayout)findViewById(R.id.comment_add_photo);
		addPhotoButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity.getApplicationContext(),
						MultiImageSelectorActivity.class);
				// The picker's count takes in the photos already chosen, which it starts with. For
				// example, with maxPhotos 9 and 2 already chosen, 7 more can be picked. Request
				// code 100 is handled in onActivityResult.
				intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, DataX.maxPhotos);
				intent.putExtra(
						MultiImageSelectorActivity.EXTRA_SELECT_MODE,
						MultiImageSelectorActivity.MODE_MULTI);

				intent.putStringArrayListExtra(
						MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST,
						photoPaths);
				startActivityForResult(intent, 100);
			}
		});

		Button submitButton = (Button)findViewById(R.id.footer_send);
		submitButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				activity.hideKeyboard(footerInput);
				// The footer is hidden before the empty check, so an empty send also closes it.
				findViewById(R.id.detail_footer).setVisibility(View.GONE);

				
				String result = footerInput.getText().toString().trim();

				// Each link in the input is swapped for a marker that wraps its URL, so the server
				// receives the URL rather than the link's visible text.
				Set<String> linkText = activity.getAllLinks(footerInput);
				for (Iterator<String> iterator = linkText.iterator(); iterator.hasNext();) {
					String link = iterator.next();
					String urlString = activity.getLinkUrl(footerInput, link);
					result  = result.replace(link, "_[__..."+urlString+"_]__");
				}


				// Nothing is sent when there is neither text nor a photo.
				if (TextUtils.isEmpty(result) && photoPaths.isEmpty()) {
					return;
				}
				final String text = result;
				// The uploads wait for the network, so they run on their own thread and the
				// comment is posted back on the main thread.
				new Thread(new Runnable() {
					public void run() {
						String imgIds = "";
						for (String path : photoPaths) {
							activity.debugLog("[upload_path] -> " + path);
							imgIds += "," + activity.uploadImageSync(path, type);
						}
						final String ids = imgIds;
						activity.runOnUiThread(new Runnable() {
							public void run() {
								addComment(text, ids.isEmpty() ? "" : ids.substring(1));
								// Runs right after addComment has started its request, so the
								// input and the photos are cleared without waiting for the server.
								footerInput.setText("");
								photoPaths.clear();
								showPhotoPreview(true);
							}
						});
					}
				}).start();
			}
		});

		RelativeLayout layout = (RelativeLayout)findViewById(R.id.detail_footer);
		// Tapping the footer background closes the options row and the footer.
		layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				findViewById(R.id.detail_footer_opts).setVisibility(View.GONE);
				findViewById(R.id.detail_footer).setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * Needs commentListView from initCommentList. Each time the last row shows and no load is
	 * running, it hands the next page to onCommentsRefresh.
	 */
	public void initLoadMoreListener() {
		commentListView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				if (!isLoading) {
					isLoading = true;
					onCommentsRefresh();
				}
			}
		});
	}

	public void initOptsListener() {
		findViewById(R.id.opts).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showDeletePopup();
			}
		});
	}
	
	/**
	 * Sets up the title drop-down with four filter options. Tapping the title toggles the panel;
	 * choosing an option highlights it, closes the panel and shows its label as the title.
	 */
	public void initHeaderOptions() {
		ImageView titleIcon = (ImageView)findViewById(R.id.ox_title_ico);
		if (titleIcon != null) {
			titleIcon.setVisibility(View.VISIBLE);
		}

		final RelativeLayout headerOpts = (RelativeLayout)findViewById(R.id.header_circle_opts);
		final LinearLayout commentsLayout = (LinearLayout)findViewById(R.id.detail_comments);

		// One row per option: its layout, icon and label ids. The rows of optIcons and optsTexts
		// line up with these by index.
		final int optIds[][] = {
				{ R.id.opts_all, R.id.opts_all_ico, R.id.opts_all_txt },
				{ R.id.opts_pig, R.id.opts_pig_ico, R.id.opts_pig_txt },
				{ R.id.opts_new, R.id.opts_new_ico, R.id.opts_new_txt },
				{ R.id.opts_pic, R.id.opts_pic_ico, R.id.opts_pic_txt }	};
		// Per option: the normal icon, then the selected icon.
		final int optIcons [][]= {
				{ R.drawable.look_all_ico, R.drawable.look_all_ico_on },
				{ R.drawable.look_publisher_ico, R.drawable.look_publisher_ico_on },
				{ R.drawable.look_newcomment_ico, R.drawable.look_newcomment_ico_on },
				{ R.drawable.look_images_ico, R.drawable.look_images_ico_on } }; 

		LinearLayout titleLayout = (LinearLayout)findViewById(R.id.title);
		titleLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (headerOpts.getVisibility() != View.VISIBLE) {
					// The panel is opened through userLayout, and the value it returns is kept in
					// DataX.hibeLayout.
					DataX.hibeLayout = userLayout(R.id.ox_title_ico, headerOpts, DataX.hibeLayout, true, 0, 0);
				} else {
					headerOpts.setVisibility(View.GONE);
				}
			}

		});

		final String optsTexts [] = {"全部", "只看楼主", "最新回复", "只看图片"};
		for (int i = 0; i < optIds.length; i++) {
			LinearLayout optLayout = (LinearLayout)findViewById(optIds[i][0]);

			final int tempWhere = i;
			optLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Paints the tapped option in the highlight colour and icon and resets the
					// others. The handler itself loads nothing.
					for (int j = 0; j < optIds.length; j++) {
						if (j == tempWhere) {
							((TextView)findViewById(optIds[j][2])).setTextColor(activity.getResources().getColor(R.color.text_yellow));
							((ImageView)findViewById(optIds[j][1])).setImageResource(optIcons[j][1]);
						} else {
							((TextView)findViewById(optIds[j][2])).setTextColor(activity.getResources().getColor(R.color.text_black));
							((ImageView)findViewById(optIds[j][1])).setImageResource(optIcons[j][0]);
						}
					}
					headerOpts.setVisibility(View.GONE);

					((TextView)findViewById(R.id.ox_title)).setText(optsTexts[tempWhere]);
				}
			});
		}
	}
	
	/**
	 * Deletes the page's own content, using objId and a type of circle, qa or article. On success
	 * it marks the topic for refresh and calls the onPageReset hook; a failure only hides the
	 * loading view.
	 */
	public void deleteContent() {
		activity.showLoading(null, R.id.detail);

		String url = activity.getString(R.string.url_del);
		if (type.equals("circle")) {
			url += "&type=circle";
		} else if (type.equals("qa")) {
			url += "&type=qa";
		} else {
			url += "&type=article";
		}
		activity.getHttpDataAs(url+"&id="+objId, DortaTorData.class, new AsyncDortaTorCallback<DortaTorData>() {

			@Override
			public void onLoadJsonStart() {
			}
			
			@Override
			public void onLoadJsonFinish(DortaTorData data) {
				activity.hideLoading();
				if (data != null && data.result) {
					DataX.topicNeedsRefresh = true;
					onPageReset();
				}
			}
		});
	}
	
	/**
	 * Shows the shared pop_del overlay with OK bound to deleteContent. showDeleteCommentPopup
	 * rebinds the same buttons, so the popup opened last decides what OK deletes.
	 */
	public void showDeletePopup() {
		final RelativeLayout pop=(RelativeLayout)activity.findViewById(R.id.pop_del);
		if(pop != null) {
			pop.findViewById(R.id.bt_ok).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View view) {
							pop.setVisibility(View.GONE);
							//删除帖子
							deleteContent();
						}
					});
			pop.findViewById(R.id.bt_no).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View view) {
							pop.setVisibility(View.GONE);
						}
					});
			// An empty click handler lets the overlay take taps, so they never reach the views
			// behind it.
			pop.setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View view) {
						}
					});
			pop.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Deletes the comment at position. Its id is read before the request, so a bad position throws
	 * JSONException and nothing is sent.
	 */
	public void deleteComment(final int position) {
		try {
			String commentId = comments.getJSONObject(position).getString("id");
			activity.showLoading(null, R.id.detail);

			String url = activity.getString(R.string.url_del);
			activity.getHttpDataAs(url+"&type=comment&id="+commentId, DortaTorData.class, new AsyncDortaTorCallback<DortaTorData>() {

				@Override
				public void onLoadJsonStart() {
				}

				@Override
				public void onLoadJsonFinish(DortaTorData data) {
					activity.hideLoading();
					if (data != null && data.result) {
						try {
							// Removes the entry at the position captured when the delete was asked
							// for.
							comments.remove(position);
							commentAdapter.notifyDataSetChanged();
							DataX.topicCommentCount--;
							
							Intent intent=new Intent();  
					        Bundle bundle=new Bundle();   
					        bundle.putInt("position", position);
					        // The count sent back is the number of comments left in the array.
					        bundle.putInt("count", comments.length());
					        intent.putExtras(bundle);
					        activity.setResult(3000, intent);   
					        debugLog("[notifyTopicCommentCount]");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Query suffixes, with null at index 0 for no suffix.
	 */
	public String filterSuffixes [] = {null, "&index=master", "&order=desc", "&index=isimg"};

	/**
	 * Loads the topic detail, keeps it in detail, takes the comment array for the current mode and
	 * shows it. The onDetailLoaded hook runs before the adapter gets the list.
	 */
	public void loadTopicOptions(String topicId) {
		showLoading(null, R.id.detail);

		getHttpDataAs(getString(R.string.url_topic_opts)
				+ "&id=" + topicId, Detail.class, new MyAsyncDortaTorCallback<Detail>() {

					@Override
					public void onHttpResultGetted(Detail data) {
						hideLoading();
						detail = data;
						// Item mode takes the topic's comments, and the two check modes take the
						// top-level array; any other mode keeps the current array.
						if (commentMode == DataX.TOPIC_COMMENT_ITEM)
							comments = data.topic.comment;
						else if (commentMode == DataX.TOPIC_COMMENT_CHECK_MORE ||
								commentMode == DataX.TOPIC_COMMENT_CHECK_ALL)
							comments = data.comment;
						onDetailLoaded(data);
						commentAdapter.setList(comments);
						
						// Parses through a string, so a count of 25 becomes "25" and then 25; a
						// non-numeric value would throw NumberFormatException.
						if (data.count != null)
							itemCount = Integer.parseInt("" + data.count);
						if (data.num_page != null) {
							pageCount = Integer.parseInt("" + data.num_page);
						}
					}
		});

	}

	/** Puts item first in list; a list holding only the "nothing yet" row (no uid) loses that row. */
	static void putFirst(JSONArray list, JSONObject item) throws JSONException {
		// A list of three shifts the items from 0 to 2 one place up, and the item then lands at
		// index 0, making four. A lone placeholder gives from = 0, so the item overwrites it. An
		// empty list also gives 0.
		int from = list.length() == 1 && !list.getJSONObject(0).has("uid") ? 0 : list.length();
		for (int i = from; i > 0; i--)
			list.put(i, list.get(i - 1));
		list.put(0, item);
	}

	/**
	 * Creates the empty array and the adapter that shares it, then binds them to the list; call it
	 * before loading or adding comments.
	 */
	public void initCommentList(int commentMode) {
		this.commentMode = commentMode;
		commentListView = (PullToRefreshListView) findViewById(R.id.comment);
		comments = new JSONArray();
		commentAdapter = new CommentAdapter(this, comments, commentMode);
		commentListView.setAdapter(commentAdapter);
	}

	/**
	 * Loads one page of replies for a comment. The result is written into the entry at position,
	 * replacing its "reply_list" and "reply_num". The comment's id is also kept in commentId.
	 */
	public void loadReplies(JSONObject comment, final int page, final int position) {
		// A null comment does nothing.
		if (comment != null) {
			String uid = "";
			// If uid or id is missing, the request still goes out, with an empty uid or the
			// commentId from an earlier call.
			try {
				uid = comment.getString("uid");
				commentId = comment.getInt("id");
			} catch (JSONException e) {
				e.printStackTrace();
			}
	
			activity.showLoading(null, R.id.detail);
			getHttpDataAs(getString(R.string.url_comment_reply)
					+ "&id=" + commentId + "&uid=" + uid + "&page=" + page, 
					Reply.class, new AsyncDortaTorCallback<Reply>() {
	
						@Override
						public void onLoadJsonStart() {
						}
						
						@Override
						public void onLoadJsonFinish(Reply data) {
							activity.hideLoading();
							if (data != null) {
								try {
									// Replaces the reply list and count of the entry at position
									// and redraws the list.
									comments.getJSONObject(position).put("reply_list", data.replynew);
									comments.getJSONObject(position).put("reply_num", data.count);
									commentAdapter.notifyDataSetChanged();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
			});
		}
	}

	/**
	 * Switches the input between reply mode (parent non-null) and plain comment mode. Without
	 * footerInput it uses the keyboard variant, and it does nothing if the footer view is missing.
	 */
	public void showCommentInput(JSONObject parent, JSONObject reply, String hintText, int position) {
		if (footerInput == null) {
			showKeyboardCommentInput(parent, reply, hintText, position);
		} else if (findViewById(R.id.detail_footer) != null) {
			View buttonView = findViewById(R.id.footer_btn_imgs);
			View inputView = findViewById(R.id.input);
			if (parent != null) {
				isReplying = true;
				replyComment = reply;
				parentComment = parent;
				footerInput.setText("");
				footerInput.setHint(hintText);
				replyIndex = position;
				footerInput.requestFocus();
				activity.showKeyboard(footerInput);

				// Touching the input view leaves reply mode. Returning false lets the touch go on
				// to the views below.
				inputView.setOnTouchListener(new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						activity.hideKeyboard(footerInput);
						findViewById(R.id.detail_footer).setVisibility(View.GONE);
						showCommentInput(null, null, null, -1);
						return false;
					}
				});
				inputView.setVisibility(View.VISIBLE);
				buttonView.setVisibility(View.GONE);
			} else {
				// Resets the hint, the text and every reply field, so the next send is a top-level
				// comment.
				activity.hideKeyboard(footerInput);
				footerInput.setHint(R.string.str_comment);
				inputView.setVisibility(View.GONE);
				footerInput.clearFocus();
				replyIndex = -1;
				footerInput.setText("");
				parentComment = null;
				replyComment = null;
				isReplying = false;
			}
		}
	}

	/**
	 * Same mode switch for pages with the emoticon keyboard; it does nothing while
	 * emoticonsKeyboard is null.
	 */
	public void showKeyboardCommentInput(JSONObject parent, JSONObject reply, String hintText, int position) {
		if (emoticonsKeyboard != null) {
			View inputView = findViewById(R.id.input);
			if (parent != null) {
				isReplying = true;
				replyComment = reply;
				parentComment = parent;
				emoticonsKeyboard.getEtChat().setText("");
				emoticonsKeyboard.getEtChat().setHint(hintText);
				replyIndex = position;
				emoticonsKeyboard.getEtChat().requestFocus();
				activity.showKeyboard(emoticonsKeyboard.getEtChat());

				inputView.setOnTouchListener(new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						activity.hideKeyboard(emoticonsKeyboard.getEtChat());
						// footerInput is null on these pages, so this call comes back here with a
						// null parent and resets the state.
						showCommentInput(null, null, null, -1);
						return false;
					}
				});
				inputView.setVisibility(View.VISIBLE);
			} else {
				activity.hideKeyboard(emoticonsKeyboard.getEtChat());
				emoticonsKeyboard.getEtChat().setHint(R.string.str_comment);
				emoticonsKeyboard.getEtChat().clearFocus();
				replyIndex = -1;
				emoticonsKeyboard.getEtChat().setText("");
				parentComment = null;
				replyComment = null;
				isReplying = false;
				inputView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 更新评论图片预览view
	 */
	public void showPhotoPreview(boolean isSend) {
		// Clears the strip and adds one thumbnail with a delete button for each path. With no
		// paths the strip is only cleared, and the add button keeps its visibility.
		if (photoPaths != null) {
			((LinearLayout) findViewById(R.id.comment_photo))
					.removeAllViews();
			for (int i = 0; i < photoPaths.size(); i++) {

				try {
					// Captured for the delete button. Each delete rebuilds the whole strip, so the
					// captured indices always match the current list.
					final int position = i;
					String path = photoPaths.get(i);
					LinearLayout photoRoot = (LinearLayout) findViewById(R.id.comment_photo);
					View photoView = LayoutInflater.from(activity).inflate(
							R.layout.comment_photo, null);

					LinearLayout photoAddButton = (LinearLayout) findViewById(R.id.comment_add_photo);

					Bitmap thumb = null;
					try {
						// A thumbnail that fails to load leaves the image empty, and the entry
						// still appears.
						thumb = BitmapLoader.loadBitmap(activity, path, DataX.imageSize, DataX.imageSize);
					} catch (Exception e) {
						e.printStackTrace();
					}

					((ImageView) photoView
							.findViewById(R.id.comment_photo_id))
							.setImageBitmap(thumb);
					View photoDelete = photoView
							.findViewById(R.id.comment_photo_del);
					photoDelete
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View clickedView) {
									LinearLayout addPhotoButton = (LinearLayout) activity
											.findViewById(R.id.comment_add_photo);
									addPhotoButton
											.setVisibility(View.VISIBLE);
									photoPaths
											.remove(position);

									showPhotoPreview(true);
								}
							});
					photoDelete
							.setVisibility(View.VISIBLE);

					photoRoot.addView(photoView);
					// Hides the add button once the limit is reached; for example, with maxPhotos
					// 9 the ninth photo hides it.
					if (photoPaths.size() < DataX.maxPhotos) {
						photoAddButton
								.setVisibility(View.VISIBLE);
					} else {
						photoAddButton
								.setVisibility(View.GONE);
					}

					// After a pick or a delete, the photo strip is opened, the emoticon panel is
					// closed, and the strip scrolls to its last photo.
					if (isSend) {
						final View faceLayout = findViewById(R.id.footer_view_face);
						final ImageView buttonImg = (ImageView) findViewById(R.id.footer_btn_imgs);
						final ImageView btnFace = (ImageView) findViewById(R.id.footer_btn_face);
						final HorizontalScrollView photoScroll = (HorizontalScrollView) findViewById(R.id.footer_view_imgs);
						// Posted so the scroll happens after layout, when the new thumbnails count
						// toward the strip's width.
						photoScroll.post(new Runnable() {

							@Override
							public void run() {
								photoScroll.fullScroll(View.FOCUS_RIGHT);
							}
						});

						btnFace.setTag(null);
						faceLayout.setVisibility(View.GONE);
						btnFace.setImageResource(R.drawable.a_publish_topic_face);
						buttonImg.setImageResource(R.drawable.look_images_ico_on);
						photoScroll.setVisibility(View.VISIBLE);
						photoScroll.setTag("on");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	

	/**
	 * Hook called after deleteContent succeeds.
	 */
	public void onPageReset() {
	}

	/**
	 * Same overlay as showDeletePopup, but OK deletes the comment at position.
	 */
	public void showDeleteCommentPopup(final int position) {
		final RelativeLayout pop=(RelativeLayout)activity.findViewById(R.id.pop_del);
		if(pop != null) {
			pop.findViewById(R.id.bt_ok).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View view) {
							pop.setVisibility(View.GONE);
							//删除评论
							deleteComment(position);
						}
					});
			pop.findViewById(R.id.bt_no).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View view) {
							pop.setVisibility(View.GONE);
						}
					});
			pop.setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View view) {
						}
					});
			pop.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hook started by the load-more listener once isLoading is set.
	 */
	public void onCommentsRefresh() {
	}
	/**
	 * Hook that gets the loaded detail before the adapter receives the comments.
	 */
	public void onDetailLoaded(Detail data) {
	}
	/** A page of comments arrived (comment_num, muid, lists); each page shows them its own way. */
	public void onCommentLoaded(JSONObject json) {
	}
	/** Closes the comment input and its keyboard. */
	public void hideInput() {
		hideKeyboard(footerInput);
		View footer = findViewById(R.id.detail_footer);
		if (footer != null)
			footer.setVisibility(View.GONE);
	}
	public void initOptsButton() {
		initOptsListener();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dortator_detail);
		// Created here because the picker, the preview and the send code all read it.
		photoPaths = new ArrayList<String>();
	}

	public void onDetailRefresh() {
	}
	
	/**
	 * 评论添加成功
	 * @param comment
	 */
	public void onAddCommentSuccess(JSONObject comment) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

			// For both the user picker (600) and the topic picker (700), the spans of the input
			// are cleared first, even when no data comes back.
			if(requestCode == 600||
					requestCode == 700) {
				if (footerInput != null) {
					TextWatches.deletSpan(footerInput);
				}
			}
			if (data != null) {
			Bundle bundle = data.getExtras();
			if (requestCode == 600 && bundle != null && bundle.size() > 0) {
				// Each key is a user id and its value a name; the name is inserted as an "@name"
				// link to a user page built from the id.
				for (String userId : bundle.keySet()) {
					String username = bundle.getString(userId);
					activity.insertLink(footerInput, "@"+username, "http://user.app.example/id=" + userId);
				}
			} else if (requestCode == 700 && bundle != null && bundle.size() > 0) {
				// Each key is a topic id; the topic name is inserted as a link to a topic page
				// built from that id.
				for (String topicId : bundle.keySet()) {
					String topicName = bundle.getString(topicId);
					activity.insertLink(footerInput, topicName, "http://topic.app.example/id=" + topicId);
					
				}
			}  else if (requestCode == 100) {
				// The picker's whole selection replaces the earlier list, because the earlier
				// choices were passed in as its starting selection.
				photoPaths = data
						.getStringArrayListExtra("select_result");
				showPhotoPreview(true);
			}
			
			
		}
	}

}
