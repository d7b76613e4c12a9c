package com.dortator.orange;

/** A long press on a favourite: asks to take it off (see BookLongTabHandler). */
public class TestLongTabHandler extends BookLongTabHandler {
	public TestLongTabHandler(DiscoverActivity activity) {
		super(activity);
	}
}
