/*
 * Handles the header's right button for three screens, chosen by the constructor used: the test
 * lists open their notes page, and the circle and article editors publish. Publishing checks login
 * and non-empty text, then uploads any selected photos. Only after a successful upload does it
 * submit the title and text with the returned image addresses.
 */
package com.dortator.orange;

import android.view.View;
import android.widget.EditText;

import com.dortator.orange.util.UploadTask;

import java.util.ArrayList;

/**
 * The header's right button: on the test lists ("评测说明") the test notes; on the post and article
 * editors the post is sent.
 */
public class OptsClickListener implements View.OnClickListener {
	/**
	 * Exactly one of lists, circle or book is set by the constructor that ran; the null ones
	 * decide the branch.
	 */
	private DiscoverActivity lists;
	private String subject;
	private AddCircleActivity circle;
	private AddBookActivity book;
	private EditText title, body;

	public OptsClickListener(DiscoverActivity activity, String subject) {
		this.lists = activity;
		this.subject = subject;
	}

	public OptsClickListener(AddCircleActivity activity, EditText title) {
		this.circle = activity;
		this.title = title;
		// The circle editor's body is always the activity's own inputEditText.
		this.body = activity.inputEditText;
	}

	public OptsClickListener(AddBookActivity activity, EditText title, EditText body) {
		this.book = activity;
		this.title = title;
		this.body = body;
	}

	@Override
	public void onClick(View v) {
		if (lists != null)
			lists.handleUrl("http://dortator.testinfo");
		else
			publish();
	}

	/** The post: its photos are uploaded first (thumb0..N), then the text is sent with their addresses. */
	private void publish() {
		final DortaTor editor = circle != null ? circle : book;
		final String text = body.getText().toString().trim();
		final String heading = title.getText().toString().trim();
		if (DataX.currentUser == null) {
			editor.openLogin();
			return;
		}
		// Text is trimmed first, so whitespace alone counts as empty; an empty heading is allowed.
		if (text.isEmpty()) {
			editor.showToast("内容不能为空");
			return;
		}
		ArrayList<String> images = circle != null ? circle.selectedImages : book.selectedImages;
		// Without photos the post is submitted at once with an empty thumbs string.
		if (images == null || images.isEmpty()) {
			submit(heading, text, "");
			return;
		}
		java.util.Map<String, String> params = new java.util.HashMap<String, String>();
		params.put("type", "article");
		UploadTask upload = new UploadTask(editor, R.id.add, editor.getString(R.string.url_upload_img), params,
				new java.util.HashMap<String, java.io.File>(), new JsonCallback() {
			@Override
			public void callBack(Object data, org.json.JSONObject json) {
				// A null result means the upload failed, and the post is not sent.
				if (data == null)
					editor.showToast("图片上传失败");
				else
					submit(heading, text, UploadTask.urls(json));
			}
		});
		upload.setImages(editor, images);
		upload.execute();
	}

	private void submit(String heading, String text, String thumbs) {
		// Circle posts pass an extra empty argument; article posts go to submitArticle.
		if (circle != null)
			circle.replaceEmojiAndSubmit(heading, text, thumbs, "");
		else
			book.submitArticle(heading, text, thumbs);
	}
}
