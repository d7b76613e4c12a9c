package com.dortator.orange;

/** The topic host's name: the host's home page. */
public class NicknameClickListener extends AvatarClickListener {
	public NicknameClickListener(TopicActivity activity) {
		super(activity);
	}
}
