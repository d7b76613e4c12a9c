package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): a row of a
 * BaseMultiItemQuickAdapter, which picks the row's layout by its item type.
 */
public interface MultiItemEntity {
    int getItemType();
}
