package com.dortator.orange.card;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortator.orange.DortaTor;
import com.dortator.orange.R;

/**
 * A stack of posts to review shown one card at a time (card_item: the writer, the text and the
 * first picture). A card dragged more than a quarter of the panel's width to one side is swiped
 * away to that side and the next one shows.
 */
public class CardSlidePanel extends FrameLayout {
	private CardSwitchListener listener;
	private JSONArray cards = new JSONArray();
	private int index;
	private float downX;
	private View card;

	public CardSlidePanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCardSwitchListener(CardSwitchListener listener) {
		this.listener = listener;
	}

	/** Shows these posts from the first. */
	public void fillData(JSONArray cards) {
		this.cards = cards;
		index = 0;
		showCard();
	}

	private void showCard() {
		removeAllViews();
		if (index >= cards.size())
			return;
		JSONObject post = cards.getJSONObject(index);
		card = LayoutInflater.from(getContext()).inflate(R.layout.card_item, this, false);
		((TextView) card.findViewById(R.id.card_user_name)).setText(post.getString("nickname"));
		((DortaTor) getContext()).setHtmlText((TextView) card.findViewById(R.id.card_content), post.getString("content"));
		SimpleDraweeView image = (SimpleDraweeView) card.findViewById(R.id.card_image);
		JSONArray images = post.getJSONArray("img");
		if (images != null && !images.isEmpty())
			image.setImageURI(Uri.parse(images.getString(0)));
		else
			image.setVisibility(View.GONE);
		addView(card);
		if (listener != null)
			listener.onShow(index);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (card == null || index >= cards.size())
			return false;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				return true;
			case MotionEvent.ACTION_MOVE:
				card.setTranslationX(event.getX() - downX);
				return true;
			case MotionEvent.ACTION_UP:
				float dx = event.getX() - downX;
				card.setTranslationX(0);
				if (Math.abs(dx) > getWidth() / 4f) {
					int vanished = index++;
					if (listener != null)
						listener.onCardVanish(vanished, dx > 0 ? CardSwitchListener.RIGHT : CardSwitchListener.LEFT);
					showCard();
				}
				return true;
			default:
				return true;
		}
	}
}
