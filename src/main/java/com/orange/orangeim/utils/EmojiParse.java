package com.orange.orangeim.utils;

/** The emoji text of a Unicode code point. */
public class EmojiParse {
    public static String fromCodePoint(int codePoint) {
        return new String(Character.toChars(codePoint));
    }

    public static String fromChar(char c) {
        return String.valueOf(c);
    }
}
