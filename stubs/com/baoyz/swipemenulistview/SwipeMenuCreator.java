package com.baoyz.swipemenulistview;

/**
 * Stand-in for SwipeMenuListView (com.baoyz, not served by a registry): fills the menu of each
 * row the list makes.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
