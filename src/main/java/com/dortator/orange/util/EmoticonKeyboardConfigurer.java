/*
 * Builds one set of the app's own emoticons, 2 rows by 4 columns with no delete key, and appends
 * its pages to the given adapter. The other three methods call configure.
 */
package com.dortator.orange.util;

import android.content.Context;

import com.dortator.orange.DefaultEmoticonPageFactory;
import com.dortator.orange.EmoticonGridAdapter;

import java.util.ArrayList;
import java.util.List;

/** Adds the app's own emoticons (EmoticonMapping) to an emoticon keyboard as a set of 2 by 4 pages. */
public class EmoticonKeyboardConfigurer {

	public static void configure(EmoticonAdapter adapter, Context context, CommentCallback callback) {
		// With eight positions in EmoticonMapping and 2 by 4 cells, this gives exactly one page.
		List<Object> own = new ArrayList<Object>(EmoticonMapping.list);
		adapter.add(new EmoticonKeyboardBuilder().setLine(2).setRow(4).setEmoticonList(own)
				.setPageFactory(new DefaultEmoticonPageFactory(EmoticonLoader.class, callback, new EmoticonGridAdapter(callback)))
				.setIconUri(ImageBase.Scheme.ASSETS.toUri(EmoticonMapping.assetNames[0])).build());
	}

	public static void setupEmoticons(EmoticonAdapter adapter, Context context, CommentCallback callback) {
		configure(adapter, context, callback);
	}

	public static void addPageSet(EmoticonAdapter adapter, Context context, CommentCallback callback) {
		configure(adapter, context, callback);
	}

	public static void addEmoticons(EmoticonAdapter adapter, Context context, CommentCallback callback) {
		configure(adapter, context, callback);
	}
}
