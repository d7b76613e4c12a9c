/*
 * Chooses one image per cell.
 */
package com.dortator.orange;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.dortator.orange.util.CommentCallback;
import com.dortator.orange.util.EmoticonCallback;
import com.dortator.orange.util.EmojiTable;

/** Draws an emoticon page's cells: an emoji's image, an own emoticon's image, or the delete key. */
public class EmoticonGridAdapter implements EmoticonCallback<Object> {
	final CommentCallback listener;

	public EmoticonGridAdapter(CommentCallback listener) {
		this.listener = listener;
	}

	@Override
	public void onBindView(int position, ViewGroup parent, ImageView cell, Object emoticon, boolean isDelBtn) {
		// The delete key is checked first, so it wins even over an emoji entry. Anything that is
		// not an EmojiTable.Entry, including null, gets the same generic icon.
		if (isDelBtn)
			cell.setImageResource(R.drawable.icon_del);
		else if (emoticon instanceof EmojiTable.Entry)
			cell.setImageResource(((EmojiTable.Entry) emoticon).resId);
		else
			cell.setImageResource(R.drawable.icon_emoticon);
	}
}
