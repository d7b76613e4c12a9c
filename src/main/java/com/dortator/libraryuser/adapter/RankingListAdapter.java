/*
 * Shows a ranked list of users from a JSON array, in array order. The position decides the rank
 * number and the medal image. Each entry supplies an avatar thumb, a "num" score and a nickname,
 * and tapping the avatar opens that user's page through ARouter with the entry's uid. upData swaps
 * in a new array and redraws every row.
 */
package com.dortator.libraryuser.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.orange.orangeutils.utils.GlideUtils;
import com.dortator.libraryuser.R;

public class RankingListAdapter extends RecyclerView.Adapter<RankingListAdapter.RankingListViewHolder> {


    private Context context;
    /**
     * The initializer is replaced by the constructor argument, which must not be null because
     * getItemCount calls size on it.
     */
    private JSONArray array = new JSONArray();

    public RankingListAdapter(Context context, JSONArray array) {
        this.context = context;
        this.array = array;
    }

    /**
     * notifyDataSetChanged rebinds all rows rather than working out which ones changed.
     */
    public void upData(JSONArray jsonArray) {
        array = jsonArray;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RankingListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // getItemViewType is not overridden, so viewType is the default 0 and item_ranking_list is
        // inflated.
        if (viewType < 3) view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ranking_list, parent, false);
        else view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ranking_list_header, parent, false);

        return new RankingListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RankingListViewHolder holder, int position) {
        // The top three positions get medals m_1 to m_3, and every other position gets a
        // transparent color to clear a medal left in a recycled holder. viewMatop is shown only at
        // position 0 and hidden everywhere else for the same reason.
        switch (position) {
            case 0:
                holder.ivFrameItemRl.setImageResource(R.mipmap.m_1);
                holder.viewMatop.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.ivFrameItemRl.setImageResource(R.mipmap.m_2);
                holder.viewMatop.setVisibility(View.GONE);
                break;
            case 2:
                holder.ivFrameItemRl.setImageResource(R.mipmap.m_3);
                holder.viewMatop.setVisibility(View.GONE);
                break;
            default:
                holder.ivFrameItemRl.setImageResource(R.color._alpha00000000);
                holder.viewMatop.setVisibility(View.GONE);
                break;
        }
        // The rank shown is one-based; position 0 displays "1".
        holder.tvCountItemRl.setText(String.valueOf(position + 1));
        GlideUtils.loadCircleThumbImage(context, array.getJSONObject(position).getString("thumb"), holder.ivIconItemRl);
        holder.tvForceItemRl.setText(array.getJSONObject(position).getString("num"));
        holder.tvNicknameRanking.setText(array.getJSONObject(position).getString("nickname"));
        // The lambda captures the bind-time position and reads the array only when tapped. After
        // upData, every row is rebound with a fresh listener.
        holder.ivIconItemRl.setOnClickListener(v -> {

            ARouter.getInstance().build("/bbs/perhomepage").withString("turnUid",array.getJSONObject(position).getString("uid")).navigation();

        });
    }

    @Override
    public int getItemCount() {
        return array.size();
    }


    class RankingListViewHolder extends RecyclerView.ViewHolder {

        TextView tvCountItemRl;
        ImageView ivIconItemRl;
        ImageView ivFrameItemRl;
        TextView tvForceItemRl;
        TextView tvNicknameRanking;
        View viewMatop;

        RankingListViewHolder(View view) {
            super(view);
            tvCountItemRl = (TextView) view.findViewById(R.id.tv_count_item_rl);
            ivIconItemRl = (ImageView) view.findViewById(R.id.iv_icon_item_rl);
            ivFrameItemRl = (ImageView) view.findViewById(R.id.iv_frame_item_rl);
            tvForceItemRl = (TextView) view.findViewById(R.id.tv_yingxiangli_item_rl);
            tvNicknameRanking = (TextView) view.findViewById(R.id.tv_nickname_ranking);
            viewMatop = view.findViewById(R.id.view_matop);
        }
    }
}
