package com.dortator.orange.util;

/** A keyboard pager with a footer that lists the pictures picked, which can be taken off it. */
public interface IOnKeyboardIndicator {
	interface FooterView {
		void onImageDelete(String path);
	}

	FooterView getFooterView();
}
