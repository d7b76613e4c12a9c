/*
 * Fixes a GridView's height to the sum of its row heights, so that a grid inside a scrolling page
 * shows every cell and does not scroll by itself. It must be called after the adapter is set, and
 * again when the data changes.
 */
package com.orange.orangeutils.utils;

import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 控件工具：让放在滚动页里的 GridView 一次显示全部格子。
 */
public class WidgetUtil {

    /**
     * Sets the grid's height to that of all its rows (each as high as its highest cell), with
     * spacingPx between two rows.
     */
    public static void setGridViewHeightBasedOnChildren(GridView gridView, int spacingPx) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        int columns = Math.max(1, gridView.getNumColumns());
        // Before layout the grid's width is 0, so the screen width is used instead.
        int width = gridView.getWidth() > 0 ? gridView.getWidth() : ScreenUtils.getWindowWidth();
        // Each cell is measured at most one column wide.
        int cellWidth = View.MeasureSpec.makeMeasureSpec(width / columns, View.MeasureSpec.AT_MOST);
        int height = 0;
        for (int first = 0; first < adapter.getCount(); first += columns) {
            int row = 0;
            for (int i = first; i < Math.min(first + columns, adapter.getCount()); i++) {
                View cell = adapter.getView(i, null, gridView);
                // Cells get an unlimited height, so their own content decides how tall they are.
                cell.measure(cellWidth, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                row = Math.max(row, cell.getMeasuredHeight());
            }
            // Spacing is added before every row but the first: 5 items in 2 columns give 3 rows
            // and 2 gaps.
            height += row + (first > 0 ? spacingPx : 0);
        }
        // Writes the height into the existing LayoutParams, so the grid must already have them;
        // requestLayout applies the change.
        gridView.getLayoutParams().height = height + gridView.getPaddingTop() + gridView.getPaddingBottom();
        gridView.requestLayout();
    }
}
