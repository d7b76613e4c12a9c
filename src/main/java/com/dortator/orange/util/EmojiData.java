package com.dortator.orange.util;

/** The emoji table, as the topic publishing screen names it. */
public class EmojiData {
	public static final EmojiTable.Entry[] emojis = EmojiTable.emojis;
}
