/*
 * Connects the views of the orange petal buying screen to fields on the activity and sends every
 * click on its tappable views to the activity's single onViewClicked(View) method. The constructor
 * finds each view under a root view, stores it in the activity's field, and for clickable views
 * also keeps the view locally and attaches a debouncing click listener. unbind() undoes all of
 * this: it nulls the activity's fields, detaches every listener it attached and drops its own
 * references. The expected order is one construction after the layout is inflated, then at most
 * one unbind() call, both on the main thread.
 */
package com.dortator.libraryuser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortator.libraryuser.R;

/**
 * Holds the bound activity plus one reference to each view that got a click listener, so unbind()
 * can detach those listeners later without searching the view tree again.
 */
public class BuyingOrangePetalsActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first thing in unbind(); a null value is how a second
     * unbind() call is detected.
     */
    private BuyingOrangePetalsActivity target;

    /**
     * These six hold the product_1 to product_6 RelativeLayouts, in that order, which are also
     * stored on the activity as product1 to product6.
     */
    private View view7f0c041a;
    private View view7f0c041b;
    private View view7f0c041c;
    private View view7f0c041d;
    private View view7f0c041e;
    private View view7f0c041f;
    /**
     * These nine hold the container RelativeLayouts. Their names do not follow the layout
     * numbering: container_2 is kept in view7f0c014b and container_11 in view7f0c014a, so go by
     * the assignments in the constructor rather than by the order of the declarations.
     */
    private View view7f0c0149;
    private View view7f0c014b;
    private View view7f0c014a;
    private View view7f0c014c;
    private View view7f0c014d;
    private View view7f0c014e;
    private View view7f0c014f;
    private View view7f0c0150;
    private View view7f0c0151;
    /**
     * Holds buy_petal1, which has no field on the activity and is kept only so its listener can be
     * removed.
     */
    private View view7f0c00ec;
    /**
     * These six hold view_check_product_1 to view_check_product_6, again kept only for listener
     * removal because the activity has no matching fields.
     */
    private View view7f0c06ad;
    private View view7f0c06ae;
    private View view7f0c06af;
    private View view7f0c06b0;
    private View view7f0c06b1;
    private View view7f0c06b2;
    /**
     * Holds buy_petal, the last view bound in the constructor and the last one released in
     * unbind().
     */
    private View view7f0c00eb;

    /**
     * Binds against the activity's own window, so setContentView must already have run, or the
     * required lookups below find nothing and throw.
     */
    @UiThread
    public BuyingOrangePetalsActivity_ViewBinding(BuyingOrangePetalsActivity target) {
        // The decor view is the root of the whole window, so every id in the activity's layout can
        // be found beneath it.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Searches for every view under source, which lets callers bind against a root other than the
     * decor view as long as all the ids are present under it.
     */
    @UiThread
    public BuyingOrangePetalsActivity_ViewBinding(final BuyingOrangePetalsActivity target, View source) {
        // Stored before any lookup, although unbind() is only possible on a binding that was fully
        // built, because a failed lookup throws out of the constructor.
        this.target = target;

        // Reused scratch variable for each clickable view: each one is found as a plain View, cast
        // where the activity has a field for it, saved in a field here, and then given a listener.
        View view;
        // Each required lookup throws if the id is missing under source or the view is not of the
        // requested class; the quoted text only names the field in that error message. The process
        // stops at the first failure, leaving the earlier fields set.
        target.imgProduct1 = Utils.findRequiredViewAsType(source, R.id.img_product_1, "field 'imgProduct1'", ImageView.class);
        target.txtNameGiftShopping1 = Utils.findRequiredViewAsType(source, R.id.txt_name_gift_shopping_1, "field 'txtNameGiftShopping1'", TextView.class);
        target.txtPriceGiftShopping1 = Utils.findRequiredViewAsType(source, R.id.txt_price_gift_shopping_1, "field 'txtPriceGiftShopping1'", TextView.class);
        target.txtMoneyGiftShopping1 = Utils.findRequiredViewAsType(source, R.id.txt_money_gift_shopping_1, "field 'txtMoneyGiftShopping1'", TextView.class);
        target.txtCoinGiftShopping1 = Utils.findRequiredViewAsType(source, R.id.txt_coin_gift_shopping_1, "field 'txtCoinGiftShopping1'", TextView.class);
        target.llGiftShopping1 = Utils.findRequiredViewAsType(source, R.id.ll_gift_shopping_1, "field 'llGiftShopping1'", LinearLayout.class);
        target.imgCheckProduct1 = Utils.findRequiredViewAsType(source, R.id.img_check_product_1, "field 'imgCheckProduct1'", ImageView.class);
        // Lookup is split from the cast so the same View object can be both stored on the activity
        // as a RelativeLayout and kept in view7f0c041a for later listener removal.
        view = Utils.findRequiredView(source, R.id.product_1, "field 'product1' and method 'onViewClicked'");
        // castView throws if product_1 is not a RelativeLayout in the layout, so changing that
        // element's type in XML means changing the activity field's type too.
        target.product1 = Utils.castView(view, R.id.product_1, "field 'product1'", RelativeLayout.class);
        // The binding keeps its own reference because the activity's product1 field is nulled in
        // unbind() before the listeners are detached.
        view7f0c041a = view;
        // The debouncing listener drops a repeat click that arrives before the library resets it
        // after the first click, so a fast double tap on product_1 reaches onViewClicked only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The listener passes the tapped view itself, so onViewClicked has to tell the 23
                // clickable views apart by that view, for example by its id. A tap on product_1
                // arrives with p0 being target.product1.
                target.onViewClicked(p0);
            }
        });
        // Product slot 2 repeats slot 1: image, name, price, money and coin texts, the layout that
        // wraps them, and a check image, followed by the clickable product_2 root.
        target.imgProduct2 = Utils.findRequiredViewAsType(source, R.id.img_product_2, "field 'imgProduct2'", ImageView.class);
        target.txtNameGiftShopping2 = Utils.findRequiredViewAsType(source, R.id.txt_name_gift_shopping_2, "field 'txtNameGiftShopping2'", TextView.class);
        target.txtPriceGiftShopping2 = Utils.findRequiredViewAsType(source, R.id.txt_price_gift_shopping_2, "field 'txtPriceGiftShopping2'", TextView.class);
        target.txtMoneyGiftShopping2 = Utils.findRequiredViewAsType(source, R.id.txt_money_gift_shopping_2, "field 'txtMoneyGiftShopping2'", TextView.class);
        target.txtCoinGiftShopping2 = Utils.findRequiredViewAsType(source, R.id.txt_coin_gift_shopping_2, "field 'txtCoinGiftShopping2'", TextView.class);
        target.llGiftShopping2 = Utils.findRequiredViewAsType(source, R.id.ll_gift_shopping_2, "field 'llGiftShopping2'", LinearLayout.class);
        target.imgCheckProduct2 = Utils.findRequiredViewAsType(source, R.id.img_check_product_2, "field 'imgCheckProduct2'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.product_2, "field 'product2' and method 'onViewClicked'");
        target.product2 = Utils.castView(view, R.id.product_2, "field 'product2'", RelativeLayout.class);
        view7f0c041b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Product slot 3 uses the same seven widgets and clickable root; a tap on product_3
        // reaches onViewClicked with p0 equal to target.product3.
        target.imgProduct3 = Utils.findRequiredViewAsType(source, R.id.img_product_3, "field 'imgProduct3'", ImageView.class);
        target.txtNameGiftShopping3 = Utils.findRequiredViewAsType(source, R.id.txt_name_gift_shopping_3, "field 'txtNameGiftShopping3'", TextView.class);
        target.txtPriceGiftShopping3 = Utils.findRequiredViewAsType(source, R.id.txt_price_gift_shopping_3, "field 'txtPriceGiftShopping3'", TextView.class);
        target.txtMoneyGiftShopping3 = Utils.findRequiredViewAsType(source, R.id.txt_money_gift_shopping_3, "field 'txtMoneyGiftShopping3'", TextView.class);
        target.txtCoinGiftShopping3 = Utils.findRequiredViewAsType(source, R.id.txt_coin_gift_shopping_3, "field 'txtCoinGiftShopping3'", TextView.class);
        target.llGiftShopping3 = Utils.findRequiredViewAsType(source, R.id.ll_gift_shopping_3, "field 'llGiftShopping3'", LinearLayout.class);
        target.imgCheckProduct3 = Utils.findRequiredViewAsType(source, R.id.img_check_product_3, "field 'imgCheckProduct3'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.product_3, "field 'product3' and method 'onViewClicked'");
        target.product3 = Utils.castView(view, R.id.product_3, "field 'product3'", RelativeLayout.class);
        view7f0c041c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Product slot 4 follows the same pattern with the _4 ids and keeps its clickable root in
        // view7f0c041d.
        target.imgProduct4 = Utils.findRequiredViewAsType(source, R.id.img_product_4, "field 'imgProduct4'", ImageView.class);
        target.txtNameGiftShopping4 = Utils.findRequiredViewAsType(source, R.id.txt_name_gift_shopping_4, "field 'txtNameGiftShopping4'", TextView.class);
        target.txtPriceGiftShopping4 = Utils.findRequiredViewAsType(source, R.id.txt_price_gift_shopping_4, "field 'txtPriceGiftShopping4'", TextView.class);
        target.txtMoneyGiftShopping4 = Utils.findRequiredViewAsType(source, R.id.txt_money_gift_shopping_4, "field 'txtMoneyGiftShopping4'", TextView.class);
        target.txtCoinGiftShopping4 = Utils.findRequiredViewAsType(source, R.id.txt_coin_gift_shopping_4, "field 'txtCoinGiftShopping4'", TextView.class);
        target.llGiftShopping4 = Utils.findRequiredViewAsType(source, R.id.ll_gift_shopping_4, "field 'llGiftShopping4'", LinearLayout.class);
        target.imgCheckProduct4 = Utils.findRequiredViewAsType(source, R.id.img_check_product_4, "field 'imgCheckProduct4'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.product_4, "field 'product4' and method 'onViewClicked'");
        target.product4 = Utils.castView(view, R.id.product_4, "field 'product4'", RelativeLayout.class);
        view7f0c041d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Product slot 5 follows the same pattern with the _5 ids and keeps its clickable root in
        // view7f0c041e.
        target.imgProduct5 = Utils.findRequiredViewAsType(source, R.id.img_product_5, "field 'imgProduct5'", ImageView.class);
        target.txtNameGiftShopping5 = Utils.findRequiredViewAsType(source, R.id.txt_name_gift_shopping_5, "field 'txtNameGiftShopping5'", TextView.class);
        target.txtPriceGiftShopping5 = Utils.findRequiredViewAsType(source, R.id.txt_price_gift_shopping_5, "field 'txtPriceGiftShopping5'", TextView.class);
        target.txtMoneyGiftShopping5 = Utils.findRequiredViewAsType(source, R.id.txt_money_gift_shopping_5, "field 'txtMoneyGiftShopping5'", TextView.class);
        target.txtCoinGiftShopping5 = Utils.findRequiredViewAsType(source, R.id.txt_coin_gift_shopping_5, "field 'txtCoinGiftShopping5'", TextView.class);
        target.llGiftShopping5 = Utils.findRequiredViewAsType(source, R.id.ll_gift_shopping_5, "field 'llGiftShopping5'", LinearLayout.class);
        target.imgCheckProduct5 = Utils.findRequiredViewAsType(source, R.id.img_check_product_5, "field 'imgCheckProduct5'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.product_5, "field 'product5' and method 'onViewClicked'");
        target.product5 = Utils.castView(view, R.id.product_5, "field 'product5'", RelativeLayout.class);
        view7f0c041e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Product slot 6 is the last product block; its clickable root goes into view7f0c041f, the
        // last of the six product holders.
        target.imgProduct6 = Utils.findRequiredViewAsType(source, R.id.img_product_6, "field 'imgProduct6'", ImageView.class);
        target.txtNameGiftShopping6 = Utils.findRequiredViewAsType(source, R.id.txt_name_gift_shopping_6, "field 'txtNameGiftShopping6'", TextView.class);
        target.txtPriceGiftShopping6 = Utils.findRequiredViewAsType(source, R.id.txt_price_gift_shopping_6, "field 'txtPriceGiftShopping6'", TextView.class);
        target.txtMoneyGiftShopping6 = Utils.findRequiredViewAsType(source, R.id.txt_money_gift_shopping_6, "field 'txtMoneyGiftShopping6'", TextView.class);
        target.txtCoinGiftShopping6 = Utils.findRequiredViewAsType(source, R.id.txt_coin_gift_shopping_6, "field 'txtCoinGiftShopping6'", TextView.class);
        target.llGiftShopping6 = Utils.findRequiredViewAsType(source, R.id.ll_gift_shopping_6, "field 'llGiftShopping6'", LinearLayout.class);
        target.imgCheckProduct6 = Utils.findRequiredViewAsType(source, R.id.img_check_product_6, "field 'imgCheckProduct6'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.product_6, "field 'product6' and method 'onViewClicked'");
        target.product6 = Utils.castView(view, R.id.product_6, "field 'product6'", RelativeLayout.class);
        view7f0c041f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Container blocks are smaller than product blocks: two TextViews for text and number,
        // then a clickable RelativeLayout that shares the same onViewClicked handler.
        target.containerTxt1 = Utils.findRequiredViewAsType(source, R.id.container_txt_1, "field 'containerTxt1'", TextView.class);
        target.containerNum1 = Utils.findRequiredViewAsType(source, R.id.container_num_1, "field 'containerNum1'", TextView.class);
        // container_1 is stored as container1 on the activity and in view7f0c0149 here.
        view = Utils.findRequiredView(source, R.id.container_1, "field 'container1' and method 'onViewClicked'");
        target.container1 = Utils.castView(view, R.id.container_1, "field 'container1'", RelativeLayout.class);
        view7f0c0149 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.containerTxt2 = Utils.findRequiredViewAsType(source, R.id.container_txt_2, "field 'containerTxt2'", TextView.class);
        target.containerNum2 = Utils.findRequiredViewAsType(source, R.id.container_num_2, "field 'containerNum2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.container_2, "field 'container2' and method 'onViewClicked'");
        target.container2 = Utils.castView(view, R.id.container_2, "field 'container2'", RelativeLayout.class);
        // container_2 goes into view7f0c014b, not view7f0c014a; that one is filled by container_11
        // just below.
        view7f0c014b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Ids 11 and 22 are bound between containers 2 and 3, so the binding order is 1, 2, 11,
        // 22, 3, 4, 5, 6, 7 and not numeric.
        target.containerTxt11 = Utils.findRequiredViewAsType(source, R.id.container_txt_11, "field 'containerTxt11'", TextView.class);
        target.containerNum11 = Utils.findRequiredViewAsType(source, R.id.container_num_11, "field 'containerNum11'", TextView.class);
        view = Utils.findRequiredView(source, R.id.container_11, "field 'container11' and method 'onViewClicked'");
        target.container11 = Utils.castView(view, R.id.container_11, "field 'container11'", RelativeLayout.class);
        // container_11's holder is view7f0c014a, despite being declared after view7f0c014b in the
        // field list.
        view7f0c014a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // container_22 completes the out-of-sequence pair and is stored in view7f0c014c.
        target.containerTxt22 = Utils.findRequiredViewAsType(source, R.id.container_txt_22, "field 'containerTxt22'", TextView.class);
        target.containerNum22 = Utils.findRequiredViewAsType(source, R.id.container_num_22, "field 'containerNum22'", TextView.class);
        view = Utils.findRequiredView(source, R.id.container_22, "field 'container22' and method 'onViewClicked'");
        target.container22 = Utils.castView(view, R.id.container_22, "field 'container22'", RelativeLayout.class);
        view7f0c014c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Containers 3 to 7 follow in numeric order, each stored in the next holder from
        // view7f0c014d to view7f0c0151.
        target.containerTxt3 = Utils.findRequiredViewAsType(source, R.id.container_txt_3, "field 'containerTxt3'", TextView.class);
        target.containerNum3 = Utils.findRequiredViewAsType(source, R.id.container_num_3, "field 'containerNum3'", TextView.class);
        view = Utils.findRequiredView(source, R.id.container_3, "field 'container3' and method 'onViewClicked'");
        target.container3 = Utils.castView(view, R.id.container_3, "field 'container3'", RelativeLayout.class);
        view7f0c014d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.containerTxt4 = Utils.findRequiredViewAsType(source, R.id.container_txt_4, "field 'containerTxt4'", TextView.class);
        target.containerNum4 = Utils.findRequiredViewAsType(source, R.id.container_num_4, "field 'containerNum4'", TextView.class);
        view = Utils.findRequiredView(source, R.id.container_4, "field 'container4' and method 'onViewClicked'");
        target.container4 = Utils.castView(view, R.id.container_4, "field 'container4'", RelativeLayout.class);
        view7f0c014e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.containerTxt5 = Utils.findRequiredViewAsType(source, R.id.container_txt_5, "field 'containerTxt5'", TextView.class);
        target.containerNum5 = Utils.findRequiredViewAsType(source, R.id.container_num_5, "field 'containerNum5'", TextView.class);
        view = Utils.findRequiredView(source, R.id.container_5, "field 'container5' and method 'onViewClicked'");
        target.container5 = Utils.castView(view, R.id.container_5, "field 'container5'", RelativeLayout.class);
        view7f0c014f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // container_6 binds its text, number and clickable root, with the root kept in
        // view7f0c0150.
        target.containerTxt6 = Utils.findRequiredViewAsType(source, R.id.container_txt_6, "field 'containerTxt6'", TextView.class);
        target.containerNum6 = Utils.findRequiredViewAsType(source, R.id.container_num_6, "field 'containerNum6'", TextView.class);
        view = Utils.findRequiredView(source, R.id.container_6, "field 'container6' and method 'onViewClicked'");
        target.container6 = Utils.castView(view, R.id.container_6, "field 'container6'", RelativeLayout.class);
        view7f0c0150 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // container_7 is the last container; its root lands in view7f0c0151, the final container
        // holder.
        target.containerTxt7 = Utils.findRequiredViewAsType(source, R.id.container_txt_7, "field 'containerTxt7'", TextView.class);
        target.containerNum7 = Utils.findRequiredViewAsType(source, R.id.container_num_7, "field 'containerNum7'", TextView.class);
        view = Utils.findRequiredView(source, R.id.container_7, "field 'container7' and method 'onViewClicked'");
        target.container7 = Utils.castView(view, R.id.container_7, "field 'container7'", RelativeLayout.class);
        view7f0c0151 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here on the views only get a click listener and no field on the activity, so the
        // lookup text names just the method and there is no cast; any View type is accepted.
        view = Utils.findRequiredView(source, R.id.buy_petal1, "method 'onViewClicked'");
        view7f0c00ec = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The check overlays for products 1 to 6 are separate click targets from the product
        // roots, so onViewClicked receives different views for a tap on the product and a tap on
        // its check overlay.
        view = Utils.findRequiredView(source, R.id.view_check_product_1, "method 'onViewClicked'");
        view7f0c06ad = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_check_product_2, "method 'onViewClicked'");
        view7f0c06ae = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_check_product_3, "method 'onViewClicked'");
        view7f0c06af = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_check_product_4, "method 'onViewClicked'");
        view7f0c06b0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_check_product_5, "method 'onViewClicked'");
        view7f0c06b1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // view_check_product_6 is the last check overlay and is stored in view7f0c06b2.
        view = Utils.findRequiredView(source, R.id.view_check_product_6, "method 'onViewClicked'");
        view7f0c06b2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // buy_petal is bound apart from buy_petal1 and has its own holder, so both buttons reach
        // onViewClicked as distinct views.
        view = Utils.findRequiredView(source, R.id.buy_petal, "method 'onViewClicked'");
        view7f0c00eb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Subclasses that override unbind must call this version, because only it clears the
     * activity's fields and detaches the listeners set in the constructor.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be cleared at once while the fields of the activity
        // are still reachable through the local.
        BuyingOrangePetalsActivity target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once
        // per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing before the remaining work means a call that reaches this point marks the
        // binding as spent, even if a later step fails.
        this.target = null;

        // Every field set in the constructor is reset to null, so activity code running after
        // unbind() sees null instead of a view from the old layout.
        target.imgProduct1 = null;
        target.txtNameGiftShopping1 = null;
        target.txtPriceGiftShopping1 = null;
        target.txtMoneyGiftShopping1 = null;
        target.txtCoinGiftShopping1 = null;
        target.llGiftShopping1 = null;
        target.imgCheckProduct1 = null;
        target.product1 = null;
        target.imgProduct2 = null;
        target.txtNameGiftShopping2 = null;
        target.txtPriceGiftShopping2 = null;
        target.txtMoneyGiftShopping2 = null;
        target.txtCoinGiftShopping2 = null;
        target.llGiftShopping2 = null;
        target.imgCheckProduct2 = null;
        target.product2 = null;
        target.imgProduct3 = null;
        target.txtNameGiftShopping3 = null;
        target.txtPriceGiftShopping3 = null;
        target.txtMoneyGiftShopping3 = null;
        target.txtCoinGiftShopping3 = null;
        target.llGiftShopping3 = null;
        target.imgCheckProduct3 = null;
        target.product3 = null;
        target.imgProduct4 = null;
        target.txtNameGiftShopping4 = null;
        target.txtPriceGiftShopping4 = null;
        target.txtMoneyGiftShopping4 = null;
        target.txtCoinGiftShopping4 = null;
        target.llGiftShopping4 = null;
        target.imgCheckProduct4 = null;
        target.product4 = null;
        target.imgProduct5 = null;
        target.txtNameGiftShopping5 = null;
        target.txtPriceGiftShopping5 = null;
        target.txtMoneyGiftShopping5 = null;
        target.txtCoinGiftShopping5 = null;
        target.llGiftShopping5 = null;
        target.imgCheckProduct5 = null;
        target.product5 = null;
        target.imgProduct6 = null;
        target.txtNameGiftShopping6 = null;
        target.txtPriceGiftShopping6 = null;
        target.txtMoneyGiftShopping6 = null;
        target.txtCoinGiftShopping6 = null;
        target.llGiftShopping6 = null;
        target.imgCheckProduct6 = null;
        target.product6 = null;
        // The container fields are cleared in the same order they were bound, including the 11 and
        // 22 entries between 2 and 3.
        target.containerTxt1 = null;
        target.containerNum1 = null;
        target.container1 = null;
        target.containerTxt2 = null;
        target.containerNum2 = null;
        target.container2 = null;
        target.containerTxt11 = null;
        target.containerNum11 = null;
        target.container11 = null;
        target.containerTxt22 = null;
        target.containerNum22 = null;
        target.container22 = null;
        target.containerTxt3 = null;
        target.containerNum3 = null;
        target.container3 = null;
        target.containerTxt4 = null;
        target.containerNum4 = null;
        target.container4 = null;
        target.containerTxt5 = null;
        target.containerNum5 = null;
        target.container5 = null;
        target.containerTxt6 = null;
        target.containerNum6 = null;
        target.container6 = null;
        target.containerTxt7 = null;
        target.containerNum7 = null;
        target.container7 = null;

        // Each anonymous listener captured the activity through the final constructor parameter,
        // so detaching it is what stops a surviving view from keeping the activity reachable;
        // nulling the holder then releases the view from this binding.
        view7f0c041a.setOnClickListener(null);
        view7f0c041a = null;
        view7f0c041b.setOnClickListener(null);
        view7f0c041b = null;
        view7f0c041c.setOnClickListener(null);
        view7f0c041c = null;
        view7f0c041d.setOnClickListener(null);
        view7f0c041d = null;
        view7f0c041e.setOnClickListener(null);
        view7f0c041e = null;
        view7f0c041f.setOnClickListener(null);
        view7f0c041f = null;
        // The container holders are released in their binding order, which is why view7f0c014b
        // comes before view7f0c014a here.
        view7f0c0149.setOnClickListener(null);
        view7f0c0149 = null;
        view7f0c014b.setOnClickListener(null);
        view7f0c014b = null;
        view7f0c014a.setOnClickListener(null);
        view7f0c014a = null;
        view7f0c014c.setOnClickListener(null);
        view7f0c014c = null;
        view7f0c014d.setOnClickListener(null);
        view7f0c014d = null;
        view7f0c014e.setOnClickListener(null);
        view7f0c014e = null;
        view7f0c014f.setOnClickListener(null);
        view7f0c014f = null;
        view7f0c0150.setOnClickListener(null);
        view7f0c0150 = null;
        view7f0c0151.setOnClickListener(null);
        view7f0c0151 = null;
        // buy_petal1 is reachable only through this holder, so this is the one place its listener
        // can be removed.
        view7f0c00ec.setOnClickListener(null);
        view7f0c00ec = null;
        // The six check overlay views are released the same way, each listener removed before its
        // holder is nulled.
        view7f0c06ad.setOnClickListener(null);
        view7f0c06ad = null;
        view7f0c06ae.setOnClickListener(null);
        view7f0c06ae = null;
        view7f0c06af.setOnClickListener(null);
        view7f0c06af = null;
        view7f0c06b0.setOnClickListener(null);
        view7f0c06b0 = null;
        view7f0c06b1.setOnClickListener(null);
        view7f0c06b1 = null;
        view7f0c06b2.setOnClickListener(null);
        view7f0c06b2 = null;
        // buy_petal is the last view released, which leaves this binding with no references to
        // views or to the activity.
        view7f0c00eb.setOnClickListener(null);
        view7f0c00eb = null;
    }
}
