package com.dortator.libraryuser.activity;

class SellOrderListActivity$1 implements Runnable {
	final SellOrderListActivity activity;
	SellOrderListActivity$1(SellOrderListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		// Ends load-more once the next page number exceeds page_num. Otherwise it fetches that
		// page.
		if (activity.page > activity.page_num) {
			activity.orderListAdapter.loadMoreEnd();
		} else {
			activity.getList();
			activity.orderListAdapter.loadMoreComplete();
		}
	}
}
