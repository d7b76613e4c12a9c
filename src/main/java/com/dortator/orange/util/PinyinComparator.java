package com.dortator.orange.util;

import com.dortator.orange.data.SortModelData;

import java.util.Comparator;

/** Orders rows by their index letter, A to Z, with "#" (no letter) last. */
public class PinyinComparator implements Comparator<SortModelData> {
	@Override
	public int compare(SortModelData a, SortModelData b) {
		if ("#".equals(a.getSortLetters()) && !"#".equals(b.getSortLetters()))
			return 1;
		if (!"#".equals(a.getSortLetters()) && "#".equals(b.getSortLetters()))
			return -1;
		return String.valueOf(a.getSortLetters()).compareTo(String.valueOf(b.getSortLetters()));
	}
}
