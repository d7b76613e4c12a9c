package com.dortator.orange;

import android.view.View;

/** An avatar: on the complete-your-profile screen its editor; on a question or topic its writer's home page. */
public class UserPhotoClickListener implements View.OnClickListener {
	private PerfectDataActivity profile;
	private DortaTorDetail question;

	public UserPhotoClickListener(PerfectDataActivity activity) {
		this.profile = activity;
	}

	public UserPhotoClickListener(QADetailActivity activity) {
		this.question = activity;
	}

	public UserPhotoClickListener(TopicActivity activity) {
		this.question = activity;
	}

	@Override
	public void onClick(View v) {
		if (profile != null)
			profile.openEditorForResult("touxiang", 900);
		else if (question.detail != null)
			question.openMyMainById(question.detail.uid);
	}
}
