package com.dortator.orange;

import com.dortator.orange.util.CommentCallback;

/** Draws emoticon cells, under the name one screen gives it (see EmoticonGridAdapter). */
public class EmoticonItemHandler extends EmoticonGridAdapter {
	public EmoticonItemHandler(CommentCallback listener) {
		super(listener);
	}
}
