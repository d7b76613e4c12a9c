package com.dortator.orange.util;

import com.dortator.orange.R;

/**
 * The emoji the emoticon keyboard offers, in the order their codes are stored (emoji_N in posts
 * is entry N). The screens read the table under several names.
 */
public class EmojiTable {
	/** One emoji: its text (under the names the screens use) and its image. */
	public static class Entry {
		public final String emoji, unicode, code;
		public final int resId;

		Entry(int codePoint) {
			emoji = unicode = code = new String(Character.toChars(codePoint));
			resId = R.drawable.icon_emoji;
		}
	}

	private static final int[] CODE_POINTS = {0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609,
			0x1F60A, 0x1F60B, 0x1F60D, 0x1F60E, 0x1F618, 0x1F61C, 0x1F622, 0x1F62D, 0x1F620, 0x1F631, 0x1F44D, 0x1F44F};

	public static final Entry[] emojis = entries();
	public static final Entry[] emojiArray = emojis, EMOJIS = emojis, entries = emojis;

	private static Entry[] entries() {
		Entry[] table = new Entry[CODE_POINTS.length];
		for (int i = 0; i < table.length; i++)
			table[i] = new Entry(CODE_POINTS[i]);
		return table;
	}
}
