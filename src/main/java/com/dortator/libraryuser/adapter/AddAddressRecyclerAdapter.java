/*
 * Shows a JSONArray as a list with one TextView row per element and reports the text of a tapped
 * row through OnClickCallBack. updataData swaps in a new array and redraws every row. A null array
 * simply shows no rows.
 */
package com.dortator.libraryuser.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.dortator.libraryuser.R;

public class AddAddressRecyclerAdapter extends RecyclerView.Adapter<AddAddressRecyclerAdapter.AddAddressViewHolder> {
    private JSONArray array;
    /**
     * Must be set before any row is tapped, because the click lambda calls it without a null
     * check.
     */
    private OnClickCallBack onClickCallBack;
    public AddAddressRecyclerAdapter(JSONArray array) {
        this.array=array;
    }

    public void setOnClickCallBack(OnClickCallBack onClickCallBack) {
        this.onClickCallBack = onClickCallBack;
    }

    /**
     * Replaces the whole array and calls notifyDataSetChanged, so every visible row is rebound.
     */
    public void updataData(JSONArray array){
        this.array=array;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public AddAddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_area_address, parent, false);
        AddAddressViewHolder holder = new AddAddressViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull AddAddressViewHolder holder, int position) {
        try {
            // getString turns each element into text, so non-string entries also display.
            holder.textView.setText(array.getString(position));
            // The callback reads the TextView's current text, not the array, so it reports exactly
            // what the row shows.
            holder.textView.setOnClickListener(v -> {
                //使用textview当前显示的文本作为回调数据
                onClickCallBack.onClick(holder.textView.getText().toString());
            });
        } catch (JSONException e) {
            // A conversion failure is only logged, and the row keeps whatever text its recycled
            // holder last showed.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Neither the constructor nor updataData rejects null, so a null array is counted as zero
        // rows.
        return array==null ? 0 : array.size();
    }

    class AddAddressViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        AddAddressViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.tv_area_address);
        }
    }

    public interface OnClickCallBack {
        /**
         * 点击地址回调接口
         *
         * @param name
         */
        void onClick(String name);
    }
}
