/*
 * Runs every added filter over the whole text after each change, in the order the filters were
 * added.
 */
package com.dortator.orange.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/** An input that shows emoji and emoticon tags as images, through the filters given it. */
public class EmoticonsEditText extends EditText {
	private final List<EmoticonFilter> filters = new ArrayList<EmoticonFilter>();

	public EmoticonsEditText(Context context) {
		this(context, null);
	}

	public EmoticonsEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Passing 0 and the full length makes each filter rescan all the text.
				// EmoticonFilter.span skips ranges that already hold an ImageSpan, so repeated
				// passes do not stack images.
				for (EmoticonFilter filter : filters)
					filter.filter(EmoticonsEditText.this, s, 0, s.length());
			}
		});
	}

	public void addEmoticonFilter(EmoticonFilter filter) {
		filters.add(filter);
	}

	public void addFilter(EmoticonFilter filter) {
		addEmoticonFilter(filter);
	}
}
