package com.dortator.orange;

/** Fills DortaTorActivity's my_shopping_record page from its list reply. */
public class ShoppingRecordsCallback extends PageListCallback {
	public ShoppingRecordsCallback(DortaTorActivity activity) {
		super(activity, R.id.dortator_page, "my_shopping_record", "name", "num", "price", "date");
	}
}
