package com.dortator.orange;

/** A feedback type was picked: a "截图" (screenshot) type asks for a screenshot with the feedback. */
public class TypeSelectCallback {
	private final SuggestActivity activity;

	public TypeSelectCallback(SuggestActivity activity) {
		this.activity = activity;
	}

	public void onSelected(String type) {
		activity.screenshotRequired = type.contains("截图");
	}
}
