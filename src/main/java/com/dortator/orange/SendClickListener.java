package com.dortator.orange;

import android.view.View;

/** The emoticon keyboard's send button on an article or question: the typed text is posted. */
public class SendClickListener implements View.OnClickListener {
	private DetailActivity detail;
	private QADetailActivity qa;

	public SendClickListener(DetailActivity activity) {
		this.detail = activity;
	}

	public SendClickListener(QADetailActivity activity) {
		this.qa = activity;
	}

	@Override
	public void onClick(View v) {
		if (detail != null)
			detail.sendMessage(detail.etChat.getText().toString());
		else
			qa.toSpannedText(qa.chatInput.getText().toString());
	}
}
