package com.orange.orangeutils.utils;

import com.orange.orangeutils.bean.SortModelData;

import java.util.Comparator;

/**
 * Orders a pinyin list by index letter, A to Z, with "#" (names that start with no letter) last.
 */
public class PinyinComparator implements Comparator<SortModelData> {
    @Override
    public int compare(SortModelData o1, SortModelData o2) {
        boolean other1 = "#".equals(o1.getSortLetters());
        boolean other2 = "#".equals(o2.getSortLetters());
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
