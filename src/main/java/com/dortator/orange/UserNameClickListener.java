package com.dortator.orange;

/** The writer's name: the writer's home page (see AvatarClickListener). */
public class UserNameClickListener extends AvatarClickListener {
	public UserNameClickListener(QADetailActivity activity) {
		super(activity);
	}
}
