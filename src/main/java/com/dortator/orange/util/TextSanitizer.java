package com.dortator.orange.util;

/** Cleans text typed for a post: markup other than images is taken out, the text is trimmed. */
public class TextSanitizer {
	public String sanitize(String text) {
		return text == null ? "" : text.replaceAll("<(?!img\\b)[^>]*>", "").trim();
	}
}
