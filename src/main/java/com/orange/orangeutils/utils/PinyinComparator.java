package com.orange.orangeutils.utils;

import com.orange.orangeutils.bean.SortModelData;

import java.util.Comparator;

/** Orders a friend list by section letter A-Z, "#" (names not starting with a letter) last, then by spelling. */
public class PinyinComparator implements Comparator<SortModelData> {

    @Override
    public int compare(SortModelData o1, SortModelData o2) {
        boolean other1 = "#".equals(o1.getSortLetters());
        boolean other2 = "#".equals(o2.getSortLetters());
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        int byLetter = o1.getSortLetters().compareTo(o2.getSortLetters());
        if (byLetter != 0) {
            return byLetter;
        }
        CharacterParser parser = CharacterParser.getInstance();
        return parser.getSelling(StringUtils.getStr(o1.getNickname())).compareTo(parser.getSelling(StringUtils.getStr(o2.getNickname())));
    }
}
