/*
 * Matches single code points in two emoji ranges, one per match. All three static methods return a
 * fresh matcher over the same pattern.
 */
package com.dortator.orange.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Finds emoji in text (faces, symbols, pictographs). */
public class EmojiMatcher {
	private static final Pattern EMOJI = Pattern.compile("[\\x{1F300}-\\x{1FAFF}\\x{2600}-\\x{27BF}]");

	public static Matcher match(String text) {
		return EMOJI.matcher(text);
	}

	public static Matcher getMatcher(String text) {
		return match(text);
	}

	public static Matcher matcher(String text) {
		return match(text);
	}
}
