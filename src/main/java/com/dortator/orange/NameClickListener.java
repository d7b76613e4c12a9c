package com.dortator.orange;

/** The writer's name under a circle post: the writer's home page. */
public class NameClickListener extends AvatarClickListener {
	public NameClickListener(CircleActivity activity) {
		super(activity);
	}
}
