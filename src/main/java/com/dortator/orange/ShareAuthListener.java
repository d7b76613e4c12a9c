package com.dortator.orange;

import org.json.JSONObject;

import java.util.Map;

/**
 * A third-party sign-in's outcome, handed to the caller on the main thread: what the platform
 * returned (openid, username, usericon), or a msg saying why there is none.
 */
public class ShareAuthListener {
	private final DortaTor activity;
	private final JsonCallback callback;

	public ShareAuthListener(DortaTor activity, JsonCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public void onComplete(Map<String, Object> res) {
		deliver(new JSONObject(res));
	}

	public void onError(Throwable t) {
		deliver(message("授权失败：" + t.getMessage()));
	}

	public void onCancel() {
		deliver(message("已取消授权"));
	}

	private JSONObject message(String msg) {
		JSONObject json = new JSONObject();
		try {
			json.put("msg", msg);
		} catch (Exception e) {
			activity.debugLog("[ShareAuthListener] " + e);
		}
		return json;
	}

	private void deliver(final JSONObject json) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callback.callBack(json, null);
			}
		});
	}
}
