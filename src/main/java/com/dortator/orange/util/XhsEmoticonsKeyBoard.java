package com.dortator.orange.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dortator.orange.R;

/**
 * The comment bar with its emoticon keyboard: an input, an emoticon key and a send button, over a
 * panel of emoticon pages (R.id.vp_emoticons) that the emoticon key opens and closes. The methods
 * go under the names the screens call them by.
 */
public class XhsEmoticonsKeyBoard extends LinearLayout {
	private static final int EMOTICONS = 1;
	private final EmoticonsEditText etChat;
	private final Button btnSend;
	private final ViewPager pager;
	private final FuncLayout panel;

	public XhsEmoticonsKeyBoard(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LinearLayout bar = new LinearLayout(context);
		ImageView face = new ImageView(context);
		face.setImageResource(R.drawable.icon_emoji);
		etChat = new EmoticonsEditText(context);
		btnSend = new Button(context);
		btnSend.setText("发送");
		bar.addView(face, new LayoutParams(com.dortator.orange.DataX.dip2px(context, 40), LayoutParams.MATCH_PARENT));
		bar.addView(etChat, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		bar.addView(btnSend, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		panel = new FuncLayout(context, null);
		panel.setFuncHeight(com.dortator.orange.DataX.dip2px(context, 200));
		pager = new ViewPager(context);
		pager.setId(R.id.vp_emoticons);
		addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		panel.addFuncView(EMOTICONS, pager);
		panel.setVisibility(View.GONE);
		face.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				panel.toggleFunc(EMOTICONS, KeyboardUtils.isSoftKeyboardShowing((android.app.Activity) getContext()), etChat);
			}
		});
	}

	public EmoticonsEditText getEtChat() {
		return etChat;
	}

	public View getBtnSend() {
		return btnSend;
	}

	public void setAdapter(EmoticonAdapter adapter) {
		pager.setAdapter(adapter);
	}

	/** Types an emoticon (an emoji entry, or the position of an own emoticon) at the cursor. */
	void type(Object emoticon) {
		String text = emoticon instanceof EmojiTable.Entry ? ((EmojiTable.Entry) emoticon).emoji
				: EmoticonMapping.tags[(Integer) emoticon];
		etChat.getText().insert(Math.max(0, etChat.getSelectionStart()), text);
	}

	void deleteBack() {
		etChat.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
	}

	/** Closes the emoticon panel and the soft keyboard. */
	public void reset() {
		KeyboardUtils.closeSoftKeyboard(etChat);
		panel.hide();
	}

	/** Whether the emoticon panel is open. */
	public boolean isEmoticonPanelOpen() {
		return !panel.isHidden();
	}

	/** Back closes an open emoticon panel (and is used up). */
	public boolean handleKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isEmoticonPanelOpen()) {
			if (event.getAction() == KeyEvent.ACTION_UP)
				reset();
			return true;
		}
		return false;
	}

	/** Shows or hides the whole bar. */
	public void setTem(boolean shown) {
		setVisibility(shown ? VISIBLE : GONE);
	}
}
