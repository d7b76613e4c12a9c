package com.dortator.orange;

/** The writer's name: the writer's home page (see AvatarClickListener). */
public class ArticleNameClickListener extends AvatarClickListener {
	public ArticleNameClickListener(DetailActivity activity) {
		super(activity);
	}
}
