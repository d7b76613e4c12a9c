/*
 * Robolectric tests of the wallet reached from the mine tab. wallet() logs in U1, opens the screen
 * and waits until the balance reads 88, so every assertion after it reads loaded data. The first
 * test checks the split between given and other petals, the coupon list and the expired-coupon
 * screen. The second redeems a voucher code on ExchangeVoucherActivity, checks each toast and the
 * backend balance, then reloads the wallet to see the new split. coupons() turns a list's rows
 * into one string, so a whole list is compared in a single assertion.
 */
package com.dortator.libraryuser.activity;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dortator.libraryuser.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.backend;
import static com.dortator.libraryuser.activity.UserFlow.loggedIn;
import static com.dortator.libraryuser.activity.UserFlow.mineTab;
import static com.dortator.libraryuser.activity.UserFlow.next;
import static com.dortator.libraryuser.activity.UserFlow.tap;
import static com.dortator.libraryuser.activity.UserFlow.toastShown;
import static com.dortator.libraryuser.activity.UserFlow.type;
import static org.junit.Assert.assertEquals;

/** The wallet from the "mine" tab: petals and coupons, the used and expired coupons, a voucher code. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @After
    public void close() {
        UserFlow.closeAll();
    }

    /** The coupon rows a wallet list shows (its header and footer left out), as "from-to". */
    private static String coupons(ListView list) {
        ListAdapter rows = list.getAdapter();
        StringBuilder shown = new StringBuilder();
        // Skips the header positions at the front and the footer positions at the end: with one
        // header, one footer and three adapter items, only index 1 is read. Every row ends in ';',
        // so one coupon gives "2020-01-01-2099-12-31;" and an empty list gives "".
        for (int i = list.getHeaderViewsCount(); i < rows.getCount() - list.getFooterViewsCount(); i++) {
            // Builds a fresh row view from the adapter with nothing to reuse, so rows that are not
            // on screen are read as well.
            View row = rows.getView(i, null, list);
            shown.append(((TextView) row.findViewById(R.id.tv_coupon_time)).getText()).append(';');
        }
        return shown.toString();
    }

    private static MineWalletActivity wallet() {
        loggedIn("U1");
        tap(mineTab(), R.id.ll_mine_juban);
        MineWalletActivity wallet = next(MineWalletActivity.class);
        // The balance loads asynchronously; 88 is the value U1 is expected to start with, and
        // returning only once it shows keeps later reads off an unloaded screen.
        Idle.until(() -> "88".equals(wallet.tvJubanShuliang.getText().toString()));
        return wallet;
    }

    @Test
    public void theWalletShowsPetalsAndCouponsAndTheExpiredOnes() {
        MineWalletActivity wallet = wallet();
        // 0 given petals plus 88 others make up the 88 balance.
        assertEquals("0", wallet.tv_zengsongjuban.getText().toString());
        assertEquals("88", wallet.tv_feizengsongjuban.getText().toString());
        assertEquals("2020-01-01-2099-12-31;", coupons(wallet.listView));

        tap(wallet.tv_expired_coupons);
        MineWalletUnUsedActivity expired = next(MineWalletUnUsedActivity.class);
        // The expired list fills after its own load, so the wait ends when its first row appears.
        Idle.until(() -> !coupons(expired.listView).isEmpty());
        assertEquals("2020-01-01-2021-12-31;", coupons(expired.listView));
    }

    @Test
    public void aVoucherCodeGivesItsPetalsOnce() {
        MineWalletActivity wallet = wallet();
        tap(wallet.tv_duihuan);
        ExchangeVoucherActivity voucher = next(ExchangeVoucherActivity.class);
        tap(voucher, R.id.qcodeBtn);
        toastShown("兑换码不能为空");

        type(voucher, R.id.other_qcode, "ORANGE2024");
        tap(voucher, R.id.qcodeBtn);
        toastShown("兑换成功，获得20桔瓣");
        // The 88 from before plus the 20 this code gives make 108.
        assertEquals(108, backend().accounts.get("U1").profile.getIntValue("orange_total"));
        // The code is still in the field, so this sends the same code a second time.
        tap(voucher, R.id.qcodeBtn);
        toastShown("该兑换码已被使用");
        type(voucher, R.id.other_qcode, "NOSUCHCODE");
        tap(voucher, R.id.qcodeBtn);
        toastShown("兑换码无效");

        // Back on the wallet (it reloads when it shows again): the given petals count apart.
        wallet.getNetWork();
        Idle.until(() -> "108".equals(wallet.tvJubanShuliang.getText().toString()));
        // 20 given plus 88 others make the 108 shown above.
        assertEquals("20", wallet.tv_zengsongjuban.getText().toString());
        assertEquals("88", wallet.tv_feizengsongjuban.getText().toString());
    }
}
