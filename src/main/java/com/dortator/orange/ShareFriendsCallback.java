package com.dortator.orange;

/** Fills DortaTorActivity's my_recommended page from its list reply. */
public class ShareFriendsCallback extends PageListCallback {
	public ShareFriendsCallback(DortaTorActivity activity) {
		super(activity, R.id.my_recommended_page, "my_recommended", "nickname", "date");
	}
}
