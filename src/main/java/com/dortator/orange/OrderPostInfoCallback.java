package com.dortator.orange;

/** Fills DortaTorActivity's my_order page from its list reply. */
public class OrderPostInfoCallback extends PageListCallback {
	public OrderPostInfoCallback(DortaTorActivity activity) {
		super(activity, R.id.wuliu, "my_order", "time", "context");
	}
}
