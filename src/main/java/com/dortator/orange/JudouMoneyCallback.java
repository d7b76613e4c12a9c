package com.dortator.orange;

/** Fills DortaTorActivity's myjudou page from its list reply. */
public class JudouMoneyCallback extends PageListCallback {
	public JudouMoneyCallback(DortaTorActivity activity) {
		super(activity, R.id.my_judou_page, "myjudou", "content", "money", "date");
	}
}
