package com.dortator.orange.util;

import java.util.List;

/** The app's own emoticons, as the topic publishing screen names them. */
public class CustomEmoticons {
	public static final List<Integer> entries = EmoticonMapping.list;
	public static final String[] tags = EmoticonMapping.tags, names = EmoticonMapping.names;
}
