package com.dortator.orange;

/** A tap on the title bar's text. */
public interface TvOnClickListener {
	void onmClick();
}
