/*
 * Base for RecyclerView adapters backed by a JSONArray. Subclasses read the package-visible array,
 * upData swaps it and redraws every row, and getItemCount reports its size, so the array must
 * never be null.
 */
package com.dortator.libraryuser.adapter;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;

public abstract class BaseRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    JSONArray array;

    public BaseRecyclerViewAdapter(JSONArray array) {
        this.array = array;
    }

    public void upData(JSONArray array) {
        this.array = array;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return array.size();
    }
}
