package com.dortator.orange.util;

/** The function panel (FuncLayout) opened at a height, or closed. */
public interface LayoutVisibilityListener {
	void onFuncShow(int height);

	void onFuncClose();
}
