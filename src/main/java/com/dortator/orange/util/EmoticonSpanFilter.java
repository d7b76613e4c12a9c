package com.dortator.orange.util;

import android.widget.EditText;

import com.dortator.orange.R;

/** Shows the app's own emoticon tags ([...]) typed into an input as images. */
public class EmoticonSpanFilter extends EmoticonFilter {

	@Override
	public void filter(EditText editText, CharSequence text, int start, int lengthAfter) {
		String all = text.toString();
		for (String tag : EmoticonMapping.tags)
			for (int at = all.indexOf(tag); at >= 0; at = all.indexOf(tag, at + tag.length()))
				span(editText, at, at + tag.length(), R.drawable.icon_emoticon);
	}
}
