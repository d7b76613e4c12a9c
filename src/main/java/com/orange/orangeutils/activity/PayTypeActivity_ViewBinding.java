/*
 * Connects PayTypeActivity's views and clicks. The constructor looks up the Alipay row, the order
 * summary views and the WeChat row under a root view, stores them in the activity's fields, and
 * sends both rows' clicks to target.onClick. unbind reverses this, clearing the fields and
 * listeners so the activity's views can be released.
 */
package com.orange.orangeutils.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.orange.orangeutils.R;

public class PayTypeActivity_ViewBinding implements Unbinder {
    private PayTypeActivity target;

    private View paytypeAlipayView;
    private View paytypeWeixinView;

    @UiThread
    public PayTypeActivity_ViewBinding(PayTypeActivity target) {
        // With no root given, the window's decor view is searched, so setContentView must already
        // have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayTypeActivity_ViewBinding(final PayTypeActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw when the id is missing under source, naming the field or
        // method in the message.
        view = Utils.findRequiredView(source, R.id.paytype_alipay, "field 'paytype_alipay' and method 'onClick'");
        target.paytype_alipay = Utils.castView(view, R.id.paytype_alipay, "field 'paytype_alipay'", RelativeLayout.class);
        paytypeAlipayView = view;
        // The debouncing listener drops a second click that arrives before the first is handled,
        // so one tap cannot start two payment requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.orderLL = Utils.findRequiredViewAsType(source, R.id.orderLL, "field 'orderLL'", LinearLayout.class);
        target.orderCode = Utils.findRequiredViewAsType(source, R.id.orderCode, "field 'orderCode'", TextView.class);
        target.orderPrice = Utils.findRequiredViewAsType(source, R.id.orderPrice, "field 'orderPrice'", TextView.class);
        // The WeChat row has a click handler but no field, so it is kept here only so the listener
        // can be detached later.
        view = Utils.findRequiredView(source, R.id.paytype_weixin, "method 'onClick'");
        paytypeWeixinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayTypeActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.paytype_alipay = null;
        target.orderLL = null;
        target.orderCode = null;
        target.orderPrice = null;

        paytypeAlipayView.setOnClickListener(null);
        paytypeAlipayView = null;

        paytypeWeixinView.setOnClickListener(null);
        paytypeWeixinView = null;
    }
}
