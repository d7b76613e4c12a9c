package com.dortator.orange;

/** A long press on a favourite: asks to take it off (see BookLongTabHandler). */
public class TopicLongTabHandler extends BookLongTabHandler {
	public TopicLongTabHandler(DiscoverActivity activity) {
		super(activity);
	}
}
