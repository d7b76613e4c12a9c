/*
 * Drives bottom-of-list paging: when scrolling stops with the last item visible, it advances an
 * internal page counter toward a limit and shows the footer, and once the counter equals the limit
 * it marks the footer "--End--". The counter lives in each instance, so each list needs its own
 * listener.
 */
package com.orange.orangeutils.utils;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.orange.orangeutils.R;

public class MyListViewScrollListener implements AbsListView.OnScrollListener {
    private int pageNum;
    private int page;
    private String gTime;
    View footerView;

    public MyListViewScrollListener(int pageNum, int page, String gTime, View footerView) {
        this.pageNum = pageNum;
        this.page = page;
        this.gTime = gTime;
        this.footerView = footerView;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                //滑到底部后自动加载，判断listView已经停止滚动并且最后可视的条目等于adapter的条目
                if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                    //加载更多功能的代码,如果有多余一页
                    if (page < pageNum) {
                        // Only the counter and footer change here; with page 1 of 3, two bottom
                        // stops reach 3 and the third shows the end marker.
                        page++;
                        if (footerView != null) {
                            footerView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // 已到最后一页时，为底部布局添加--end--标志
                        if (pageNum == page) {
                            // Reached only when page equals pageNum; a start page above the limit
                            // leaves the footer untouched.
                            if (footerView != null) {
                                footerView.setVisibility(View.VISIBLE);
                                // The footer must contain a footer_tv view, or setText fails on
                                // null.
                                TextView textView = footerView.findViewById(R.id.footer_tv);
                                textView.setText("--End--");
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem + visibleItemCount < totalItemCount - 3) {

        }
    }
}
