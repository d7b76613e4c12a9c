package com.orange.orangeutils;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;

/**
 * The JSONArray adapter base (adapter.FastBaseAdapter) for rows that talk to their screen: here
 * instance is the host BaseActivity (toasts, loading, its fragment manager).
 */
public abstract class FastBaseAdapter extends com.orange.orangeutils.adapter.FastBaseAdapter {
    public BaseActivity instance;

    public FastBaseAdapter(Context c, JSONArray jArray) {
        super(c, jArray);
        instance = (BaseActivity) c;
    }
}
