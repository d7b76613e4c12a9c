package com.dortator.orange;

/** After the cart's list changed, the page is measured again (the list sits in a scroll view). */
public class ListRefreshRunnable implements Runnable {
	private final CartActivity activity;

	public ListRefreshRunnable(CartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.listView.requestLayout();
	}
}
