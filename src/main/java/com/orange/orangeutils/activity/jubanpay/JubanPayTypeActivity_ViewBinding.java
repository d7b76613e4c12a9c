/*
 * Looks up the amount label and the WeChat and Alipay rows under a root view and stores them in
 * JubanPayTypeActivity's fields; the activity sets the click listeners itself, not this class.
 * unbind clears the fields again.
 */
package com.orange.orangeutils.activity.jubanpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.orange.orangeutils.R;

public class JubanPayTypeActivity_ViewBinding implements Unbinder {
    private JubanPayTypeActivity target;

    @UiThread
    public JubanPayTypeActivity_ViewBinding(JubanPayTypeActivity target) {
        // Searches the window's decor view, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JubanPayTypeActivity_ViewBinding(JubanPayTypeActivity target, View source) {
        this.target = target;

        target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
        target.wechatpay = Utils.findRequiredViewAsType(source, R.id.wechatpay, "field 'wechatpay'", LinearLayout.class);
        // Each lookup throws if its id is absent or the view has a different type, naming the
        // field in the message.
        target.aliPay = Utils.findRequiredViewAsType(source, R.id.alipay, "field 'aliPay'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JubanPayTypeActivity target = this.target;
        // A second unbind throws, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.money = null;
        target.wechatpay = null;
        target.aliPay = null;
    }
}
