package com.orange.orangeutils.utils;

import com.orange.orangeutils.bean.SortModelData;

import java.util.Comparator;
import java.util.Map;

/**
 * The contact list's time orders, by a time kept in each person's extension: newest first, or
 * oldest first when up (the arrow up). A person without that time counts as never.
 */
public class ComparatorUtils {

    /** By the last time online ("offline", in seconds). */
    public static class TimeComparator extends ByTime {
        public TimeComparator(boolean up) {
            super("offline", up);
        }
    }

    /** By the last time in contact ("least_contact_time", in ms). */
    public static class LeastComparator extends ByTime {
        public LeastComparator(boolean up) {
            super("least_contact_time", up);
        }
    }

    private static class ByTime implements Comparator<SortModelData> {
        private final String key;
        private final boolean up;

        ByTime(String key, boolean up) {
            this.key = key;
            this.up = up;
        }

        @Override
        public int compare(SortModelData o1, SortModelData o2) {
            int order = Long.compare(time(o1), time(o2));
            return up ? order : -order;
        }

        private long time(SortModelData data) {
            Map<String, String> extension = data.getExtension();
            String value = extension == null ? null : extension.get(key);
            try {
                return value == null ? 0 : Long.parseLong(value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
