package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for hongyang's FlowLayout (com.zhy, not served by a registry): the tags of a
 * {@link TagFlowLayout}, one view per item, and which of them are selected.
 */
public abstract class TagAdapter<T> {
    private final List<T> datas;
    final Set<Integer> selected = new HashSet<>();
    TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    int getCount() {
        return datas == null ? 0 : datas.size();
    }

    T getItem(int position) {
        return datas.get(position);
    }

    /** Selects these positions too; the layout's select listener hears the new selection. */
    public void setSelectedList(int... positions) {
        for (int position : positions) {
            selected.add(position);
        }
        selectionChanged();
    }

    /** The selection becomes exactly this set; the layout's select listener hears it. */
    public void setSelectedList(Set<Integer> positions) {
        selected.clear();
        if (positions != null) {
            selected.addAll(positions);
        }
        selectionChanged();
    }

    /** The list changed: the layout makes its tag views again. */
    public void notifyDataChanged() {
        if (layout != null) {
            layout.showTags();
        }
    }

    private void selectionChanged() {
        if (layout != null) {
            layout.showSelection();
            layout.selectionChanged();
        }
    }
}
