package com.dortator.orange;

/** Fills DortaTorActivity's my_order page from its list reply. */
public class OrderListCallback extends PageListCallback {
	public OrderListCallback(DortaTorActivity activity) {
		super(activity, R.id.my_order_page, "my_order", "id_code", "date", "total", "status");
	}
}
