package com.dortator.orange.card;

/** What the card panel reports: a card shown, and a card swiped away (type 1 right, 0 left). */
public interface CardSwitchListener {
	int LEFT = 0;
	int RIGHT = 1;

	void onShow(int index);

	void onCardVanish(int index, int type);
}
