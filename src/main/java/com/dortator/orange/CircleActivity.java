/*
 * Shows one circle post with its comments, using the detail and comment-list machinery inherited
 * from DortaTorDetail. onCreate reads the post id, type and title from the intent, prepares the
 * list and footer, and then calls onDetailRefresh. The loaded Detail becomes a header view on the
 * comment list. After that, comments are fetched page by page and appended in onCommentLoaded.
 * Comment requests use detail.uid, so they start only once the detail has loaded.
 */
package com.dortator.orange;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortator.orange.data.Comment;
import com.dortator.orange.data.Detail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleActivity extends DortaTorDetail {

	@Override
	public void onDetailRefresh() {
		showLoading((RelativeLayout) null, R.id.detail);
		// Loads the post as a Detail; DetailCallback passes the parsed result to onDetailLoaded.
		getHttpDataAs(getString(R.string.url_circle) + "&id=" + objId, Detail.class, new DetailCallback(this));
	}

	@Override
	public void onDetailLoaded(Detail d) {
		if (d != null) {
			detail = d;
			/********************* 动态的上中部分 start ***********************/
			View headerView = LayoutInflater.from(activity).inflate(R.layout.circle_detail, null);
			// 1.头像和名字
			ImageView imageView = (ImageView) headerView.findViewById(R.id.detail_head);
			imageView.setOnClickListener(new HeadClickListener(this));

			TextView text = (TextView) headerView.findViewById(R.id.detail_name);
			text.setText(detail.nickname);
			text.setOnClickListener(new NameClickListener(this));

			// 2.名字最后是性别（未设置图标）
			ImageView sex = (ImageView) headerView.findViewById(R.id.detail_sex);
			if (detail.sex.equals("男")) {
			} else if (detail.sex.equals("女")) {
			}
			// 3.等级
			text = (TextView) headerView.findViewById(R.id.user_level);
			text.setText("LV" + detail.level);
			// 4.地点
			text = (TextView) headerView.findViewById(R.id.detail_local);
			text.setText(detail.local);
			// 5.右上时间
			text = (TextView) headerView.findViewById(R.id.detail_time);
			text.setText(detail.date);
			// 8.内容体
			String content = detail.content;
			// 处理可能存在的链接
			content = content.replace("href=\"?", "href=\"" + getString(R.string.url_idn));

			LinearLayout result = (LinearLayout) headerView.findViewById(R.id.detail_content);
			// 8.1 内容
			TextView contentText = (TextView) result.findViewById(R.id.detail_text);
			// Before rendering as HTML, links that begin href="? are rebased on url_idn and the ?
			// is dropped: href="?id=5" becomes href=" followed by the url_idn string and then
			// id=5.
			activity.setHtmlText(contentText, content);
			// 8.2 图片
			if (detail.img != null && detail.img.length > 0) {
				// Images are laid out in rows of three: the integer quotient, plus one row for any
				// remainder. For example, 5 images give 5 / 3 = 1 with remainder 2, so 2 rows; 6
				// images give exactly 2.
				int rowCnt = (int) Math.ceil(detail.img.length / 3);
				if (detail.img.length % 3 > 0)
					rowCnt++;
				String[] img = detail.yimg;
				for (int i = 0; i < rowCnt; i++) {
					LinearLayout linear = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.circle_item, null);
					for (int j = 0; j < 3; j++) {
						// Slots past the last image in the final row keep the visibility the
						// circle_item layout gives them.
						if (i * 3 + j < detail.img.length) {
							int idx = i * 3 + j;
							String url = detail.img[idx];
							imageView = (ImageView) linear.getChildAt(j);
							imageView.setImageURI(android.net.Uri.parse(url));
							LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(DataX.topicImageSize, DataX.topicImageSize);
							// Every image gets a 4 dp bottom margin, and only the middle column
							// also gets side margins, which spaces out the three images.
							int margin = DataX.dip2px(this, 4.0F);
							// 左右边距
							if (j % 3 == 1) {
								ivParams.setMargins(margin, 0, margin, margin);
							} else {
								ivParams.setMargins(0, 0, 0, margin);
							}
							// The click listener is given the yimg array, not img, along with this
							// image's index.
							imageView.setOnClickListener(new ImageClickListener(this, img, idx));
							imageView.setLayoutParams(ivParams);
							imageView.setVisibility(View.VISIBLE);
						}
					}
					linear.setVisibility(View.VISIBLE);
					result.addView(linear);
				}
			}

			// 9.赞
			text = (TextView) headerView.findViewById(R.id.detail_praise_num);
			text.setText(String.valueOf(detail.praise_num));
			// The praise listener is given the TextView that shows the count.
			headerView.findViewById(R.id.detail_praise).setOnClickListener(new PraiseClickListener(this, text));
			// 10.评论
			text = (TextView) headerView.findViewById(R.id.detail_text_comment_num);
			text.setText(String.valueOf(detail.comment_num));
			headerView.findViewById(R.id.detail_comment).setOnClickListener(new CommentClickListener(this));
			// 11.分享
			LinearLayout share = (LinearLayout) headerView.findViewById(R.id.detail_share);
			share.setOnClickListener(new ShareClickListener(this));
			// 12.举报
			LinearLayout report = (LinearLayout) headerView.findViewById(R.id.detail_report);
			report.setOnClickListener(new ReportClickListener(this));

			/********************* 动态的上中部分 end ***********************/
			/********************* 动态的下部分 评论列表 start *************************/
			commentListView.getRefreshableView().addHeaderView(headerView);
			/********************* 动态的下部分 评论列表 end *************************/
			pageCount = 1;
			// Paging restarts at 1, and the first comment page is requested only now, after detail
			// is set, because onCommentsRefresh reads detail.uid.
			onCommentsRefresh();
		}

	}

	@Override
	public void onCommentLoaded(JSONObject object) {
		if (object == null)
			return;
		try {
			// comment_num and muid replace itemCount and pageUrl only when present, and the
			// "lists" entries are appended to comments rather than replacing them.
			if (object.has("comment_num"))
				itemCount = object.getInt("comment_num");
			if (object.has("muid"))
				pageUrl = object.getString("muid");
			if (object.has("lists")) {
				JSONArray items = object.getJSONArray("lists");
				for (int i = 0; i < items.length(); i++) {
					comments.put(items.get(i));
				}
			}
			// An empty first page still gets one empty JSONObject, so the comment list always
			// holds at least one entry.
			if (pageCount == 1 && comments.length() == 0) {
				comments.put(new JSONObject());
			}
			commentAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 取回评论
	 */

	@Override
	public void onCommentsRefresh() {
		// Skips the request while another is in flight.
		if (activity.requesting) {
			return;
		}
		String detailUrl = getString(R.string.url_circle_comment) + "&id=" + objId;
		detailUrl += "&muid=" + detail.uid;
		detailUrl += "&page=" + pageCount;
		if (topicId != null) {
			// topicId is appended as it is, with no separator added.
			detailUrl += topicId;
		}
		// The spinner is shown only while no comments are held; later pages load without it.
		if (comments.length() == 0)
			activity.showLoading((RelativeLayout) null, R.id.cmtlist);
		getHttpDataAs(detailUrl, Comment.class, new CommentCallback(this));
	}

	/** A reply is written in the footer, which is closed until the comment button or a reply opens it. */
	@Override
	public void showCommentInput(JSONObject parent, JSONObject reply, String hintText, int position) {
		// A null parent leaves the footer's visibility as it was.
		if (parent != null)
			findViewById(R.id.detail_footer).setVisibility(View.VISIBLE);
		super.showCommentInput(parent, reply, hintText, position);
	}

	@Override
	protected void onRestart() {
		// DataX is notified before the superclass, both here and in onStop.
		DataX.onActivityRestart(activity);
		super.onRestart();
	}

	@Override
	protected void onStop() {
		DataX.onActivityStop(activity);
		super.onStop();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initCommentList runs first, and onDetailRefresh starts the load as the last step.
		initCommentList(R.layout.comment_list);
		Intent startIntent = getIntent();
		objId = startIntent.getStringExtra("tid");
		type = startIntent.getStringExtra("type");
		title = startIntent.getStringExtra("title");
		String opts = startIntent.getStringExtra("opts");
		if (title != null) {
			TextView text = (TextView) findViewById(R.id.ox_title);
			if (text != null)
				text.setText(title);
		}
		// Header options are set up only when an "opts" extra is present; its value is not
		// otherwise used.
		if (opts != null) {
			initHeaderOptions();
		}
		initLoadMoreListener();
		initFooter();
		initOptsButton();
		onDetailRefresh();
	}
}
