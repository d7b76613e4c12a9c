package com.dortator.orange;

/** The title bar's right button: the topic post is sent, or the topic's edited text is saved. */
public class TopViewClickListener implements TvOnClickListener {
	private PublishTopicActivity publisher;
	private EditTopicActivity editor;

	public TopViewClickListener(PublishTopicActivity activity) {
		publisher = activity;
	}

	public TopViewClickListener(EditTopicActivity activity) {
		editor = activity;
	}

	@Override
	public void onmClick() {
		if (publisher != null)
			publisher.submit();
		else
			editor.toSpannedText(editor.editText.getText().toString());
	}
}
