package com.dortator.lib_discover.viewpager;

/**
 * Page events for a paged list: setup finished, a page released, a page selected.
 */
public interface OnViewPagerListener {
    /**
     * 初始化完成监听
     */
    void onInitComplete();

    /**
     * 滑动释放监听
     *
     * @param isNext   下滑还是上划,滑动到下一页
     * @param position 当前position
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 选中监听
     *
     * @param position 当前position
     * @param isBottom 是否布局底部
     */
    void onPageSelected(int position, boolean isBottom);
}
