/*
 * Lets callers test whether a view is at its top or bottom, and send it back to the top.
 */
package com.orange.orangeutils.utils;

public interface ObservableView {

boolean isTop();
boolean isBottom();
void goTop();
}
