/*
 * Drives the registration and password-retrieval screen under Robolectric against the in-process
 * backend, whose State records the SMS codes it sends and the accounts it holds. Each test opens
 * the screen through open, then types into its fields and clicks its buttons. It checks the
 * toasts, the next started activity, the backend's stored account and the saved preferences.
 * sendCode reads the real code back from state.smsCodes, so no test has to know a code in advance.
 */
package com.dortator.orange;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import server.Json;
import server.State;
import support.Idle;

import static com.dortator.orange.OrangeTestSupport.click;
import static com.dortator.orange.OrangeTestSupport.prefs;
import static com.dortator.orange.OrangeTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Registration and password retrieval: DortaTorActivity with the retrieve_password layout, as the login screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /**
     * The backend's shared State; every assertion about accounts and sent codes reads it.
     */
    private final State state = BackendServer.start().state();

    @Before
    public void fresh() throws Exception {
        OrangeTestSupport.freshProcess();
    }

    /**
     * The tests pass isLogin 1 with type 1 for registering and isLogin 0 with type 2 for
     * retrieving. setup() runs create, start and resume, so the views exist before any typing.
     */
    private static DortaTorActivity open(int isLogin, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DortaTorActivity.class)
                .putExtra("back", true).putExtra("layout", R.layout.retrieve_password)
                .putExtra("isLogin", isLogin).putExtra("type", type);
        return Robolectric.buildActivity(DortaTorActivity.class, intent).setup().get();
    }

    /**
     * The code is looked up only after the success toast has shown, so the backend has already
     * stored it. The key is mobile and purpose joined by a slash, for example
     * "13900000001/register".
     */
    private String sendCode(DortaTorActivity screen, String tel, String use) {
        type(screen, R.id.lose_phone, tel);
        click(screen, R.id.lose_text_btn);
        OrangeTestSupport.toast("短信验证码获取成功");
        return state.smsCodes.get(tel + "/" + use);
    }

    @Test
    public void aNewAccountIsRegisteredWithItsSmsCodeAndGoesOnToTheWizard() {
        DortaTorActivity register = open(1, 1);
        String code = sendCode(register, "13900000001", "register");
        type(register, R.id.lose_fcode, code);
        type(register, R.id.lose_password_1, "abcdef");
        type(register, R.id.lose_password_2, "abcdef");
        click(register, R.id.lose_retrieve);

        // The wizard is the same DortaTorActivity class, told apart only by its "layout" extra.
        Intent wizard = Idle.nextStartedActivity();
        assertEquals(DortaTorActivity.class.getName(), wizard.getComponent().getClassName());
        assertEquals(R.layout.registered_set_username, wizard.getIntExtra("layout", 0));
        State.Account account = state.byMobile("13900000001");
        assertNotNull(account);
        // The backend keeps the MD5 of the typed password, not the password itself.
        assertEquals(Json.md5("abcdef"), account.password);
        // A successful registration logs the user in: the new account's uid and token land in the
        // preferences.
        assertEquals(account.uid, prefs().getString("uid", ""));
        assertEquals(account.token, prefs().getString("token", ""));
        assertTrue(register.isFinishing());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeSentToTheMobile() {
        DortaTorActivity retrieve = open(0, 2);
        String code = sendCode(retrieve, "13800000000", "forget");
        type(retrieve, R.id.lose_password_1, "654321");
        type(retrieve, R.id.lose_password_2, "654321");
        // Picks a wrong code that is certain to differ from the real one: if the real code is
        // "000000" it types "111111", and otherwise "000000".
        type(retrieve, R.id.lose_fcode, "000000".equals(code) ? "111111" : "000000");
        click(retrieve, R.id.lose_retrieve);
        // The wrong code is refused while the screen stays open, so the retry with the real code
        // happens on the same screen.
        OrangeTestSupport.toast("验证码错误");

        type(retrieve, R.id.lose_fcode, code);
        click(retrieve, R.id.lose_retrieve);
        OrangeTestSupport.toast("密码已重置，请登录");
        assertEquals(Json.md5("654321"), state.byMobile("13800000000").password);
        assertTrue(retrieve.isFinishing());
    }

    @Test
    public void codesAreRefusedForATakenMobileOnRegisteringAndAnUnknownOneOnRetrieving() {
        // 13800000000 is the account the retrieval test resets, so it is taken; 13900000002 has no
        // account, so retrieval refuses it.
        DortaTorActivity register = open(1, 1);
        type(register, R.id.lose_phone, "13800000000");
        click(register, R.id.lose_text_btn);
        OrangeTestSupport.toast("手机已被绑定");

        DortaTorActivity retrieve = open(0, 2);
        type(retrieve, R.id.lose_phone, "13900000002");
        click(retrieve, R.id.lose_text_btn);
        OrangeTestSupport.toast("手机还未注册");
    }
}
