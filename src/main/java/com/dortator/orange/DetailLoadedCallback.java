package com.dortator.orange;

/** A topic's detail arrives (see DetailCallback). */
public class DetailLoadedCallback extends DetailCallback {
	public DetailLoadedCallback(TopicActivity activity) {
		super(activity);
	}
}
