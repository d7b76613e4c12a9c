package com.dortator.orange;

import com.dortator.orange.util.CommentCallback;
import com.dortator.orange.util.EmoticonCallback;

/** An emoticon page factory, under the name the topic post editor gives it (see DefaultEmoticonPageFactory). */
public class EmoticonLoaderImpl extends DefaultEmoticonPageFactory {
	@SuppressWarnings("unchecked")
	public EmoticonLoaderImpl(Class<?> pageClass, CommentCallback listener, EmoticonCallback cells) {
		super(pageClass, listener, cells);
	}
}
