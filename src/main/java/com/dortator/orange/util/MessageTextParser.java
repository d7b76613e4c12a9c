package com.dortator.orange.util;

/** A private message's text made ready to send (as a post's: see TextSanitizer). */
public class MessageTextParser {
	public String parse(String text) {
		return new TextSanitizer().sanitize(text);
	}
}
