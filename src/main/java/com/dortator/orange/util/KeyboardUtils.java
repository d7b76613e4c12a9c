/*
 * Static helpers over the window's flags and the InputMethodManager: they read the full-screen
 * state, test whether a focused EditText holds the input method, and hide or show the keyboard.
 */
package com.dortator.orange.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** The soft keyboard: whether the screen is full-screen or the keyboard shows; opening and closing it. */
public class KeyboardUtils {

	public static boolean isFullScreen(Activity activity) {
		return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
	}

	public static boolean isSoftInputVisible(Activity activity) {
		View focus = activity.getCurrentFocus();
		// A focused non-text view, or no focus at all (null fails instanceof), gives false before
		// the InputMethodManager is asked.
		return focus instanceof EditText && ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isActive(focus);
	}

	public static boolean isSoftKeyboardShowing(Activity activity) {
		return isSoftInputVisible(activity);
	}

	/** Whether key events should go to the emoticon keyboard first. */
	public static boolean shouldDispatchToKeyboard(Activity activity) {
		return isFullScreen(activity);
	}

	public static void closeSoftKeyboard(View view) {
		((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void hideSoftKeyboard(Context context) {
		// Only an Activity supplies a focused view whose window token can close the keyboard; any
		// other context does nothing.
		if (context instanceof Activity && ((Activity) context).getCurrentFocus() != null)
			closeSoftKeyboard(((Activity) context).getCurrentFocus());
	}

	public static void openSoftKeyboard(EditText editText) {
		// Focus is requested first so the EditText is the input method's target when it is asked
		// to show.
		editText.requestFocus();
		((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
	}
}
