/*
 * Forwards each of a ShareSDK platform's three outcomes to the one ShareAuthListener given at
 * construction, dropping the platform and action arguments.
 */
package com.dortator.orange.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.dortator.orange.ShareAuthListener;

import java.util.HashMap;

/** Hands a ShareSDK platform's sign-in outcome to the app's ShareAuthListener. */
public class PlatformActionListenerAdapter implements PlatformActionListener {
	private final ShareAuthListener listener;

	public PlatformActionListenerAdapter(ShareAuthListener listener) {
		this.listener = listener;
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// Only the result map reaches the listener, so it cannot tell which platform or action
		// completed.
		listener.onComplete(res);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		listener.onError(t);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		listener.onCancel();
	}
}
