/*
 * Binds the fragment's three view fields from the inflated layout: the constructor looks up each
 * id in source and casts it, and ButterKnife throws if a view is missing or of another type.
 * unbind sets the fields back to null. The fragment creates this through ButterKnife.bind in
 * onCreateView and calls unbind in onDestroyView. A second unbind throws because target has
 * already been cleared.
 */
package com.dortator.lib_discover.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortator.lib_discover.R;

public class DiscoverSearchPeopleFragment_ViewBinding implements Unbinder {
    private DiscoverSearchPeopleFragment target;

    @UiThread
    public DiscoverSearchPeopleFragment_ViewBinding(DiscoverSearchPeopleFragment target, View source) {
        this.target = target;

        target.searchPeopleRc = Utils.findRequiredViewAsType(source, R.id.search_people_rc, "field 'searchPeopleRc'", RecyclerView.class);
        target.searchResultRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_success_list, "field 'searchResultRecyclerView'", RecyclerView.class);
        target.searchFail = Utils.findRequiredViewAsType(source, R.id.search_fail, "field 'searchFail'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscoverSearchPeopleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchPeopleRc = null;
        target.searchResultRecyclerView = null;
        target.searchFail = null;
    }
}
