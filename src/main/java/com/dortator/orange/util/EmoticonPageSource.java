package com.dortator.orange.util;

/** Makes the view of one emoticon page (a screen's name for EmoticonPageFactory). */
public interface EmoticonPageSource<T> extends EmoticonPageFactory<T> {
}
