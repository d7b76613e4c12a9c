package com.dortator.orange;

import android.view.View;
import android.view.ViewGroup;

/** A face in the conversation footer's panel: its code ([NNN], counting along the rows) is typed. */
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
		int perRow = ((ViewGroup) v.getParent()).getChildCount();
		activity.insertText(activity.inputField, String.format("[%03d]", row * perRow + column));
	}
}
