package com.dortator.orange;

import android.content.Intent;
import android.view.View;

/** The post editor's @ button: the friend picker, whose pick becomes a link (600). */
public class AddUserClickListener implements View.OnClickListener {
	private final AddCircleActivity activity;

	public AddUserClickListener(AddCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, MyfirendActivity.class), 600);
	}
}
