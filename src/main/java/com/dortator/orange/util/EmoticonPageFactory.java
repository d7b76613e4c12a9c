package com.dortator.orange.util;

import android.view.View;
import android.view.ViewGroup;

/** Makes the view of one emoticon page. */
public interface EmoticonPageFactory<T> {
	View instantiateItem(ViewGroup container, int position, T page);
}
