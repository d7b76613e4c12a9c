/*
 * Connects each annotated field of CashWithdrawalActivity to the view with the matching id, and
 * later disconnects it. ButterKnife.bind in the activity creates this class, whose constructor
 * finds all twenty-three views, casts each one to its field's type and stores it in the activity.
 * Thirteen of those views also get a debouncing click listener that forwards to onViewClicked, and
 * they are kept in this object's own fields. unbind reverses all of this: it nulls every activity
 * field, removes the thirteen listeners and drops the stored views, and it can succeed only once.
 */
package com.dortator.libraryuser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.orange.orangeutils.view.TopView;
import com.dortator.libraryuser.R;

public class CashWithdrawalActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, and that null value marks the binding as
     * cleared.
     */
    private CashWithdrawalActivity target;

    /**
     * Views that received a click listener are kept here so unbind can still reach them after it
     * has nulled the activity's fields.
     */
    private View walletPetalNowView;
    private View petalHeaderView;
    private View noPaytypeView;
    private View paytypeIconView;
    private View paytypeNameView;
    private View paytypeAccountView;
    private View paytypeView;
    private View cashNumView;
    private View onCashnumView;
    private View petalNumView;
    private View tipView;
    private View submitPaymentBtnView;
    private View activityWalletWithdrawalView;

    /**
     * Looks up views under the window's decor view, so the layout has to be in place first; the
     * activity calls setContentView before ButterKnife.bind.
     */
    @UiThread
    public CashWithdrawalActivity_ViewBinding(CashWithdrawalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CashWithdrawalActivity_ViewBinding(final CashWithdrawalActivity target, View source) {
        this.target = target;

        // This one variable is reused for each clickable view, in the same four steps: find, cast
        // into the activity field, remember, attach the listener.
        View view;
        // findRequiredView raises an error naming the field and the method when the id is absent
        // from the layout, instead of returning null.
        view = Utils.findRequiredView(source, R.id.wallet_petal_now, "field 'walletPetalNow' and method 'onViewClicked'");
        // castView checks that the found view is a TextView and reports the field name if it is of
        // another type.
        target.walletPetalNow = Utils.castView(view, R.id.wallet_petal_now, "field 'walletPetalNow'", TextView.class);
        walletPetalNowView = view;
        // DebouncingOnClickListener ignores further clicks until the previous one has been
        // handled, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // petalHeader follows the same pattern, but onViewClicked has no branch for its id, so its
        // clicks are forwarded and then ignored.
        view = Utils.findRequiredView(source, R.id.petal_header, "field 'petalHeader' and method 'onViewClicked'");
        target.petalHeader = Utils.castView(view, R.id.petal_header, "field 'petalHeader'", RelativeLayout.class);
        petalHeaderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // noPaytype is one of the three ids onViewClicked acts on; a click opens the bind-wallet
        // route.
        view = Utils.findRequiredView(source, R.id.no_paytype, "field 'noPaytype' and method 'onViewClicked'");
        target.noPaytype = Utils.castView(view, R.id.no_paytype, "field 'noPaytype'", LinearLayout.class);
        noPaytypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.paytype_icon, "field 'paytypeIcon' and method 'onViewClicked'");
        target.paytypeIcon = Utils.castView(view, R.id.paytype_icon, "field 'paytypeIcon'", ImageView.class);
        paytypeIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.paytype_name, "field 'paytypeName' and method 'onViewClicked'");
        target.paytypeName = Utils.castView(view, R.id.paytype_name, "field 'paytypeName'", TextView.class);
        paytypeNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.paytype_account, "field 'paytypeAccount' and method 'onViewClicked'");
        target.paytypeAccount = Utils.castView(view, R.id.paytype_account, "field 'paytypeAccount'", TextView.class);
        paytypeAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // paytype is the payee row shown when an account is bound; a click opens the wallet list.
        view = Utils.findRequiredView(source, R.id.paytype, "field 'paytype' and method 'onViewClicked'");
        target.paytype = Utils.castView(view, R.id.paytype, "field 'paytype'", LinearLayout.class);
        paytypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cash_num, "field 'cashNum' and method 'onViewClicked'");
        target.cashNum = Utils.castView(view, R.id.cash_num, "field 'cashNum'", TextView.class);
        cashNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The amount field also gets a click listener, but onViewClicked ignores its id, so typing
        // works as usual.
        view = Utils.findRequiredView(source, R.id.on_cashnum, "field 'onCashnum' and method 'onViewClicked'");
        target.onCashnum = Utils.castView(view, R.id.on_cashnum, "field 'onCashnum'", EditText.class);
        onCashnumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.petal_num, "field 'petalNum' and method 'onViewClicked'");
        target.petalNum = Utils.castView(view, R.id.petal_num, "field 'petalNum'", TextView.class);
        petalNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tip, "field 'tip' and method 'onViewClicked'");
        target.tip = Utils.castView(view, R.id.tip, "field 'tip'", TextView.class);
        tipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This is the withdrawal button; through onViewClicked it runs verification and then the
        // password dialog.
        view = Utils.findRequiredView(source, R.id.submit_payment_btn, "field 'submitPaymentBtn' and method 'onViewClicked'");
        target.submitPaymentBtn = Utils.castView(view, R.id.submit_payment_btn, "field 'submitPaymentBtn'", Button.class);
        submitPaymentBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The root layout is bound as well, because the activity passes it to PasswordView for
        // both the withdrawal and the set-password dialogs.
        view = Utils.findRequiredView(source, R.id.activity_wallet_withdrawal, "field 'activityWalletWithdrawal' and method 'onViewClicked'");
        target.activityWalletWithdrawal = Utils.castView(view, R.id.activity_wallet_withdrawal, "field 'activityWalletWithdrawal'", RelativeLayout.class);
        activityWalletWithdrawalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views only need their fields set, with no listener here. The activity's
        // initPasswordView adds listeners to some of them after binding, and
        // findRequiredViewAsType does the lookup and cast in one call.
        target.walletMob = Utils.findRequiredViewAsType(source, R.id.wallet_mob, "field 'walletMob'", TextView.class);
        target.mobCode = Utils.findRequiredViewAsType(source, R.id.mob_code, "field 'mobCode'", EditText.class);
        target.sendCode = Utils.findRequiredViewAsType(source, R.id.send_code, "field 'sendCode'", TextView.class);
        target.walletPassword = Utils.findRequiredViewAsType(source, R.id.wallet_password, "field 'walletPassword'", TextView.class);
        target.passwordLookBtn = Utils.findRequiredViewAsType(source, R.id.password_look_btn, "field 'passwordLookBtn'", ImageView.class);
        target.sendCodeVoice = Utils.findRequiredViewAsType(source, R.id.send_code_voice, "field 'sendCodeVoice'", TextView.class);
        target.submitPasswordbtn = Utils.findRequiredViewAsType(source, R.id.submit_passwordbtn, "field 'submitPasswordbtn'", Button.class);
        target.mywalletSetPassword = Utils.findRequiredViewAsType(source, R.id.mywallet_set_password, "field 'mywalletSetPassword'", ScrollView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        // The header is a custom TopView; the activity sets its text listener only after this
        // constructor has run.
        target.cashWithdrawalHeadereader = Utils.findRequiredViewAsType(source, R.id.cash_withdrawal_header, "field 'cashWithdrawalHeadereader'", TopView.class);
    }

    /**
     * Can succeed only once: a second call finds target already null and throws
     * IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        CashWithdrawalActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the work is done, so a repeated call fails at the check
        // above, while the local copy is still used to null the activity's fields.
        this.target = null;

        // After this, every bound field in the activity reads null, so activity code that runs
        // later must not touch these views.
        target.walletPetalNow = null;
        target.petalHeader = null;
        target.noPaytype = null;
        target.paytypeIcon = null;
        target.paytypeName = null;
        target.paytypeAccount = null;
        target.paytype = null;
        target.cashNum = null;
        target.onCashnum = null;
        target.petalNum = null;
        target.tip = null;
        target.submitPaymentBtn = null;
        target.activityWalletWithdrawal = null;
        target.walletMob = null;
        target.mobCode = null;
        target.sendCode = null;
        target.walletPassword = null;
        target.passwordLookBtn = null;
        target.sendCodeVoice = null;
        target.submitPasswordbtn = null;
        target.mywalletSetPassword = null;
        target.scrollView = null;
        target.cashWithdrawalHeadereader = null;

        // Listeners are removed through the views stored in this object, because the activity's
        // fields were nulled just above.
        walletPetalNowView.setOnClickListener(null);
        walletPetalNowView = null;
        petalHeaderView.setOnClickListener(null);
        petalHeaderView = null;
        noPaytypeView.setOnClickListener(null);
        noPaytypeView = null;
        paytypeIconView.setOnClickListener(null);
        paytypeIconView = null;
        paytypeNameView.setOnClickListener(null);
        paytypeNameView = null;
        paytypeAccountView.setOnClickListener(null);
        paytypeAccountView = null;
        paytypeView.setOnClickListener(null);
        paytypeView = null;
        cashNumView.setOnClickListener(null);
        cashNumView = null;
        onCashnumView.setOnClickListener(null);
        onCashnumView = null;
        petalNumView.setOnClickListener(null);
        petalNumView = null;
        tipView.setOnClickListener(null);
        tipView = null;
        submitPaymentBtnView.setOnClickListener(null);
        submitPaymentBtnView = null;
        activityWalletWithdrawalView.setOnClickListener(null);
        activityWalletWithdrawalView = null;
    }
}
