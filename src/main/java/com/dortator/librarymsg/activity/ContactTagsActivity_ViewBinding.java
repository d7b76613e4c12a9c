/*
 * Butter Knife binding for ContactTagsActivity. The constructors find the top bar, list and search
 * layout under a root view, the window's decor view by default, and store them in the activity's
 * fields. unbind sets those fields back to null. findRequiredViewAsType throws an exception naming
 * the field when a view is missing or has another type. The activity reads these fields right
 * after setContentView, so binding must happen by then.
 */
package com.dortator.librarymsg.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.orange.orangeutils.view.TopView;
import com.dortator.librarymsg.R;

public class ContactTagsActivity_ViewBinding implements Unbinder {
    private ContactTagsActivity target;

    @UiThread
    public ContactTagsActivity_ViewBinding(ContactTagsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContactTagsActivity_ViewBinding(ContactTagsActivity target, View source) {
        this.target = target;

        target.contactsTopview = Utils.findRequiredViewAsType(source, R.id.contacts_topview, "field 'contactsTopview'", TopView.class);
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
        target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactTagsActivity target = this.target;
        // The target is cleared on the first unbind, so calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contactsTopview = null;
        target.lv = null;
        target.searchLayout = null;
    }
}
