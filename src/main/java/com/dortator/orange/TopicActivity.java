/*
 * Shows one topic as a header holding the topic image, title, host, counters and opening post,
 * followed by a paged list of comments. onCreate reads the topic id from the intent, adjusts the
 * layout and builds the list in initList, then requests the detail. Given a detail, onDetailLoaded
 * inflates the header, adds it to the list and asks for comment page 1. handleComments turns each
 * comment page into JSON rows appended to the shared data array that the adapter renders, and
 * currentPage against totalPages decides whether the last row is tagged "loading".
 * onActivityResult either puts the user's new post at the top or uploads a new topic image.
 */
package com.dortator.orange;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dortator.orange.adapter.MainAdapter;
import com.dortator.orange.data.Detail;
import com.dortator.orange.data.ListArt;
import com.dortator.orange.util.LastItemVisibleListener;
import com.dortator.orange.util.UploadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicActivity extends DortaTorDetail {
	MainAdapter adapter;
	JSONArray data;
	private PullToRefreshListView listView;
	private View headerView;
	/**
	 * Updated only when a response reports page_num > 0, so a reply with 0 keeps the earlier
	 * count.
	 */
	public int totalPages;
	/**
	 * Read only in onDetailLoaded; the topic image gets a long-click listener only while this is
	 * true.
	 */
	boolean thumbLongClickable = false;
	/**
	 * One-based comment page, used in the request URL and compared with totalPages; onDetailLoaded
	 * resets it to 1.
	 */
	public int currentPage = 1;
	/**
	 * keys and viewIds are handed to MainAdapter together and line up by index, e.g. "thumb" with
	 * portal_username_photo and "img1".."img9" with main_list_img_1..9; both hold 20 entries, so a
	 * change to one needs the matching change to the other.
	 */
	private String[] keys = { "thumb", "nickname", "sex", "level", "local", "date", "content", "img1", "img2", "img3", "img4",
			"img5", "img6", "img7", "img8", "img9", "praise_num", "comment_num", "agreed", "not_agreed" };
	private int[] viewIds = { R.id.portal_username_photo, R.id.portal_username, R.id.portal_sex, R.id.user_level,
			R.id.portal_address, R.id.portal_time, R.id.portal_content, R.id.main_list_img_1, R.id.main_list_img_2,
			R.id.main_list_img_3, R.id.main_list_img_4, R.id.main_list_img_5, R.id.main_list_img_6, R.id.main_list_img_7,
			R.id.main_list_img_8, R.id.main_list_img_9, R.id.praise_mainlist_num, R.id.comment_mainlist_num,
			R.id.main_item_tv_feel, R.id.main_item_tv_nofeel };

	@Override
	public void onDetailRefresh() {
		// The detail area shows the loading view while url_topic is requested with "&id=" and the
		// topic id appended.
		showLoading(null, R.id.detail);
		getHttpDataAs(getString(R.string.url_topic) + "&id=" + objId, Detail.class, new DetailLoadedCallback(this));
	}

	@Override
	public void onDetailLoaded(Detail _detail) {
		// A null detail leaves the screen as it is: no header is added and no comments are
		// requested.
		if (_detail == null)
			return;
		detail = _detail;
		// The options button is wired only after a detail has been stored.
		setupOptions();

		// Inflated with no parent; the list supplies the layout params when it is added as a
		// header.
		View header = LayoutInflater.from(activity).inflate(R.layout.topic_detail, null);
		// 加载图片、标题、主持人、阅读量、评论数
		SimpleDraweeView topic_thumb = (SimpleDraweeView) header.findViewById(R.id.topic_thumb);
		topic_thumb.setImageURI(Uri.parse(detail.topic_thumb));
		if (thumbLongClickable)
			topic_thumb.setOnLongClickListener(new ThumbLongClickListener(this));

		TextView _title = (TextView) header.findViewById(R.id.topic_title);
		_title.setText(detail.title);
		activity.debugLog("-----话题name------" + detail.title);
		_title.setOnClickListener(new TitleClickListener(this));

		TextView _note = (TextView) header.findViewById(R.id.topic_nickname);
		_note.setText("主持人：" + detail.nickname);

		TextView _read_num = (TextView) header.findViewById(R.id.read_num);
		_read_num.setText(String.valueOf(detail.read_num));
		TextView _comment_num = (TextView) header.findViewById(R.id.comment_num);
		_comment_num.setText(String.valueOf(detail.comment_num));
		TextView _participate_num = (TextView) header.findViewById(R.id.participate_num);
		_participate_num.setText(String.valueOf(detail.participate_num));

		// 收藏
		TextView collect = (TextView) header.findViewById(R.id.shoucang);
		collect.setOnClickListener(new FavoriteClickListener(this));

		// 加载头像、昵称、评论内容。
		SimpleDraweeView portalUsername = (SimpleDraweeView) header.findViewById(R.id.portal_username_photo);
		portalUsername.setImageURI(Uri.parse(detail.thumb));
		portalUsername.setOnClickListener(new UserPhotoClickListener(this));
		TextView portal_user_nick = (TextView) header.findViewById(R.id.portal_usernick);
		portal_user_nick.setText(detail.nickname);
		portal_user_nick.setOnClickListener(new NicknameClickListener(this));
		// sex
		ImageView portal_sex = (ImageView) header.findViewById(R.id.portal_sex);
		// "男" shows the man icon, "女" the woman icon, and any other value clears the image;
		// detail.sex must be non-null for equals to run.
		if (detail.sex.equals("男")) {
			portal_sex.setImageResource(R.drawable.man);
		} else if (detail.sex.equals("女")) {
			portal_sex.setImageResource(R.drawable.woman);
		} else {
			portal_sex.setImageBitmap(null);
		}
		// 等级
		TextView user_level = (TextView) header.findViewById(R.id.user_level);
		user_level.setText("LV" + detail.level);
		// 日期
		TextView portal_date = (TextView) header.findViewById(R.id.portal_date);
		portal_date.setText(detail.date);
		// 地点
		TextView portal_address = (TextView) header.findViewById(R.id.portal_local);
		portal_address.setText(detail.local);
		// 内容
		TextView portal_content = (TextView) header.findViewById(R.id.portal_content);
		activity.setHtmlText(portal_content, detail.content);

		// A header is added on every call, and nothing here removes an earlier one.
		listView.getRefreshableView().addHeaderView(header);

		// Set back to page 1 so the request asks for the first page and the first-page empty check
		// in handleComments applies.
		currentPage = 1;
		onCommentsRefresh();
	}

	/**
	 * objs is the parsed ListArt and _objs the raw JSON of the same reply; the row count comes
	 * from the raw "lists" array while values are read from listArt.lists at the same index. A
	 * null objs leaves everything unchanged.
	 */
	public void handleComments(Object objs, JSONObject _objs) {
		if (objs != null) {
			ListArt listArt = (ListArt) objs;
			if (listArt.page_num > 0) {
				totalPages = listArt.page_num;
			}
			if (listArt.lists != null) {
				try {
					JSONArray lists = _objs.getJSONArray("lists");
					if (lists != null && lists.length() > 0) {
						for (int i = 0; i < lists.length(); i++) {
							JSONObject item = new JSONObject();
							item.put("uid", listArt.lists.get(i).uid);
							item.put("tid", listArt.lists.get(i).tid);
							item.put("thumb", listArt.lists.get(i).thumb);
							item.put("nickname", listArt.lists.get(i).nickname);
							item.put("sex", listArt.lists.get(i).sex);
							item.put("local", listArt.lists.get(i).local);
							item.put("date", listArt.lists.get(i).date);
							item.put("content", listArt.lists.get(i).content);
							item.put("yimg", listArt.lists.get(i).yimg);
							item.put("type", listArt.lists.get(i).type);
							item.put("sid", listArt.lists.get(i).sid);
							// The level is stored with a prefix, e.g. 3 becomes "LV3".
							item.put("level", "LV" + listArt.lists.get(i).level);
							item.put("agreed", listArt.lists.get(i).agreed);
							item.put("not_agreed", listArt.lists.get(i).not_agreed);
							if (listArt.lists.get(i).share_list != null) {
								JSONObject shareItem = new JSONObject();
								shareItem.put("s_title", listArt.lists.get(i).share_list.getS_title());
								shareItem.put("s_content", listArt.lists.get(i).share_list.getS_content());
								shareItem.put("s_img", listArt.lists.get(i).share_list.getS_img());
								shareItem.put("s_url", listArt.lists.get(i).share_list.getS_url());
								item.put("share_list", shareItem);
							}
							// Images become keys img1, img2, … in order, matching the "img"
							// entries of keys; a post with no images gets no img keys.
							if (listArt.lists.get(i).img != null && listArt.lists.get(i).img.length > 0) {
								for (int j = 0; j < listArt.lists.get(i).img.length; j++) {
									item.put("img" + (j + 1), listArt.lists.get(i).img[j]);
								}
							}
							item.put("praise_num", listArt.lists.get(i).praise_num);
							item.put("comment_num", listArt.lists.get(i).comment_num);
							item.put("vip", listArt.lists.get(i).vip);
							// Only the last row of a page may carry the tag: on page 1 of 3 it is
							// tagged "loading", but on page 3 of 3 it is not.
							if (i == listArt.lists.size() - 1) {
								// Marking the last item
								if (currentPage < totalPages) {
									item.put("tag", "loading");
								}
							}
							data.put(item);
						}
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// When page 1 brings no comments, one empty object is added so the list holds a single
			// row.
			if (currentPage == 1 && data.length() == 0) {
				data.put(new JSONObject());
			}

			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Requests spanText, parses the reply as a Detail and passes it to TopicDetailCallback;
	 * onCreate calls it with a URL built from this topic's id.
	 */
	public void toSpannedText(String spanText) {
		getHttpDataAs(spanText, Detail.class, new TopicDetailCallback(this));
	}

	@Override
	public void onCommentsRefresh() {
		// While activity.requesting is true the call returns at once, so a refresh during another
		// request is dropped rather than queued.
		if (activity.requesting)
			return;
		// With objId "42" and currentPage 2 this gives url_topic_comment + "&id=42&page=2";
		// topicId, when set, is appended unchanged.
		String load_url = getString(R.string.url_topic_comment) + "&id=" + objId + "&page=" + currentPage;
		if (topicId != null) {
			load_url += topicId;
		}
		// The loading view covers the comment list only while it has no rows; later pages load
		// without it.
		if (data.length() == 0) {
			activity.showLoading(null, R.id.cmtlist);
		}
		getHttpDataAs(load_url, ListArt.class, new CommentListCallback(this));
	}

	public void setupOptions() {
		findViewById(R.id.opts).setOnClickListener(new OptionsClickListener(this));
	}

	/**
	 * Builds a post held only on this screen from DataX.currentUser, with date "刚刚" and zero
	 * counters, and puts it first in data so it shows at once.
	 */
	public void prependPost(String content, String imgs) {
		JSONObject _post = new JSONObject();
		try {
			_post.put("tid", "");
			_post.put("sid", "");
			_post.put("cid", "");
			_post.put("uid", "");
			_post.put("title", "");
			_post.put("thumb", DataX.currentUser.thumb);
			_post.put("nickname", DataX.currentUser.nickname);
			_post.put("sex", DataX.currentUser.sex);
			_post.put("level", "LV" + DataX.currentUser.level);
			_post.put("local", "");
			_post.put("date", "刚刚");
			_post.put("content", content);
			_post.put("is_essence", 0);
			_post.put("is_stop", 0);
			_post.put("is_local", 0);
			_post.put("is_stop", 0);
			_post.put("praise_num", 0);
			_post.put("comment_num", 0);
			_post.put("read_num", 0);
			_post.put("type", "");

			JSONArray _img = new JSONArray();
			JSONArray _yimg = new JSONArray();
			// imgs is semicolon-separated: "a.jpg;b.jpg" fills img and yimg each with
			// ["a.jpg","b.jpg"]; a null or empty string leaves both arrays empty.
			if (imgs != null && imgs.length() > 0) {
				String[] imgArr = imgs.split(";");
				for (int i = 0; i < imgArr.length; i++) {
					_img.put(imgArr[i]);
					_yimg.put(imgArr[i]);
				}
			}
			_post.put("img", _img);
			_post.put("yimg", _yimg);

			putFirst(data, _post);
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Sits after the catch, so it runs even when building the post threw.
		showCommentInput(null, null, null, -1);
	}

	/**
	 * Must run before onDetailRefresh and onCommentsRefresh, which use listView and data;
	 * handleComments and prependPost change data in place and then notify the adapter, never
	 * assigning a new array.
	 */
	public void initList() {
		listView = (PullToRefreshListView) activity.findViewById(R.id.comment);
		// Pulling works only from the bottom end of the list.
		listView.setMode(Mode.PULL_FROM_END);
		data = new JSONArray();
		adapter = new MainAdapter(activity, data, R.layout.main_item, keys, viewIds);
		adapter.setIsMain("detail");
		listView.setAdapter(adapter);
		listView.setOnLastItemVisibleListener(new LastItemVisibleListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result without an intent, such as a cancel that returns no data, is ignored.
		if (data == null)
			return;
		// Code 10000 brings a written post in the "text" and "imgs" extras; code 2500 brings
		// picked image paths in "select_result".
		if (requestCode == 10000)
			prependPost(data.getStringExtra("text"), data.getStringExtra("imgs"));
		else if (requestCode == 2500) {
			SimpleDraweeView topic_thumb = (SimpleDraweeView) findViewById(R.id.topic_thumb);
			ArrayList<String> resultPaths = data.getStringArrayListExtra("select_result");
			if (null == resultPaths || resultPaths.isEmpty())
				return;
			// The picked image is shown before the upload starts.
			topic_thumb.setImageURI(Uri.parse(resultPaths.get(0)));
			if (resultPaths.get(0).startsWith("file://"))
				resultPaths.add(0, resultPaths.get(0).replace("file://", ""));

			String url = activity.getString(R.string.url_upload_img);
			Map<String, String> textParams = new HashMap<String, String>();
			textParams.put("type", "topic_face");
			textParams.put("id", objId);

			// Uploaded under the field "thumb0", with type "topic_face" and the topic id as text
			// fields.
			Map<String, File> fileParams = new HashMap<String, File>();
			fileParams.put("thumb0", new File(resultPaths.get(0)));
			UploadTask uploadTask = new UploadTask(activity, -1, url, textParams, fileParams, new ImageUploadCallback(this));
			uploadTask.execute();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		objId = intent.getStringExtra("tid");
		type = intent.getStringExtra("type");
		title = intent.getStringExtra("title");
		String opts = intent.getStringExtra("opts");

		if (title != null) {
			TextView oxTitle = (TextView) findViewById(R.id.ox_title);
			if (oxTitle != null)
				oxTitle.setText(title);
		}

		// The list fills its parent with zero margins and the footer bar is hidden.
		RelativeLayout list = (RelativeLayout) findViewById(R.id.detail_list);
		RelativeLayout.LayoutParams paramslist = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		paramslist.setMargins(0, 0, 0, 0);
		list.setLayoutParams(paramslist);
		findViewById(R.id.detail_footer).setVisibility(View.GONE);
		findViewById(R.id.ox_addbar).setVisibility(View.VISIBLE);
		findViewById(R.id.ox_opts).setVisibility(View.GONE);
		// Header options are set up only when the intent carries "opts".
		if (opts != null)
			initHeaderOptions();
		findViewById(R.id.ek_bar).setVisibility(View.GONE);

		/***
		 * PullToRefreshListView adapter
		 */
		initList();
		onDetailRefresh();
		// Sent after the detail request, with this topic's id and "type=topic" in the query.
		toSpannedText("http://api.example/ooh.htm?act=set_read_num&i=&id=" + objId + "&type=topic");
	}

	@Override
	protected void onRestart() {
		// DataX is told of the restart before the framework's own handling runs.
		DataX.onActivityRestart(activity);
		super.onRestart();
	}

	@Override
	protected void onStop() {
		// DataX is told of the stop before the framework's own handling runs.
		DataX.onActivityStop(activity);
		super.onStop();
	}
}
