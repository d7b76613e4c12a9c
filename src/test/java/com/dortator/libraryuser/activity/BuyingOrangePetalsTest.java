/*
 * Walks a logged-in member from the mine tab through the wallet to the petal shop, then checks
 * what the shop shows once loaded and what extras each buy button hands to PayTypeActivity. A
 * single petal package goes with coin_type coin and its own code, while ticked gift packages go
 * with their codes joined by an underscore and coin_type product. An Alipay attempt on the pay
 * screen is then checked against the backend: the last payment record has the right sum and is
 * unpaid, and U1's orange_total reads 88. UserFlow.closeAll runs after each test.
 */
package com.dortator.libraryuser.activity;

import android.content.Intent;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.dortator.libraryuser.R;
import com.orange.orangeutils.activity.PayTypeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.WalletAccess;
import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.backend;
import static com.dortator.libraryuser.activity.UserFlow.loggedIn;
import static com.dortator.libraryuser.activity.UserFlow.mineTab;
import static com.dortator.libraryuser.activity.UserFlow.next;
import static com.dortator.libraryuser.activity.UserFlow.tap;
import static com.dortator.libraryuser.activity.UserFlow.text;
import static com.dortator.libraryuser.activity.UserFlow.toastShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Buying petals or gift packages from the wallet: the packages offered, what goes to the pay screen. */
@RunWith(RobolectricTestRunner.class)
public class BuyingOrangePetalsTest {

    /**
     * JUnit calls this after each test method, whether it passed or failed.
     */
    @After
    public void close() {
        UserFlow.closeAll();
    }

    /**
     * Reads the resource id the ImageView's drawable was created from, through Robolectric's
     * shadow; this is how a ticked radio image is told apart from an unticked one.
     */
    private static int picture(BuyingOrangePetalsActivity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aPetalPackageOrGiftPackagesGoToThePayScreenAndStayUnpaid() {
        loggedIn("U1");
        tap(mineTab(), R.id.ll_mine_juban);
        MineWalletActivity wallet = next(MineWalletActivity.class);
        tap(wallet.tv_jubanchongzhi);
        BuyingOrangePetalsActivity petals = next(BuyingOrangePetalsActivity.class);
        // Waits on one field from each of the two lists, petal packages and gift packages, so the
        // asserts below see both filled.
        Idle.until(() -> "60桔瓣".equals(text(petals, R.id.container_txt_11)) && "赠送500桔瓣".equals(text(petals, R.id.txt_coin_gift_shopping_6)));
        assertEquals("￥648", text(petals, R.id.container_num_7));
        assertEquals("温感按摩棒", text(petals, R.id.txt_name_gift_shopping_6));
        assertEquals("现价￥199", text(petals, R.id.txt_money_gift_shopping_5));

        // Selecting the third petal package and pressing the single-package buy button sends that
        // package's code and coin count, with coin_type coin.
        tap(petals, R.id.container_3);
        tap(petals, R.id.buy_petal1);
        Intent pay = next(PayTypeActivity.class).getIntent();
        assertEquals("C30", pay.getStringExtra("info"));
        assertEquals("30", pay.getStringExtra("coin"));
        assertEquals("coin", pay.getStringExtra("coin_type"));

        // With no gift ticked, the gift buy button is refused with a toast.
        tap(petals, R.id.buy_petal);
        toastShown("你还什么商品都没选呢");
        // Ticking gifts 5 and 6 changes only their radio images; gift 1 keeps radio_btn.
        tap(petals, R.id.view_check_product_5);
        tap(petals, R.id.view_check_product_6);
        assertEquals(R.mipmap.click_radio_btn, picture(petals, R.id.img_check_product_6));
        assertEquals(R.mipmap.radio_btn, picture(petals, R.id.img_check_product_1));
        tap(petals, R.id.buy_petal);
        PayTypeActivity payType = next(PayTypeActivity.class);
        // The info extra joins the ticked codes, G5 and G6, with an underscore; coin is the
        // selection's total as a decimal string, 498.0 here, which the backend records as 498.00.
        assertEquals("G5_G6", payType.getIntent().getStringExtra("info"));
        assertEquals("498.0", payType.getIntent().getStringExtra("coin"));
        assertEquals("product", payType.getIntent().getStringExtra("coin_type"));

        // Alipay can't be reached here: the payment is asked for and stays unpaid.
        tap(payType, com.orange.orangeutils.R.id.paytype_alipay);
        toastShown("支付失败");
        // Reads the last payment record in the backend: its money has two decimals and its paid
        // flag stays false.
        List<JSONObject> payments = WalletAccess.payments(backend());
        assertEquals("498.00", payments.get(payments.size() - 1).getString("money"));
        assertFalse(payments.get(payments.size() - 1).getBooleanValue("paid"));
        // The pay screen stays open after the failed payment.
        assertFalse(payType.isFinishing());
        assertEquals(88, backend().accounts.get("U1").profile.getIntValue("orange_total"));

        // Tapping a gift's product opens a screen whose pid extra is that product's id.
        tap(petals, R.id.product_6);
        assertEquals("P1002", Idle.nextStartedActivity().getStringExtra("pid"));
    }
}
