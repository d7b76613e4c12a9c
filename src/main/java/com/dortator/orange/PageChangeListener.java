package com.dortator.orange;

import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

/**
 * A page turned: in the image viewer its number (1/N) shows; on the feedback screen its tab is
 * highlighted, the cursor moves under it, and "my feedback" loads the first time it shows.
 */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	private ImageActivity viewer;
	private SuggestActivity feedback;

	public PageChangeListener(ImageActivity activity) {
		this.viewer = activity;
	}

	public PageChangeListener(SuggestActivity activity) {
		this.feedback = activity;
	}

	@Override
	public void onPageSelected(int position) {
		if (viewer != null) {
			((TextView) viewer.findViewById(R.id.imgpos)).setText((position + 1) + "/" + viewer.imageUrls.length);
			return;
		}
		feedback.selectedTab = position;
		for (int i = 0; i < feedback.tabViews.size(); i++)
			feedback.tabViews.get(i).setTextColor(feedback.getResources().getColor(i == position ? R.color.tabs_color_on : R.color.tabs_color));
		Matrix matrix = new Matrix();
		matrix.postTranslate(feedback.cursorOffset + position * (feedback.getScreenWidth() / 3), 0);
		feedback.cursorImage.setImageMatrix(matrix);
		if (position == 2 && feedback.suggestList.isEmpty())
			feedback.loadFeedbackList();
	}
}
