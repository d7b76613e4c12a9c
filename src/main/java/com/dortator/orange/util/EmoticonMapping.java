package com.dortator.orange.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own emoticons: the tag typed in a post ([...]), the image it stands for
 * (http://dortator.NAME, from the assets NAME.png) and its position. The screens read the table
 * under several names.
 */
public class EmoticonMapping {
	public static final String[] tags = {"[橙子]", "[开心]", "[害羞]", "[爱你]", "[哭]", "[生气]", "[惊讶]", "[晚安]"};
	public static final String[] codes = tags, emoticonTexts = tags;
	public static final String[] names = {"orange_man_1", "orange_man_2", "orange_man_3", "orange_man_4", "orange_man_5",
			"orange_man_6", "orange_man_7", "orange_man_8"};
	public static final String[] imageNames = names, emoticonImages = names, images = names, resNames = names, assetNames = names;
	public static final List<Integer> list = positions();
	public static final List<Integer> entries = list, emoticons = list, codeList = list;

	private static List<Integer> positions() {
		List<Integer> positions = new ArrayList<Integer>();
		for (int i = 0; i < tags.length; i++)
			positions.add(i);
		return positions;
	}
}
