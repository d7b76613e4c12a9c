package com.dortator.orange.card;

import android.view.View;

/**
 * A swiped card is the verdict on its post (right: it passes, 1; left: it does not, 2); after the
 * last card of a page the screen offers to go on.
 */
public class CardSwitchHandler implements CardSwitchListener {
	private final CheckActivity activity;

	public CardSwitchHandler(CheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShow(int index) {
		activity.cardIndex = index;
	}

	@Override
	public void onCardVanish(int index, int type) {
		activity.submitAgree(activity.dataList.getJSONObject(index).getString("tid"), type == RIGHT ? 1 : 2);
		activity.checkedCount++;
		if (index == activity.cardCount - 1) {
			activity.slidePanel.setVisibility(View.GONE);
			activity.continueCheck0.setVisibility(View.GONE);
			activity.continueCheck1.setVisibility(View.VISIBLE);
			activity.continueCheckView.setVisibility(View.VISIBLE);
		}
	}
}
