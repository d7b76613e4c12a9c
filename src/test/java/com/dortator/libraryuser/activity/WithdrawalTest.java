/*
 * Robolectric tests of withdrawing petals to cash. withdrawal() logs in U1, stores a mobile number
 * in shared preferences, opens the wallet and turns on its isTest switch. It then opens
 * CashWithdrawalActivity and waits until the 88 petals show. payeeAndPassword() writes a pay
 * password and a WeChat payee straight into the backend, so tests that call it before withdrawal()
 * start with both already in place. Pay passwords are typed with keypad(), which finds the view
 * tagged password_keypad and taps its keys by label through key(). Results are checked both on
 * screen and in the backend through backend(), WalletAccess and smsCode.
 */
package com.dortator.libraryuser.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortator.libraryuser.R;
import com.orange.orangeutils.ConfigApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.Json;
import server.WalletAccess;
import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.backend;
import static com.dortator.libraryuser.activity.UserFlow.loaded;
import static com.dortator.libraryuser.activity.UserFlow.loggedIn;
import static com.dortator.libraryuser.activity.UserFlow.mineTab;
import static com.dortator.libraryuser.activity.UserFlow.next;
import static com.dortator.libraryuser.activity.UserFlow.row;
import static com.dortator.libraryuser.activity.UserFlow.smsCode;
import static com.dortator.libraryuser.activity.UserFlow.tap;
import static com.dortator.libraryuser.activity.UserFlow.text;
import static com.dortator.libraryuser.activity.UserFlow.toastShown;
import static com.dortator.libraryuser.activity.UserFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Withdrawing petals to cash: the pay password, the payee accounts, the withdrawal and its records. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalTest {

    @After
    public void close() {
        UserFlow.closeAll();
    }

    /** The withdrawal screen, opened from the wallet (whose Thursday-only rule its test switch lifts). */
    private static CashWithdrawalActivity withdrawal() {
        loggedIn("U1");
        // The same number is what smsCode looks codes up by, and what the reset screen shows.
        ConfigApplication.getConfigApplication().setSharedPreferences("mobile", "13800000000");
        tap(mineTab(), R.id.ll_mine_juban);
        MineWalletActivity wallet = next(MineWalletActivity.class);
        // Set on the open wallet before tv_jubantixian is tapped, so that tap runs with the switch
        // on.
        wallet.isTest = true;
        tap(wallet.tv_jubantixian);
        CashWithdrawalActivity withdrawal = next(CashWithdrawalActivity.class);
        // Waits for the balance to load; 88 is U1's starting balance in these tests.
        Idle.until(() -> "88".equals(text(withdrawal, R.id.wallet_petal_now)));
        return withdrawal;
    }

    /** A pay password and a WeChat payee account the member set up before. */
    private static void payeeAndPassword() {
        // Stored as Json.md5 of the digits, the same form the tests compare against after a
        // password is set or reset.
        backend().accounts.get("U1").profile.put("pay_passwd", Json.md5("123456"));
        // default "1" marks this payee as the default one; type and code are the fields the
        // screens and assertions read.
        WalletAccess.payees(backend(), "U1").add(JSON.parseObject("{\"pid\": \"B1\", \"type\": \"weixin\", \"name\": \"小橙\", \"code\": \"wx_orange\", \"default\": \"1\"}"));
    }

    /** Types digits on the pay password keypad shown on this screen. */
    private static void keypad(Activity screen, String digits) {
        // Looked up by tag in this activity's window; when no keypad is shown, pad is null and the
        // first key lookup throws NullPointerException.
        ViewGroup pad = screen.getWindow().getDecorView().findViewWithTag("password_keypad");
        // One tap per character, in order, so "123456" is six taps.
        for (char digit : digits.toCharArray()) {
            tap(key(pad, String.valueOf(digit)));
        }
    }

    /**
     * Depth-first search, in child order, for the first TextView whose text equals label; returns
     * null when nothing matches. A ViewGroup is only searched through its children and is never
     * matched itself. contentEquals compares any CharSequence, styled text included, by its
     * characters.
     */
    private static View key(ViewGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            View found = child instanceof ViewGroup ? key((ViewGroup) child, label)
                    : child instanceof TextView && label.contentEquals(((TextView) child).getText()) ? child : null;
            // A null from one child lets the search go on to the next sibling.
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Fills in the payee form (the account typed twice, the pay password on the keypad) and sends it. */
    private static void bindAccount(MineBindingWalletActivity bind, String account) {
        type(bind, R.id.paymentname, "小橙");
        // Both account fields get the same value.
        type(bind, R.id.onepayment, account);
        type(bind, R.id.twopayment, account);
        // Tapping the password field brings up the keypad that keypad() then types on.
        tap(bind, R.id.wallet_password);
        keypad(bind, "123456");
        tap(bind, R.id.submit_btn);
        // Waits until the form is finishing after its submit, so the next lines can read the new
        // payee from the backend.
        Idle.until(bind::isFinishing);
    }

    private static int picture(Activity screen, int id) {
        // The drawable's Robolectric shadow gives the resource id it was created from, so an
        // ImageView's picture can be compared with R.mipmap ids.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void thePayPasswordAndAWeChatPayeeAreSetUpThenAnotherAccountMadeTheDefault() {
        CashWithdrawalActivity withdrawal = withdrawal();
        // U1 has no pay password here, so the set-password panel shows first.
        assertEquals(View.VISIBLE, withdrawal.mywalletSetPassword.getVisibility());
        tap(withdrawal, R.id.send_code);
        // The code comes from the send tap; the poll waits until one is stored for this number and
        // the paypasswd purpose.
        Idle.until(() -> smsCode("13800000000", "paypasswd") != null);
        type(withdrawal, R.id.mob_code, smsCode("13800000000", "paypasswd"));
        tap(withdrawal, R.id.wallet_password);
        keypad(withdrawal, "123456");
        // The keypad's digits appear in the wallet_password field.
        assertEquals("123456", text(withdrawal, R.id.wallet_password));
        tap(withdrawal, R.id.submit_passwordbtn);
        // The scrollView shows once the password has been accepted.
        Idle.until(() -> withdrawal.scrollView.getVisibility() == View.VISIBLE);
        assertEquals(Json.md5("123456"), backend().accounts.get("U1").profile.getString("pay_passwd"));
        assertEquals(View.VISIBLE, withdrawal.noPaytype.getVisibility());
        // With 88 petals the screen offers 8, the same 8 that the over-balance refusal in the last
        // test names.
        assertEquals("8", text(withdrawal, R.id.cash_num));

        tap(withdrawal, R.id.no_paytype);
        MineBindingWalletActivity bind = next(MineBindingWalletActivity.class);
        tap(bind, R.id.pay_weixin);
        // Choosing WeChat switches the radio pictures: the checked one goes to WeChat, the plain
        // one to Alipay.
        assertEquals(R.mipmap.click_radio_btn, picture(bind, R.id.pay_secel_weixin));
        assertEquals(R.mipmap.radio_btn, picture(bind, R.id.pay_secel_alipay));
        bindAccount(bind, "wx_orange");
        // At this point it is the first and only payee.
        JSONObject payee = WalletAccess.payees(backend(), "U1").get(0);
        assertEquals("weixin", payee.getString("type"));
        assertEquals("wx_orange", payee.getString("code"));

        // Reloads the screen by hand so it fetches the payee just bound.
        withdrawal.getNetwork();
        Idle.until(() -> withdrawal.paytype.getVisibility() == View.VISIBLE);
        assertEquals("wx_orange", text(withdrawal, R.id.paytype_account));
        assertEquals(R.mipmap.pay_weixin_icon, picture(withdrawal, R.id.paytype_icon));

        // A second account, Alipay, bound from the accounts list and made the default there.
        tap(withdrawal, R.id.paytype);
        CollectionAccountListActivity accounts = next(CollectionAccountListActivity.class);
        loaded(accounts.recyclerview);
        tap(accounts, R.id.myx_top_tv);
        bindAccount(next(MineBindingWalletActivity.class), "orange@example.com");
        // Reloaded by hand so the list fetches both payees; the wait ends when the second one
        // appears.
        accounts.onRefresh();
        Idle.until(() -> accounts.jsonObjects.size() == 2);
        RecyclerView list = accounts.recyclerview;
        // Row 0, the WeChat account, starts as the default.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.account_idmoren).getVisibility());
        // Tapping the second row makes it the default; the wait ends when its loaded data says so.
        tap(row(list, 1));
        Idle.until(() -> "1".equals(accounts.jsonObjects.get(1).getString("default")));
        assertEquals("alipay", WalletAccess.payees(backend(), "U1").get(1).getString("type"));
        // Only one row at a time shows the default mark.
        assertTrue(row(list, 1).findViewById(R.id.account_idmoren).getVisibility() == View.VISIBLE
                && row(list, 0).findViewById(R.id.account_idmoren).getVisibility() != View.VISIBLE);
    }

    @Test
    public void thePayPasswordIsResetWithTheCodeTheFirstTapSends() {
        // Seeded before the screen opens, so it starts with a password and a payee.
        payeeAndPassword();
        CashWithdrawalActivity withdrawal = withdrawal();
        tap(withdrawal, R.id.no_paytype);
        MineBindingWalletActivity bind = next(MineBindingWalletActivity.class);
        tap(bind, R.id.set_password);
        SetOrangeWalletPasswordActivity reset = next(SetOrangeWalletPasswordActivity.class);
        // Shows the number that withdrawal() stored in preferences.
        assertEquals("您绑定的手机号是：13800000000", text(reset, R.id.wallet_mob));
        tap(reset, R.id.send_code);
        Idle.until(() -> smsCode("13800000000", "paypasswd") != null);
        type(reset, R.id.mob_code, smsCode("13800000000", "paypasswd"));
        tap(reset, R.id.wallet_password);
        keypad(reset, "654321");
        tap(reset, R.id.submit_passwordbtn);
        Idle.until(reset::isFinishing);
        assertEquals(Json.md5("654321"), backend().accounts.get("U1").profile.getString("pay_passwd"));
        // After a successful reset, no code is left stored for this number and purpose.
        assertNull(smsCode("13800000000", "paypasswd"));

        // The voice code asks for a code too.
        tap(reset, R.id.send_code_voice);
        // The voice button stores a new code under the same number and purpose.
        Idle.until(() -> smsCode("13800000000", "paypasswd") != null);
    }

    @Test
    public void aWithdrawalLowersThePetalsAndShowsInTheRecords() {
        payeeAndPassword();
        CashWithdrawalActivity withdrawal = withdrawal();
        // Waits for the seeded payee to show before withdrawing.
        Idle.until(() -> withdrawal.paytype.getVisibility() == View.VISIBLE);
        type(withdrawal, R.id.on_cashnum, "5");
        tap(withdrawal, R.id.submit_payment_btn);
        // Submitting opens the keypad, and the correct six digits complete the withdrawal and
        // close the screen.
        keypad(withdrawal, "123456");
        Idle.until(withdrawal::isFinishing);
        // 88 down to 38: the 5 withdrawn cost 50 petals.
        assertEquals(38, backend().accounts.get("U1").profile.getIntValue("orange_total"));

        // The header's top text opens the records.
        tap(withdrawal.cashWithdrawalHeadereader.findViewById(R.id.myx_top_tv));
        ExtractRecordsActivity records = next(ExtractRecordsActivity.class);
        loaded(records.listRecyclerView);
        View record = row(records.listRecyclerView, 0);
        assertEquals("5", ((TextView) record.findViewById(R.id.money)).getText().toString());
        // The new record carries the amount, the status shown here and the order code the backend
        // gave the withdrawal.
        assertEquals("审核中", ((TextView) record.findViewById(R.id.orderStatus)).getText().toString());
        assertEquals(WalletAccess.withdrawals(backend(), "U1").get(0).getString("code"),
                ((TextView) record.findViewById(R.id.orderNum)).getText().toString());
    }

    @Test
    public void aWithdrawalWithoutAPayeeAccountAsksForOneFirst() {
        backend().accounts.get("U1").profile.put("pay_passwd", Json.md5("123456"));
        CashWithdrawalActivity withdrawal = withdrawal();
        // Only the password is seeded, so the no-payee panel shows.
        assertEquals(View.VISIBLE, withdrawal.noPaytype.getVisibility());
        type(withdrawal, R.id.on_cashnum, "5");
        tap(withdrawal, R.id.submit_payment_btn);
        toastShown("请先绑定收款账户");
        // Refused before any keypad: none is shown and no withdrawal is stored.
        assertNull(withdrawal.getWindow().getDecorView().findViewWithTag("password_keypad"));
        assertTrue(WalletAccess.withdrawals(backend(), "U1").isEmpty());
    }

    @Test
    public void aWithdrawalOverTheBalanceOrWithAWrongPayPasswordIsRefused() {
        payeeAndPassword();
        CashWithdrawalActivity withdrawal = withdrawal();
        Idle.until(() -> withdrawal.paytype.getVisibility() == View.VISIBLE);
        // 9 is above the 8 offered for 88 petals, so it is refused before the keypad opens.
        type(withdrawal, R.id.on_cashnum, "9");
        tap(withdrawal, R.id.submit_payment_btn);
        toastShown("请输入正确的金额，小于8元");
        assertNull(withdrawal.getWindow().getDecorView().findViewWithTag("password_keypad"));
        type(withdrawal, R.id.on_cashnum, "3");
        // 3 is below the minimum of 5 named in the toast.
        tap(withdrawal, R.id.submit_payment_btn);
        toastShown("满5元才可以提现");

        type(withdrawal, R.id.on_cashnum, "6");
        tap(withdrawal, R.id.submit_payment_btn);
        // 6 is within both limits, so the keypad opens; a wrong password stores no record and
        // leaves the 88 petals.
        keypad(withdrawal, "111111");
        toastShown("支付密码错误");
        List<JSONObject> records = WalletAccess.withdrawals(backend(), "U1");
        assertTrue(records.isEmpty());
        assertEquals(88, backend().accounts.get("U1").profile.getIntValue("orange_total"));

        // A new submit opens the keypad again; its cancel key, found by label, ends the attempt
        // with a toast.
        tap(withdrawal, R.id.submit_payment_btn);
        tap(key(withdrawal.getWindow().getDecorView().findViewWithTag("password_keypad"), "取消"));
        toastShown("您已取消了提现");
    }
}
