package com.dortator.orange;

/** Ends the feedback list's pull when there is no more to load. */
public class ResetListRunnable implements Runnable {
	private final SuggestActivity activity;

	public ResetListRunnable(SuggestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.listView.onRefreshComplete();
	}
}
