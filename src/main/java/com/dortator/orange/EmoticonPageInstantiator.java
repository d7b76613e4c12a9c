package com.dortator.orange;

import com.dortator.orange.util.CommentCallback;
import com.dortator.orange.util.EmoticonCallback;

/** An emoticon page factory, under the name one screen gives it (see DefaultEmoticonPageFactory). */
public class EmoticonPageInstantiator extends DefaultEmoticonPageFactory {
	public EmoticonPageInstantiator(Class<?> pageClass, CommentCallback listener, EmoticonCallback<Object> cells) {
		super(pageClass, listener, cells);
	}
}
