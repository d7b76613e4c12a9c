/*
 * Lists the members of one tag, each row showing an avatar, a nickname and a selection icon inside
 * a SlideLayout whose revealed text view removes that member. getView rebinds recycled rows from
 * the SortModelData list. A delete tap closes the slide when it is in state 2 and then calls the
 * hosting activity's onDel with the row position. compareSection and getSectionForPosition compare
 * the first sort letters of neighbouring rows.
 */
package com.dortator.librarymsg.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.bean.SortModelData;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.view.stickylistheaders.SlideLayout;
import com.dortator.librarymsg.R;
import com.dortator.librarymsg.activity.EditTagsActivity;

import java.util.List;

public class EidtTagAdapter extends BaseAdapter {
    LayoutInflater inflater;
    List<SortModelData> sortModelDatas;
    BaseActivity instance;
    String tid;

    public EidtTagAdapter(BaseActivity instance, List<SortModelData> sortModelDatas, String tid) {
        this.instance = instance;
        this.inflater = instance.getLayoutInflater();
        this.sortModelDatas = sortModelDatas;
        this.tid = tid;
    }

    @Override
    public int getCount() {
        return sortModelDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return sortModelDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_edit_tag, null);
            viewHolder = new ViewHolder();
            ButterKnife.bind(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SortModelData model = sortModelDatas.get(position);
        // model.status selects the selected or unselected icon. The icon is set on every bind
        // because a recycled row may still show the previous item's icon.
        viewHolder.select_radio.setImageResource(model.status ? R.mipmap.recommend_selection : R.mipmap.recommend_selection_false);

        viewHolder.nickname.setText(model.getNickname());

        // The slide layout is stored in the button's tag, so the click listener can reach it from
        // the clicked view alone.
        viewHolder.slideId.setTag(viewHolder.slideLayout);
        if (!TextUtils.isEmpty(sortModelDatas.get(position).thumb)) {
            GlideUtils.loadCircleImage(instance, sortModelDatas.get(position).thumb, viewHolder.user_thumb);
        } else {
            // Without a thumbnail, a bundled placeholder image is loaded through a resource URI
            // built from its id.
            GlideUtils.loadCircleImage(instance, "res://com.dortator.orange/" + R.mipmap.username_photo, viewHolder.user_thumb);
        }
        // The position is captured at bind time, so the callback reports the index the row had
        // when it was last drawn. The instance must be an EditTagsActivity, otherwise the cast
        // throws ClassCastException.
        viewHolder.slideId.setOnClickListener((View view)-> {
                // close the slide if it is open
                if(((SlideLayout) view.getTag()).getSlideState()==2)
                    ((SlideLayout) view.getTag()).smoothCloseSlide();
                ((EditTagsActivity) instance).onDel(position);
        });
        return convertView;
    }
    /**
     * Returns true when this row shares its first sort letter with the row above, e.g. "Li" after
     * "Lu". Position 0 always returns false, and the comparison is case-sensitive.
     */
    protected boolean compareSection(int position) {
        if (position == 0) {
            return false;
        }

        return getSectionForPosition(position) == getSectionForPosition(position - 1);
    }

    protected int getSectionForPosition(int position) {
        // The first character's code is the section, so "A" gives 65. An empty sort string throws.
        return sortModelDatas.get(position).getSortLetters().charAt(0);
    }

    static class ViewHolder {
        @BindView(R.id.user_thumb)
        ImageView user_thumb;
        @BindView(R.id.select_radio)
        ImageView select_radio;
        @BindView(R.id.nickname)
        TextView nickname;
        @BindView(R.id.catalog)
        TextView catalog;
        @BindView(R.id.slide_id)
        TextView slideId;
        @BindView(R.id.myfriend_divider)
        View myfriend_divider;
        @BindView(R.id.slide_layout)
        SlideLayout slideLayout;
    }

    public interface OnDelTags {
        void onDel(int i);
    }
}
