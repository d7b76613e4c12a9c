/*
 * Shows recommended videos in a RecyclerView, each row an image and a title inflated from
 * item_recommend_video. Rows are bound by index into the caller's list. Tapping the image reports
 * that index to the IRecommendClick callback, which may be null.
 */
package com.dortator.lib_discover.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.model.VideoDetailModel;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.view.MsgTextView;
import com.dortator.lib_discover.R;
import com.dortator.lib_discover.R2;

import java.util.ArrayList;

public class GridAdapter  extends RecyclerView.Adapter<GridAdapter.ViewHolder>{

    /**
     * The caller's list is used as given and must not be null, since getItemCount reads its size
     * directly.
     */
    private ArrayList<VideoDetailModel> models;
    private BaseActivity instance;
    private IRecommendClick click;

    public GridAdapter(BaseActivity instance,ArrayList<VideoDetailModel> models, IRecommendClick click) {
        this.models = models;
        this.instance = instance;
        this.click = click;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_recommend_video, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder idHolder, int i) {
        // Image and title come from the same index, and the title's second argument is an empty
        // string.
        GlideUtils.loadImage(instance, models.get(i).img, idHolder.video_view);
        idHolder.content.setText(models.get(i).title, "");

        // The callback gets i as it was when this row was bound, and the caller resolves it
        // against its own list.
        idHolder.video_view.setOnClickListener(view -> {
            if (click != null) {
                click.recommendClick(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.video_view)
        ImageView video_view;
        @BindView(R2.id.content)
        MsgTextView content;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the bound index of a tapped recommendation image.
     */
    public interface IRecommendClick {
        void recommendClick(int pos);
    }
}
