package com.dortator.orange.util;

import java.util.regex.Pattern;

/** String checks for in-app links. */
public class StringUtil {
    private static final Pattern ESCAPE = Pattern.compile("%[0-9A-Fa-f]{2}");

    /** Whether the text holds URL escapes (%xx) still to be decoded. */
    public static boolean needsDecoding(String text) {
        return text != null && ESCAPE.matcher(text).find();
    }
}
