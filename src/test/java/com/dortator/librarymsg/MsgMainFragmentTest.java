/*
 * Robolectric tests of the recent-sessions list in the messages tab of the main screen, fed by
 * messages sent as PEER through NimCloud. The sessions helper opens the tab via
 * MsgFlow.messagesTab and returns its swipe list; ContactsTest uses the same helper. Rows are read
 * with MsgFlow.texts, so the asserted indexes follow the visible text views in layout order. The
 * second test also checks the service log that the backend stores when U1 replies with
 * identify_type set to "3".
 */
package com.dortator.librarymsg;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dortator.libraryuser.activity.UserFlow;
import com.dortator.orange.MainActivity;
import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.orange.orangeim.activity.ChatActivity;
import com.orange.orangeutils.ConfigApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import support.Idle;

import static com.dortator.librarymsg.MsgFlow.ME;
import static com.dortator.librarymsg.MsgFlow.PEER;
import static com.dortator.librarymsg.MsgFlow.row;
import static com.dortator.librarymsg.MsgFlow.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J24: the messages tab of the main screen, the recent sessions. */
@RunWith(RobolectricTestRunner.class)
public class MsgMainFragmentTest {

    @After
    public void close() {
        UserFlow.closeAll();
    }

    /**
     * Each call taps the messages tab again before it reads the list from the page_msg fragment's
     * view.
     */
    static ListView sessions(MainActivity main) {
        return MsgFlow.messagesTab(main).findViewById(R.id.swipeMenuLv);
    }

    @Test
    public void sessionsShowTheWelcomeAndNewMessagesOpenTheChatAndSwipeToDelete() {
        MainActivity main = MsgFlow.main();
        ListView sessions = sessions(main);
        // The list was empty: the backend's service account sent its welcome.
        Idle.until(() -> sessions.getAdapter().getCount() == 1);
        List<String> welcome = texts(row(sessions, 0));
        assertTrue(welcome.toString(), welcome.contains("桔子小秘书"));
        assertTrue(welcome.contains("欢迎来到桔信，有问题随时找我。"));
        assertTrue(welcome.contains("1"));

        NimCloud.sendAs(PEER, MessageBuilder.createTextMessage(ME, SessionTypeEnum.P2P, "在吗"));
        // The new session goes above the welcome, so the peer is row 0 and the welcome is row 1.
        Idle.until(() -> sessions.getAdapter().getCount() == 2);
        List<String> peer = texts(row(sessions, 0));
        // The row's texts read the "1" first, then the name, the offline mark and, at index 4, the
        // message; index 3 is not checked.
        assertEquals("橙子达人", peer.get(1));
        assertEquals("[离线]", peer.get(2));
        assertEquals("在吗", peer.get(4));
        assertEquals("1", peer.get(0));

        View first = row(sessions, 0);
        sessions.performItemClick(first, 0, 0);
        Intent chat = Idle.nextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(PEER, chat.getStringExtra("account"));
        assertEquals("橙子达人", chat.getStringExtra("name"));

        // The delete item sits in the row's swipe menu, and MsgFlow.click finds it by text even
        // when it is slid out of sight; the welcome session in row 1 must then leave both the list
        // and NimCloud's recents.
        MsgFlow.click(row(sessions, 1), "删除");
        Idle.until(() -> sessions.getAdapter().getCount() == 1);
        assertEquals("橙子达人", texts(row(sessions, 0)).get(1));
        for (RecentContact recent : NimCloud.recents()) {
            assertEquals(PEER, recent.getContactId());
        }
    }

    @Test
    public void aCustomerServiceMembersReplyReportsItsServiceTime() {
        MainActivity main = MsgFlow.main();
        // identify_type is set to "3" in the shared preferences before any reply is sent, and the
        // service log is checked against this setting.
        ConfigApplication.getConfigApplication().setSharedPreferences("identify_type", "3");
        NimCloud.sendAs(PEER, MessageBuilder.createTextMessage(ME, SessionTypeEnum.P2P, "在吗"));
        ListView sessions = sessions(main);
        Idle.until(() -> sessions.getAdapter().getCount() == 1);
        // A customer's message is no service: nothing is reported.
        assertTrue(MsgFlow.data().serviceLogs.isEmpty());

        sessions.performItemClick(row(sessions, 0), 0, 0);
        ChatActivity chat = UserFlow.next(ChatActivity.class);
        ((EditText) chat.findViewById(R.id.et)).setText("您好，请问需要什么？");
        UserFlow.tap(chat, R.id.send);

        // The reply sent from the chat yields exactly one log, naming U1 as waiter_id, PEER as
        // imuid, and the time of the latest recent session as last_time.
        Idle.until(() -> MsgFlow.data().serviceLogs.size() == 1);
        JSONObject log = MsgFlow.data().serviceLogs.get(0);
        assertEquals("U1", log.getString("waiter_id"));
        assertEquals(PEER, log.getString("imuid"));
        assertEquals(NimCloud.recents().get(0).getTime(), log.getLongValue("last_time"));
    }
}
