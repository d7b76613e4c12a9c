/*
 * Robolectric tests that drive the login screen as a member would: each test starts it with the
 * goneHeader extra, types into the account and password fields, taps a button, then checks the
 * next started activity, the latest toast, the shared preferences and the stored user rows.
 * OrangeTestSupport.freshProcess runs before every test.
 */
package com.dortator.orange;

import android.content.Intent;

import com.dortator.orange.data.OrmliteHelper;
import com.dortator.orange.data.UserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.BackendServer;
import support.Idle;

import static com.dortator.orange.OrangeTestSupport.click;
import static com.dortator.orange.OrangeTestSupport.prefs;
import static com.dortator.orange.OrangeTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void fresh() throws Exception {
        // The refusal tests expect an empty token and a null DataX.currentUser afterwards, so they
        // rely on each test starting from the state set here.
        OrangeTestSupport.freshProcess();
    }

    /** The start login, as the splash opens it. */
    private static LoginActivity startLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("goneHeader", true);
        // setup() takes the activity through create, start and resume, so its views are ready to
        // receive typing and taps.
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    @Test
    public void aPasswordLoginKeepsTheMemberAndOpensTheApp() throws Exception {
        LoginActivity login = startLogin();
        type(login, R.id.login_username, "13800000000");
        type(login, R.id.login_password, "123456");
        click(login, R.id.login_btn_ok);

        // The login must open the main screen and finish itself, so pressing back from the main
        // screen does not return to the login.
        Intent next = Idle.nextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("U1", prefs().getString("uid", ""));
        assertEquals("小橙", prefs().getString("nickname", ""));
        assertEquals("官方账号", prefs().getString("login_type", ""));
        // The saved token must be the one the backend holds for account U1, not any token.
        assertEquals(BackendServer.start().state().accounts.get("U1").token, prefs().getString("token", ""));
        // Exactly one UserData row is stored, and it belongs to U1.
        List<UserData> stored = OrmliteHelper.getHelper(login).getDao(UserData.class).queryForAll();
        assertEquals(1, stored.size());
        assertEquals("U1", stored.get(0).uid);
    }

    @Test
    public void aWrongPasswordAnEmptyAccountAndAShortPasswordAreRefused() {
        // Three refusals in order: an empty account, a five-character password below the 6-18
        // range named in the toast, and a six-character password that the account does not have.
        LoginActivity login = startLogin();
        type(login, R.id.login_username, "");
        type(login, R.id.login_password, "123456");
        click(login, R.id.login_btn_ok);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_username, "13800000000");
        type(login, R.id.login_password, "12345");
        click(login, R.id.login_btn_ok);
        assertEquals("密码为6-18个字符", ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_password, "654321");
        click(login, R.id.login_btn_ok);
        // Unlike the two checks above, this refusal comes from the login answer and is checked
        // through OrangeTestSupport.toast instead of reading the latest toast at once.
        OrangeTestSupport.toast("账号或密码错误");
        // A failed login leaves no token and no current user behind.
        assertEquals("", prefs().getString("token", ""));
        assertNull(DataX.currentUser);
    }

    @Test
    public void aThirdPartySignInIsNotAuthorisedHere() {
        LoginActivity login = startLogin();
        // Both the QQ and the WeChat buttons end in an authorisation failure toast, and no uid is
        // saved.
        click(login, R.id.login_btn_qq);
        OrangeTestSupport.toast("授权失败：QZone 未授权");
        click(login, R.id.login_btn_wx);
        OrangeTestSupport.toast("授权失败：Wechat 未授权");
        assertEquals("", prefs().getString("uid", ""));
    }
}
