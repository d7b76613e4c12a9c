/*
 * A ListView that decides, touch by touch, whether outer scrolling containers may take the
 * gesture: it blocks their interception on press and releases it once a vertical drag hits the
 * list's top or bottom edge. isTop and isBottom compute those edges from the visible children and,
 * together with goTop, serve the ObservableView interface.
 */
package com.orange.orangeutils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.orange.orangeutils.utils.ObservableView;

/*
 *
 * 解决手动滑动时与外层滚动控件的冲突
 */
public class VerticalListView extends ListView implements ObservableView {
    private float downX;
    private float downY;
    boolean isParent;

    public void setParent(boolean parent) {
        isParent = parent;
    }

    public VerticalListView(Context context) {
        this(context, null);
    }

    public VerticalListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public VerticalListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // 按下时让外层控件不拦截事件，由本控件自己处理
                getParent().getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX() - downX;
                float moveY = ev.getY() - downY;
                // The drag counts as vertical when its vertical distance is larger, e.g. a press
                // at (50,100) then a move to (60,130) gives moveX 10 and moveY 30. A positive
                // moveY means the finger moved down, so the top edge is checked.
                if (Math.abs(moveY) > Math.abs(moveX)) {
                    // 如果是子控件消费向上和向下的事件，父控件中的联动控件就不能操作
                    boolean b;
                    if (moveY > 0) {
                        // 是否已到顶部
                        b = isTop();
                    } else {
                        // 是否已到底部
                        b = isBottom();
                    }

                    //是顶部/底部，就要将子控件的滚动事件交由父控件处理
                    getParent().getParent().requestDisallowInterceptTouchEvent(!b);
                } else {
                    // 拖动方向并非上下方向，允许父控件拦截
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                break;

        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 当前是否是置顶
     */
    @Override
    public boolean isTop() {
        // With no children both edge checks return false, so an empty list keeps the outer
        // container blocked.
        if (getChildCount() <= 0) {
            return false;
        }
        // 首个item已完全显示，则滚动到最顶部
        final int toptop = getChildAt(0).getTop();
        return getFirstVisiblePosition() == 0 && toptop >= getListPaddingTop();
    }

    /**
     * 当前是否是置底
     */
    @Override
    public boolean isBottom() {
        if (getChildCount() <= 0) {
            return false;
        }
        // 当前最后一个item和总counts长度是否相等，且最后一个item完全显示，则滚动到最底部
        final int count = getCount();
        // E.g. 20 items, first visible position 15 and 5 children give 20, so the last item is on
        // screen; its bottom must also fit above the bottom padding.
        final int childLastIndex = getFirstVisiblePosition() + getChildCount();
        final int bottom = getChildAt(getChildCount() - 1).getBottom();
        return childLastIndex >= count && bottom <= getHeight() - getListPaddingBottom();
    }

    @Override
    public void goTop() {
        setSelection(0);
    }
}
