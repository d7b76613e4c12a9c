/*
 * Robolectric tests of the contacts screen and the new-friends screen, both reached from the
 * messages tab after MsgFlow.main seeds U1 with PEER and OTHER as IM friends. The first test makes
 * PEER the latest contact by sending a message as PEER through NimCloud and waiting for that
 * session to appear; the last-contact sort depends on it. Row contents come from MsgFlow.texts,
 * which lists a row's visible TextViews in layout order.
 */
package com.dortator.librarymsg;

import android.content.Intent;
import android.widget.ListView;

import com.dortator.librarymsg.activity.ContactsActivity;
import com.dortator.librarymsg.activity.NewContactActivity;
import com.dortator.libraryuser.activity.UserFlow;
import com.dortator.orange.MainActivity;
import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.orange.orangeim.activity.ChatActivity;
import com.orange.orangeim.activity.ImUserActivity;
import com.orange.orangeutils.utils.DateTime;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import support.Idle;

import static com.dortator.librarymsg.MsgFlow.ME;
import static com.dortator.librarymsg.MsgFlow.PEER;
import static com.dortator.librarymsg.MsgFlow.row;
import static com.dortator.librarymsg.MsgFlow.rows;
import static com.dortator.librarymsg.MsgFlow.texts;
import static org.junit.Assert.assertEquals;

/** J25 the contacts (from the messages tab) and J26 the new friends (from the contacts). */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    @After
    public void close() {
        UserFlow.closeAll();
    }

    @Test
    public void contactsSortByLetterAndByLastContactSearchAndOpenTheProfile() {
        MainActivity main = MsgFlow.main();
        NimCloud.sendAs(PEER, MessageBuilder.createTextMessage(ME, SessionTypeEnum.P2P, "在吗"));
        ListView sessions = MsgMainFragmentTest.sessions(main);
        // Waiting for the session makes sure the message is recorded before the contacts load and
        // sort by last contact.
        Idle.until(() -> sessions.getAdapter().getCount() == 1);
        ContactsActivity contacts = MsgFlow.contacts(main);
        ListView list = rows(contacts);
        assertEquals("共2个联系人", UserFlow.text(contacts, R.id.divider_line));
        // Sorted by letter, 阿明 (OTHER) comes before 橙子达人 (PEER), and both show as offline.
        assertEquals(Arrays.asList("阿明", "[离线]"), texts(row(list, 0)));
        assertEquals(Arrays.asList("橙子达人", "[离线]"), texts(row(list, 1)));

        // Least contact: the one in contact latest first, then (tapped again) the other way round.
        UserFlow.tap(contacts, R.id.layout_least_contact);
        // Sorted by last contact, PEER moves to the top and shows the recent-contact note in place
        // of the offline mark.
        assertEquals(Arrays.asList("橙子达人", "刚刚联系过"), texts(row(list, 0)));
        UserFlow.tap(contacts, R.id.layout_least_contact);
        assertEquals("阿明", texts(row(list, 0)).get(0));

        // The search runs in whichever order the second tap left and keeps one of the two
        // contacts.
        UserFlow.type(contacts, R.id.search_et, "cheng");
        assertEquals(1, list.getAdapter().getCount());
        UserFlow.tap(row(list, 0));
        Intent profile = Idle.nextStartedActivity();
        assertEquals(ImUserActivity.class.getName(), profile.getComponent().getClassName());
        // The profile screen receives PEER's IM account in the "dimuid" extra.
        assertEquals(PEER, profile.getStringExtra("dimuid"));
    }

    @Test
    public void newFriendsShowWhenTheyCameAndOpenTheChat() {
        MainActivity main = MsgFlow.main();
        UserFlow.tap(MsgFlow.contacts(main), R.id.new_friend);
        NewContactActivity newFriends = UserFlow.next(NewContactActivity.class);
        ListView list = rows(newFriends);
        Idle.until(() -> list.getAdapter().getCount() == 1);
        // The second text is the friend's arrival time, formatted with the same
        // DateTime.getTimePoint call, so the expected string follows the app's own formatting.
        assertEquals(Arrays.asList("橙子达人", new DateTime().getTimePoint(1767225600000L)), texts(row(list, 0)));

        UserFlow.tap(row(list, 0));
        Intent chat = Idle.nextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // Tapping the row opens the chat with PEER's account and display name.
        assertEquals(PEER, chat.getStringExtra("account"));
        assertEquals("橙子达人", chat.getStringExtra("name"));
    }
}
