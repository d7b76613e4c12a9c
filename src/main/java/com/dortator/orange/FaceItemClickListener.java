package com.dortator.orange;

import android.view.View;

/** A face in the conversation footer's panel: its code is typed (DortaTor.insertFaceToInput). */
public class FaceItemClickListener implements View.OnClickListener {
	private final PrivateMsgDetail activity;
	private final int row, column;

	public FaceItemClickListener(PrivateMsgDetail activity, int row, int column) {
		this.activity = activity;
		this.row = row;
		this.column = column;
	}

	@Override
	public void onClick(View v) {
		activity.insertFaceToInput(activity.inputField, row, column);
	}
}
