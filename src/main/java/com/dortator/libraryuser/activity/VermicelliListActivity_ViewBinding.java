/*
 * Looks up the activity's six annotated views by id, assigns them to its fields, and clears them
 * again on unbind.
 */
package com.dortator.libraryuser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.orange.orangeutils.view.tabview.TabView;
import com.dortator.libraryuser.R;

public class VermicelliListActivity_ViewBinding implements Unbinder {
    private VermicelliListActivity target;

    @UiThread
    public VermicelliListActivity_ViewBinding(VermicelliListActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VermicelliListActivity_ViewBinding(VermicelliListActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type fails here with the
        // field name in the message, instead of leaving the field null.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
        target.fansSearch = Utils.findRequiredViewAsType(source, R.id.fans_search, "field 'fansSearch'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", LinearLayout.class);
        target.opts = Utils.findRequiredViewAsType(source, R.id.opts, "field 'opts'", LinearLayout.class);
        target.headerCircleDetail = Utils.findRequiredViewAsType(source, R.id.header_circle_detail, "field 'headerCircleDetail'", LinearLayout.class);
        target.vermicelliTabview = Utils.findRequiredViewAsType(source, R.id.vermicelli_tabview, "field 'vermicelliTabview'", TabView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VermicelliListActivity target = this.target;
        // Unbinding twice throws because target is cleared on the first call; all six fields are
        // then set back to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.fansSearch = null;
        target.title = null;
        target.opts = null;
        target.headerCircleDetail = null;
        target.vermicelliTabview = null;
    }
}
