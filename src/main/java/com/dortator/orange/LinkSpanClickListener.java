package com.dortator.orange;

import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

/** A link in rendered post text: opened as an in-app link. */
public class LinkSpanClickListener extends ClickableSpan {
	private final DortaTor activity;
	private final URLSpan span;

	public LinkSpanClickListener(DortaTor activity, URLSpan span) {
		this.activity = activity;
		this.span = span;
	}

	@Override
	public void onClick(View widget) {
		activity.handleUrl(activity.appendParams(span.getURL()));
	}
}
