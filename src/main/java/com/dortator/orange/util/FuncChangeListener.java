package com.dortator.orange.util;

/** The function panel (FuncLayout) switched to another function view. */
public interface FuncChangeListener {
	void onFuncChange(int key);
}
