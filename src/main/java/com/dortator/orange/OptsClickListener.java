package com.dortator.orange;

import android.view.View;
import android.widget.EditText;

/**
 * The header's right button: on the test lists ("评测说明") the test notes; on the post editor the
 * post is sent.
 */
public class OptsClickListener implements View.OnClickListener {
	private DiscoverActivity lists;
	private String subject;
	private AddCircleActivity editor;
	private EditText title;

	public OptsClickListener(DiscoverActivity activity, String subject) {
		this.lists = activity;
		this.subject = subject;
	}

	public OptsClickListener(AddCircleActivity activity, EditText title) {
		this.editor = activity;
		this.title = title;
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
		final String text = editor.inputEditText.getText().toString().trim();
		final String heading = title.getText().toString().trim();
		if (DataX.currentUser == null) {
			editor.openLogin();
			return;
		}
		if (text.isEmpty()) {
			editor.showToast("内容不能为空");
			return;
		}
		if (editor.selectedImages == null || editor.selectedImages.isEmpty()) {
			editor.replaceEmojiAndSubmit(heading, text, "", "");
			return;
		}
		java.util.Map<String, String> params = new java.util.HashMap<String, String>();
		params.put("type", "article");
		java.util.Map<String, java.io.File> files = new java.util.HashMap<String, java.io.File>();
		com.dortator.orange.util.UploadTask upload = new com.dortator.orange.util.UploadTask(editor, R.id.add,
				editor.getString(R.string.url_upload_img), params, files, new JsonCallback() {
			@Override
			public void callBack(Object data, org.json.JSONObject json) {
				if (data == null) {
					editor.showToast("图片上传失败");
					return;
				}
				org.json.JSONArray urls = json.optJSONArray("list");
				StringBuilder thumbs = new StringBuilder();
				for (int i = 0; urls != null && i < urls.length(); i++)
					thumbs.append(i > 0 ? ";" : "").append(urls.optString(i));
				editor.replaceEmojiAndSubmit(heading, text, thumbs.toString(), "");
			}
		});
		upload.setImages(editor, editor.selectedImages);
		upload.execute();
	}
}
