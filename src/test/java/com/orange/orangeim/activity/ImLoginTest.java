/*
 * Drives the member login screen through to the main screen and then checks the IM session the app
 * opens afterwards, along with the EventBus relay of incoming chat messages to this test object.
 * The test registers itself on the default bus, so onMessage collects each posted ChatMessage into
 * relayed, and close unregisters it and closes the screens after each test. The second test stores
 * IM credentials whose token differs from the one NimCloud holds for that account, so the login
 * the main screen starts is refused.
 */
package com.orange.orangeim.activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.activity.LoginActivity;
import com.dortator.libraryuser.activity.UserFlow;
import com.dortator.orange.MainActivity;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.model.ChatMessage;
import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.orange.orangeutils.ConfigApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.next;
import static com.dortator.libraryuser.activity.UserFlow.pref;
import static com.dortator.libraryuser.activity.UserFlow.tap;
import static com.dortator.libraryuser.activity.UserFlow.toastShown;
import static com.dortator.libraryuser.activity.UserFlow.type;
import static org.junit.Assert.assertEquals;

/** IM login after the member's login, and the relay of IM events while the main screen is open. */
@RunWith(RobolectricTestRunner.class)
public class ImLoginTest {
    /**
     * JUnit makes a new test object for each test method, so this list starts empty every time and
     * is read only once it holds at least one event.
     */
    private final List<ChatMessage> relayed = new ArrayList<>();

    @After
    public void close() {
        // Runs after both tests, including the one that never registers this subscriber.
        EventBus.getDefault().unregister(this);
        UserFlow.closeAll();
    }

    /**
     * EventBus picks this method by its parameter type, so only posted ChatMessage objects land
     * here.
     */
    @Subscribe
    public void onMessage(ChatMessage event) {
        relayed.add(event);
    }

    @Test
    public void afterLoginTheAppIsOnImAndRelaysWhatArrives() {
        // Registered before the login starts, so a message relayed as soon as the IM session opens
        // is still collected.
        EventBus.getDefault().register(this);
        ARouter.getInstance().build("/user/login").navigation();
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.ed_zhanghu, "13800000000");
        type(login, R.id.ed_password, "123456");
        tap(login, R.id.tv_login);
        next(MainActivity.class);

        // Reaching the main screen does not mean the IM login has finished, so the test waits on
        // both the status and the account before asserting.
        Idle.until(() -> NimCloud.status() == StatusCode.LOGINED && "u1".equals(NimCloud.account()));
        // The IM account id saved under imuid must match both the live session and the account
        // AVChatKit uses.
        assertEquals("u1", pref("imuid"));
        assertEquals("u1", AVChatKit.getAccount());

        // A second IM user with a nickname and avatar URL, which the recent session is expected to
        // carry.
        NimCloud.register("u2", "im-token-u2", "小明", "http://images.example/u2.png");
        NimCloud.sendAs("u2", MessageBuilder.createTextMessage("u1", SessionTypeEnum.P2P, "你好"));
        Idle.until(() -> !relayed.isEmpty());
        // The relayed event wraps a list of messages; its first message holds the text u2 sent.
        assertEquals("你好", relayed.get(0).imMessageList.get(0).getContent());
        RecentContact session = NimCloud.recents().get(0);
        // The sender's nickname and avatar URL are stored in the recent session's extension under
        // the keys nickname and thumb.
        assertEquals("小明", session.getExtension().get("nickname"));
        assertEquals("http://images.example/u2.png", session.getExtension().get("thumb"));
    }

    @Test
    public void aRefusedImLoginIsToldOnTheMainScreen() {
        // Skips the login screen: member U1 is marked logged in, and the IM credentials are
        // written straight into the shared preferences.
        UserFlow.loggedIn("U1");
        ConfigApplication.getConfigApplication().setSharedPreferences("imuid", "u1");
        ConfigApplication.getConfigApplication().setSharedPreferences("imtoken", "stale");
        // u1 exists on the IM side with im-token-u1, not the stale token saved above, so the login
        // ends in PWD_ERROR.
        NimCloud.register("u1", "im-token-u1", "小橙", null);
        ARouter.getInstance().build("/app/main").navigation();
        next(MainActivity.class);
        toastShown("IM帐号登录失败");
        assertEquals(StatusCode.PWD_ERROR, NimCloud.status());
    }
}
