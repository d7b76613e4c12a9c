package com.dortator.orange;

import com.dortator.orange.util.CommentCallback;
import com.dortator.orange.util.EmoticonCallback;

/** An emoticon page factory, under the name one screen gives it (see DefaultEmoticonPageFactory). */
public class EmoticonSourceTask extends DefaultEmoticonPageFactory {
	public EmoticonSourceTask(Class<?> pageClass, CommentCallback listener, EmoticonCallback<Object> cells) {
		super(pageClass, listener, cells);
	}
}
