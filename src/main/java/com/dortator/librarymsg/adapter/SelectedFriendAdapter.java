/*
 * Shows friends in a selectable list, each row with an avatar, nickname and a selection mark drawn
 * from the item's status flag. The mark is hidden when tstatus is "1". setData swaps in a new list
 * and refreshes, and getView reuses rows through holders stored in their tags.
 * getSectionForPosition and getPositionForSection map rows to the first letter of their sort key
 * and back, for alphabetical grouping and jumping.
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
import com.dortator.librarymsg.R;

import java.util.List;

public class SelectedFriendAdapter extends BaseAdapter {

    BaseActivity instance;
    LayoutInflater inflater;
    List<SortModelData> sortModelDatas;

    /**
     * The list is replaced by reference, and notifyDataSetChanged makes attached list views ask
     * again for the count and rows.
     */
    public void setData(List<SortModelData> sortModelDatas) {
        this.sortModelDatas = sortModelDatas;
        notifyDataSetChanged();
    }


    public SelectedFriendAdapter(BaseActivity mainIm, List<SortModelData> sortModelDatas) {

        this.instance = mainIm;
        inflater = mainIm.getLayoutInflater();
        this.sortModelDatas = sortModelDatas;
    }

    @Override
    public int getCount() {
        // size is called directly, so the list must be non-null whenever the view asks for the
        // count.
        return sortModelDatas.size();
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public Object getItem(int position) {
        return sortModelDatas.get(position);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_select_friend, null);
            holder = new ViewHolder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SortModelData sortModelData = sortModelDatas.get(position);
        // A true status shows the selected icon; false shows the unselected one.
        holder.select_radio.setImageResource(sortModelData.status ? R.mipmap.recommend_selection : R.mipmap
                .recommend_selection_false);
        holder.nickname.setText(sortModelData.getNickname());
        // TextUtils.equals accepts null, so a missing tstatus counts as not "1" and the mark stays
        // visible. INVISIBLE keeps the mark's space, so the nicknames stay aligned.
        if (TextUtils.equals(sortModelData.tstatus, "1")) {
            holder.select_radio.setVisibility(View.INVISIBLE);
        } else {
            holder.select_radio.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(sortModelDatas.get(position).thumb)) {
            GlideUtils.loadCircleImage(instance, sortModelDatas.get(position).thumb, holder.user_thumb);
        } else {
            GlideUtils.loadCircleImage(instance, "res://com.dortator.orange/" + R.mipmap.username_photo, holder
                    .user_thumb);
        }

        return convertView;
    }

    /**
     * Returns true when this row shares its section letter with the row above. For letters A, A,
     * B, position 1 gives true and position 2 gives false. Position 0 always gives false because
     * it has no row above.
     */
    protected boolean compareSection(int position) {
        if (position == 0) {
            return false;
        } else {
            return getSectionForPosition(position) == getSectionForPosition(position - 1);
        }
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // Returns the char code of the first sort letter, so "B" gives 66. An empty sort string
        // makes charAt throw.
        return sortModelDatas.get(position).getSortLetters().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // A linear scan returns the first match. The letter is upper-cased here but not in
        // getSectionForPosition, so section 66 matches a row whose sort letter is "b".
        for (int i = 0; i < getCount(); i++) {
            String sortStr = sortModelDatas.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        // -1 means no row starts with that letter.
        return -1;
    }

    static class ViewHolder {
        @BindView(R.id.select_radio)
        ImageView select_radio;

        @BindView(R.id.catalog)
        TextView catalog;

        @BindView(R.id.nickname)
        TextView nickname;

        @BindView(R.id.myfriend_divider)
        View myfriend_divider;

        @BindView(R.id.user_thumb)
        ImageView user_thumb;
    }

}
