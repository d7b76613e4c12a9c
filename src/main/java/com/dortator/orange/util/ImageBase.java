package com.dortator.orange.util;

/** Where an emoticon's image comes from, written as a URI. */
public class ImageBase {
	public enum Scheme {
		DRAWABLE("drawable://"), FILE("file://"), GIF("gif://"), ASSETS("assets://");

		private final String prefix;

		Scheme(String prefix) {
			this.prefix = prefix;
		}

		public String toUri(String path) {
			return prefix + path;
		}
	}
}
