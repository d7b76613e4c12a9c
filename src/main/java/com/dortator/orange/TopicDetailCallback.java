package com.dortator.orange;

/** A topic's read count answered (see DetailRequestCallback). */
public class TopicDetailCallback extends DetailRequestCallback {
	public TopicDetailCallback(TopicActivity activity) {
		super(activity);
	}
}
