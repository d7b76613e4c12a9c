package com.dortator.orange.util;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.widget.EditText;

import java.util.regex.Matcher;

/** Shows the emoji typed into an input as their images. */
public class EmoticonFilter {

	public void filter(EditText editText, CharSequence text, int start, int lengthAfter) {
		Matcher matcher = EmojiMatcher.match(text.toString());
		while (matcher.find())
			for (EmojiTable.Entry entry : EmojiTable.emojis)
				if (entry.emoji.equals(matcher.group()))
					span(editText, matcher.start(), matcher.end(), entry.resId);
	}

	/** Puts the image over text[start, end) at the input's text size, once. */
	static void span(EditText editText, int start, int end, int resId) {
		Spannable text = editText.getText();
		if (text.getSpans(start, end, ImageSpan.class).length > 0)
			return;
		Drawable image = editText.getResources().getDrawable(resId);
		int size = (int) editText.getTextSize();
		image.setBounds(0, 0, size, size);
		text.setSpan(new ImageSpan(image), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
}
