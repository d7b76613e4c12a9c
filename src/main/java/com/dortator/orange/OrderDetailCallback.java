package com.dortator.orange;

/** Fills DortaTorActivity's my_order page from its list reply. */
public class OrderDetailCallback extends PageListCallback {
	public OrderDetailCallback(DortaTorActivity activity) {
		super(activity, R.id.dortator_page, "my_order", "name", "num", "price");
	}
}
