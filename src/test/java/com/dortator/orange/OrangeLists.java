package com.dortator.orange;

import android.widget.Adapter;
import android.widget.AdapterView;

/** Reading the older screens' lists, whose rows are org.json or fastjson objects. */
final class OrangeLists {

    /** The row whose field has this value, or -1; its adapter position (headers counted). */
    static int position(AdapterView<?> list, String field, String value) {
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            String v = item instanceof org.json.JSONObject ? ((org.json.JSONObject) item).optString(field)
                    : item instanceof com.alibaba.fastjson.JSONObject ? ((com.alibaba.fastjson.JSONObject) item).getString(field) : null;
            if (value.equals(v)) {
                return i;
            }
        }
        return -1;
    }

    static boolean lists(AdapterView<?> list, String field, String value) {
        return position(list, field, value) >= 0;
    }
}
