/*
 * Looks up five views of a PersonalHomePageActivity by id and stores them in its fields, and
 * unbind clears those fields again. The one-argument constructor searches the activity window's
 * decor view, while the two-argument one searches any given root. unbind works once: it nulls
 * target first, so a second call throws IllegalStateException.
 */
package com.dortator.librarybbs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.orange.orangeutils.view.TopView;
import com.dortator.librarybbs.R;


public class PersonalHomePageActivity_ViewBinding implements Unbinder {
    private PersonalHomePageActivity target;

    @UiThread
    public PersonalHomePageActivity_ViewBinding(PersonalHomePageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalHomePageActivity_ViewBinding(PersonalHomePageActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is absent or its view is of another type, and
        // the quoted field name goes into that message.
        target.personalHomePageTopview = Utils.findRequiredViewAsType(source, R.id.personal_home_page_topview, "field 'personalHomePageTopview'", TopView.class);
        target.personalHomePageSwiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.personal_home_page_swiperefreshlayout, "field 'personalHomePageSwiperefreshlayout'", SwipeRefreshLayout.class);
        target.tvJanguanzhu = Utils.findRequiredViewAsType(source, R.id.tv_janguanzhu, "field 'tvJanguanzhu'", TextView.class);
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
        target.tvSendMsg = Utils.findRequiredViewAsType(source, R.id.tv_send_msg, "field 'tvSendMsg'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalHomePageActivity target = this.target;
        // Guards against a second unbind after target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.personalHomePageTopview = null;
        target.personalHomePageSwiperefreshlayout = null;
        target.tvJanguanzhu = null;
        target.lv = null;
        target.tvSendMsg = null;
    }
}
