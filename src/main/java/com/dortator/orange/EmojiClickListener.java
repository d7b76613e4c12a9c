package com.dortator.orange;

import com.dortator.orange.util.CommentCallback;

/** Draws emoticon cells, under the name the topic post editor gives it (see EmoticonGridAdapter). */
public class EmojiClickListener extends EmoticonGridAdapter {
	public EmojiClickListener(CommentCallback listener) {
		super(listener);
	}
}
