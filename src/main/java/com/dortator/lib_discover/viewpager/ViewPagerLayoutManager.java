package com.dortator.lib_discover.viewpager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A list laid out one full page at a time (a LinearLayoutManager whose flings snap to a page), that
 * reports its pages to an {@link OnViewPagerListener}: the first page laid out, the page that
 * starts leaving when the next one comes in (with the direction), and the page a scroll settles on.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener listener;
    /** The direction of the last scroll: 0 or more towards the next page, below 0 back. */
    private int drift;
    private int selected = RecyclerView.NO_POSITION;
    private RecyclerView.OnChildAttachStateChangeListener childListener;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        childListener = new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View child) {
                if (listener == null) {
                    return;
                }
                if (getChildCount() == 1) {
                    listener.onInitComplete();
                } else if (getChildCount() == 2) {
                    // A page comes in beside the shown one, which starts leaving.
                    boolean isNext = drift >= 0;
                    View leaving = getChildAt(isNext ? 0 : 1);
                    listener.onPageRelease(isNext, leaving == null ? RecyclerView.NO_POSITION : getPosition(leaving));
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
            }
        };
        view.addOnChildAttachStateChangeListener(childListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(childListener);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        View shown = snapHelper.findSnapView(this);
        if (selected == RecyclerView.NO_POSITION && shown != null) {
            selected = getPosition(shown);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        View shown = snapHelper.findSnapView(this);
        if (shown == null) {
            return;
        }
        int position = getPosition(shown);
        if (position != selected) {
            selected = position;
            if (listener != null) {
                listener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
