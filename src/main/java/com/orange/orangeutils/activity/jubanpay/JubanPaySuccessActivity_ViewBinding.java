/*
 * Looks up the order-record link under a root view and stores it in JubanPaySuccessActivity's
 * field, then clears it again on unbind.
 */
package com.orange.orangeutils.activity.jubanpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.orange.orangeutils.R;

public class JubanPaySuccessActivity_ViewBinding implements Unbinder {
    private JubanPaySuccessActivity target;

    @UiThread
    public JubanPaySuccessActivity_ViewBinding(JubanPaySuccessActivity target) {
        // Searches the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JubanPaySuccessActivity_ViewBinding(JubanPaySuccessActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not a TextView.
        target.linkOrderRecord = Utils.findRequiredViewAsType(source, R.id.link_order_record, "field 'linkOrderRecord'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JubanPaySuccessActivity target = this.target;
        // Clearing target first makes any later unbind fail fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linkOrderRecord = null;
    }
}
