package com.dortator.orange;

/** The writer's name: the writer's home page (see AvatarClickListener). */
public class NameClickListener2 extends AvatarClickListener {
	public NameClickListener2(DetailActivity activity) {
		super(activity);
	}
}
