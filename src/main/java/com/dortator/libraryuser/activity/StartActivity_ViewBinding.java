/*
 * Binds StartActivity's splash image and skip label under a root view and sends clicks on the skip
 * label to onViewClicked(). The one-argument constructor uses the window's decor view as the root.
 * unbind may be called once: it nulls both activity fields and removes the skip listener, and a
 * second call throws.
 */
package com.dortator.libraryuser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortator.libraryuser.R;

public class StartActivity_ViewBinding implements Unbinder {
    private StartActivity target;

    /**
     * Kept only so unbind can detach the skip label's listener.
     */
    private View tvStratTiaoguoView;

    @UiThread
    public StartActivity_ViewBinding(StartActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StartActivity_ViewBinding(final StartActivity target, View source) {
        this.target = target;

        View view;
        // The image gets no listener here; the one set in loadingOpen is not removed by unbind.
        target.ivStrattg = Utils.findRequiredViewAsType(source, R.id.iv_strat_image1, "field 'ivStrattg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_strat_tiaoguo, "field 'tvStratTiaoguo' and method 'onViewClicked'");
        target.tvStratTiaoguo = Utils.castView(view, R.id.tv_strat_tiaoguo, "field 'tvStratTiaoguo'", TextView.class);
        tvStratTiaoguoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StartActivity target = this.target;
        // A second unbind throws here instead of reaching the nulled view reference below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivStrattg = null;
        target.tvStratTiaoguo = null;

        tvStratTiaoguoView.setOnClickListener(null);
        tvStratTiaoguoView = null;
    }
}
