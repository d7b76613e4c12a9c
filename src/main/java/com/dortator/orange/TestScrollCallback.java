package com.dortator.orange;

/** The banner over a list (see BookScrollCallback). */
public class TestScrollCallback extends BookScrollCallback {
	public TestScrollCallback(DiscoverActivity activity) {
		super(activity);
	}
}
