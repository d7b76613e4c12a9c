package com.dortator.orange.util;

import android.view.ViewGroup;
import android.widget.ImageView;

/** Shows one cell of an emoticon page: an emoticon (emoji entry or own emoticon position), or the delete key. */
public interface EmoticonCallback<T> {
	void onBindView(int position, ViewGroup parent, ImageView cell, T emoticon, boolean isDelBtn);
}
