/*
 * Binds SettingActivity's view fields to views found under a root view and sends clicks on eight
 * of them to the single onViewClicked(View) handler, which receives the clicked view and must tell
 * the rows apart by it. The one-argument constructor uses the activity window's decor view as the
 * root, so lookups search the whole window. Each clickable view is also kept in a private field of
 * this class so unbind can detach its listener after the activity's fields are cleared. unbind is
 * allowed once: it nulls the activity's fields, removes the listeners and drops its own
 * references, and a second call throws.
 */
package com.dortator.libraryuser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortator.libraryuser.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared and is what the
     * guard in unbind checks.
     */
    private SettingActivity target;

    /**
     * These eight references exist only so unbind can remove the click listeners; the activity's
     * own fields are nulled before that happens.
     */
    private View switchView;
    private View shezhishuiyinView;
    private View accountSecurityView;
    private View yonghuxieyiView;
    private View shiyongbangzhuView;
    private View guanyuwomenView;
    private View banbengengxinView;
    private View tuichudengluView;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // Butter Knife's findRequiredView throws if the id is absent under source, and the quoted
        // description goes into that error message.
        view = Utils.findRequiredView(source, R.id.switch1, "field 'switch1' and method 'onViewClicked'");
        // castView fails if the view with this id is not a Switch, so changing the layout widget
        // type requires changing the field type too.
        target.switch1 = Utils.castView(view, R.id.switch1, "field 'switch1'", Switch.class);
        switchView = view;
        // The debouncing listener drops rapid repeat clicks, and it passes the clicked view
        // through so onViewClicked can branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Same three steps as for switch1: look up the view, store it in the activity field, keep
        // a local reference and attach the shared click handler.
        view = Utils.findRequiredView(source, R.id.ll_shezhishuiyin, "field 'llShezhishuiyin' and method 'onViewClicked'");
        target.llShezhishuiyin = Utils.castView(view, R.id.ll_shezhishuiyin, "field 'llShezhishuiyin'", LinearLayout.class);
        shezhishuiyinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.account_security, "field 'accountSecurity' and method 'onViewClicked'");
        target.accountSecurity = Utils.castView(view, R.id.account_security, "field 'accountSecurity'", LinearLayout.class);
        accountSecurityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_yonghuxieyi, "field 'llYonghuxieyi' and method 'onViewClicked'");
        target.llYonghuxieyi = Utils.castView(view, R.id.ll_yonghuxieyi, "field 'llYonghuxieyi'", LinearLayout.class);
        yonghuxieyiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_shiyongbangzhu, "field 'llShiyongbangzhu' and method 'onViewClicked'");
        target.llShiyongbangzhu = Utils.castView(view, R.id.ll_shiyongbangzhu, "field 'llShiyongbangzhu'", LinearLayout.class);
        shiyongbangzhuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llguanyuwomen, "field 'llguanyuwomen' and method 'onViewClicked'");
        target.llguanyuwomen = Utils.castView(view, R.id.llguanyuwomen, "field 'llguanyuwomen'", LinearLayout.class);
        guanyuwomenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_banbengengxin, "field 'llBanbengengxin' and method 'onViewClicked'");
        target.llBanbengengxin = Utils.castView(view, R.id.ll_banbengengxin, "field 'llBanbengengxin'", LinearLayout.class);
        banbengengxinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_tuichudenglu, "field 'llTuichudenglu' and method 'onViewClicked'");
        target.llTuichudenglu = Utils.castView(view, R.id.ll_tuichudenglu, "field 'llTuichudenglu'", LinearLayout.class);
        tuichudengluView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The version text and its badge are bound without click listeners, so they have no
        // private reference here and unbind only nulls the activity fields.
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.settingVersionBage = Utils.findRequiredViewAsType(source, R.id.setting_version_bage, "field 'settingVersionBage'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // Guards against a second unbind, which would otherwise hit the views already set to null
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so any later call trips the guard above even if the rest of this method
        // fails.
        this.target = null;

        target.switch1 = null;
        target.llShezhishuiyin = null;
        target.accountSecurity = null;
        target.llYonghuxieyi = null;
        target.llShiyongbangzhu = null;
        target.llguanyuwomen = null;
        target.llBanbengengxin = null;
        target.llTuichudenglu = null;
        target.tvVersion = null;
        target.settingVersionBage = null;

        // The anonymous listeners capture the activity, so removing them stops the views from
        // keeping it reachable after unbind.
        switchView.setOnClickListener(null);
        switchView = null;
        shezhishuiyinView.setOnClickListener(null);
        shezhishuiyinView = null;
        accountSecurityView.setOnClickListener(null);
        accountSecurityView = null;
        yonghuxieyiView.setOnClickListener(null);
        yonghuxieyiView = null;
        shiyongbangzhuView.setOnClickListener(null);
        shiyongbangzhuView = null;
        guanyuwomenView.setOnClickListener(null);
        guanyuwomenView = null;
        banbengengxinView.setOnClickListener(null);
        banbengengxinView = null;
        tuichudengluView.setOnClickListener(null);
        tuichudengluView = null;
    }
}
