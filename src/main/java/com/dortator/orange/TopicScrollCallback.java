package com.dortator.orange;

/** The banner over a list (see BookScrollCallback). */
public class TopicScrollCallback extends BookScrollCallback {
	public TopicScrollCallback(DiscoverActivity activity) {
		super(activity);
	}
}
