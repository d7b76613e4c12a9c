package com.dortator.orange;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ImageView;

/** A reason in the report dialog's grid (check icon, then text): it becomes the one picked, its icon checked. */
public class ReportOptionClickListener implements View.OnClickListener {
	private final DortaTor activity;
	private final LinearLayout grid;
	private final int rows, cols, row, col;
	private TypeSelectCallback picked;

	public ReportOptionClickListener(DortaTor activity, LinearLayout grid, int rows, int cols, int row, int col) {
		this.activity = activity;
		this.grid = grid;
		this.rows = rows;
		this.cols = cols;
		this.row = row;
		this.col = col;
	}

	/** The same for the feedback types, which also tell the callback which type was picked. */
	public ReportOptionClickListener(DortaTor activity, LinearLayout grid, int rows, int cols, int row, int col, TypeSelectCallback picked) {
		this(activity, grid, rows, cols, row, col);
		this.picked = picked;
	}

	@Override
	public void onClick(View v) {
		activity.selectedRow = row;
		activity.selectedCol = col;
		for (int i = 0; i < rows; i++) {
			LinearLayout line = (LinearLayout) grid.getChildAt(i);
			for (int j = 0; j < line.getChildCount(); j++) {
				ImageView check = (ImageView) ((LinearLayout) line.getChildAt(j)).getChildAt(0);
				check.setImageResource(i == row && j == col ? R.mipmap.reg_agreement_on_ico1 : R.mipmap.reg_agreement_ico);
			}
		}
		if (picked != null)
			picked.onSelected(((android.widget.TextView) ((LinearLayout) v).getChildAt(1)).getText().toString());
	}
}
