/*
 * Connects CricleListFragment's two view fields to the views with the given ids in the inflated
 * layout, and clears them again on unbind.
 */
package com.dortator.librarybbs.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortator.librarybbs.R;

public class CricleListFragment_ViewBinding implements Unbinder {
    private CricleListFragment target;

    @UiThread
    public CricleListFragment_ViewBinding(CricleListFragment target, View source) {
        this.target = target;

        // Required lookups: a missing view, or one of another type, throws with the field named in
        // the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CricleListFragment target = this.target;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields lets the fragment's network callback see that the view is gone.
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
    }
}
