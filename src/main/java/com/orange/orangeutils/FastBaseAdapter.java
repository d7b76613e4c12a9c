package com.orange.orangeutils;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;

/**
 * The modules' list adapter base over a JSONArray: the orangeutils adapter base, with the host
 * activity as a BaseActivity (for loading, toasts and opening screens).
 */
public abstract class FastBaseAdapter extends com.orange.orangeutils.adapter.FastBaseAdapter {
    public BaseActivity instance;

    public FastBaseAdapter(Context context, JSONArray jArray) {
        super(context, jArray);
        instance = context instanceof BaseActivity ? (BaseActivity) context : null;
    }
}
