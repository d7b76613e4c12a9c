/*
 * Butter Knife binding for ContactsActivity. It assigns the list, sidebar, header and tab views
 * found under a root view. It sends clicks on the three tabs, new_friend and friend_tag to
 * onViewClicked, and edits of search_et to onSearchTextChanged. Every view that gets a listener is
 * also kept in a field of this binding, so unbind can detach each listener before clearing the
 * activity's fields. Tab views are both fields and click targets. new_friend, friend_tag and
 * search_et are never assigned to activity fields.
 */
package com.dortator.librarymsg.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.orange.orangeutils.view.SideBar;
import com.orange.orangeutils.view.TopView;
import com.dortator.librarymsg.R;

public class ContactsActivity_ViewBinding implements Unbinder {
    private ContactsActivity target;

    /**
     * These fields hold the views that received listeners; unbind needs them to remove those
     * listeners.
     */
    private View view7f0e00c0;
    private View view7f0e024d;
    private View view7f0e04b0;
    private View view7f0e04b2;
    private View view7f0e04b1;
    private View view7f0e04b4;
    private TextWatcher view7f0e04b4TextWatcher;

    @UiThread
    public ContactsActivity_ViewBinding(ContactsActivity target) {
        // The decor view is the root, so lookups search the whole window; setContentView must
        // already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContactsActivity_ViewBinding(final ContactsActivity target, View source) {
        this.target = target;

        View view;
        // Throws, naming the field in its message, when the view is absent or has another type.
        target.contactsTopview = Utils.findRequiredViewAsType(source, R.id.contacts_topview, "field 'contactsTopview'", TopView.class);
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
        target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sideBar'", SideBar.class);
        target.layoutContacts = Utils.findRequiredViewAsType(source, R.id.layout_contacts, "field 'layoutContacts'", LinearLayout.class);
        target.dividerLine = Utils.findRequiredViewAsType(source, R.id.divider_line, "field 'dividerLine'", TextView.class);
        // The lookup and cast are done separately because this view is also needed as a click
        // target.
        view = Utils.findRequiredView(source, R.id.layout_default, "field 'layoutDefault' and method 'onViewClicked'");
        target.layoutDefault = Utils.castView(view, R.id.layout_default, "field 'layoutDefault'", LinearLayout.class);
        view7f0e04b0 = view;
        // DebouncingOnClickListener drops repeated clicks that arrive before the main thread
        // re-enables clicking, so a double tap does not fire twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_online_time, "field 'layoutOnlineTime' and method 'onViewClicked'");
        target.layoutOnlineTime = Utils.castView(view, R.id.layout_online_time, "field 'layoutOnlineTime'", LinearLayout.class);
        view7f0e04b2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_least_contact, "field 'layoutLeastContact' and method 'onViewClicked'");
        target.layoutLeastContact = Utils.castView(view, R.id.layout_least_contact, "field 'layoutLeastContact'", LinearLayout.class);
        view7f0e04b1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These two views have no activity field; only the listener and this binding's reference
        // exist.
        view = Utils.findRequiredView(source, R.id.new_friend, "method 'onViewClicked'");
        view7f0e00c0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.friend_tag, "method 'onViewClicked'");
        view7f0e024d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Of the three watcher callbacks, only afterTextChanged forwards to the activity, matching
        // its AFTER_TEXT_CHANGED annotation. The watcher is kept so unbind can remove the same
        // instance.
        view = Utils.findRequiredView(source, R.id.search_et, "method 'onSearchTextChanged'");
        view7f0e04b4 = view;
        view7f0e04b4TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.onSearchTextChanged(p0);
            }
        };
        ((TextView) view).addTextChangedListener(view7f0e04b4TextWatcher);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactsActivity target = this.target;
        // The target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contactsTopview = null;
        target.lv = null;
        target.sideBar = null;
        target.layoutContacts = null;
        target.dividerLine = null;
        target.layoutDefault = null;
        target.layoutOnlineTime = null;
        target.layoutLeastContact = null;

        // Removing the listeners drops the anonymous classes' hold on the activity before the view
        // references are cleared.
        view7f0e04b0.setOnClickListener(null);
        view7f0e04b0 = null;
        view7f0e04b2.setOnClickListener(null);
        view7f0e04b2 = null;
        view7f0e04b1.setOnClickListener(null);
        view7f0e04b1 = null;
        view7f0e00c0.setOnClickListener(null);
        view7f0e00c0 = null;
        view7f0e024d.setOnClickListener(null);
        view7f0e024d = null;
        ((TextView) view7f0e04b4).removeTextChangedListener(view7f0e04b4TextWatcher);
        // Cleared only after removeTextChangedListener, which needs the same watcher instance that
        // was added.
        view7f0e04b4TextWatcher = null;
        view7f0e04b4 = null;
    }
}
