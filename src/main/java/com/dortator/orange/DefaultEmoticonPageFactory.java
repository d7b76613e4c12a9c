package com.dortator.orange;

import android.view.View;
import android.view.ViewGroup;

import com.dortator.orange.util.CommentCallback;
import com.dortator.orange.util.EmoticonCallback;
import com.dortator.orange.util.EmoticonLoader;
import com.dortator.orange.util.EmoticonPageSource;
import com.dortator.orange.util.EmoticonPageEntity;
import com.dortator.orange.util.PageViewFactory;

/**
 * Makes an emoticon page: a page view of the given class (an EmoticonLoader) whose cells the
 * callback draws; picked pictures go to the comment callback.
 */
public class DefaultEmoticonPageFactory implements EmoticonPageSource<EmoticonPageEntity>, PageViewFactory<EmoticonPageEntity> {
	private final Class<?> pageClass;
	final CommentCallback listener;
	private final EmoticonCallback<Object> cells;

	public DefaultEmoticonPageFactory(Class<?> pageClass, CommentCallback listener, EmoticonCallback<Object> cells) {
		this.pageClass = pageClass;
		this.listener = listener;
		this.cells = cells;
	}

	@Override
	public View instantiateItem(ViewGroup container, int position, EmoticonPageEntity page) {
		EmoticonLoader view;
		try {
			view = (EmoticonLoader) pageClass.getConstructor(android.content.Context.class).newInstance(container.getContext());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		view.show(page, cells);
		return view;
	}
}
