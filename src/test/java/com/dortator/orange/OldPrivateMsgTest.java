/*
 * Drives private messaging end to end against the in-process backend. One member sends from the
 * conversation screen, and the other sees the message in the list, opens it and deletes it.
 * Identities are switched mid-test with logInAs, which sets the backend token, the stored prefs
 * and DataX.currentUser together, so each screen built afterwards acts as that member. Assertions
 * read both the screens' adapters and the backend's letter store. Waits go through Idle.until
 * because the screens fetch asynchronously.
 */
package com.dortator.orange;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dortator.orange.data.UserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import server.OrangeShopApi;
import support.Idle;

import static com.dortator.orange.OrangeTestSupport.click;
import static com.dortator.orange.OrangeTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Private messages: a conversation, the list with its unread mark, and deleting from it. */
@RunWith(RobolectricTestRunner.class)
public class OldPrivateMsgTest {

    @Before
    public void fresh() throws Exception {
        // Clears the process-wide statics so that an earlier test in the same JVM leaves nothing
        // behind.
        OrangeTestSupport.freshProcess();
    }

    /** The member uid logged in as the login screen leaves one. */
    static void logInAs(String uid) {
        // The same token string is set on the server account and in prefs so the two agree; for
        // "U2" both become "TU2".
        BackendServer.start().state().accounts.get(uid).token = "T" + uid;
        prefs().edit().putString("uid", uid).putString("token", "T" + uid).commit();
        DataX.currentUser = new UserData();
        DataX.currentUser.uid = uid;
    }

    /**
     * setup runs the whole create-to-resume lifecycle; the intent's title and touid extras decide
     * who the conversation is with.
     */
    private static PrivateMsgDetail conversation(Intent intent) {
        return Robolectric.buildActivity(PrivateMsgDetail.class, intent).setup().get();
    }

    /**
     * Passing no convertView and no parent inflates a fresh row, so it reflects the adapter's data
     * at that position right now.
     */
    private static View row(android.widget.BaseAdapter adapter, int position) {
        return adapter.getView(position, null, null);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aMessageSentShowsInTheOthersListAndConversationAndLeavesTheirListWhenDeleted() {
        logInAs("U2");
        PrivateMsgDetail sending = conversation(new Intent(RuntimeEnvironment.getApplication(), PrivateMsgDetail.class)
                .putExtra("title", "小橙").putExtra("touid", "U1"));
        assertEquals("小橙", ((TextView) sending.findViewById(R.id.title_tv)).getText().toString());
        sending.chatEditText.setText("周末见");
        sending.emoticonKeyboard.getBtnSend().performClick();
        // The list grows only after the backend answers the send, hence the wait.
        Idle.until(() -> sending.messages.size() == 1);
        View mine = row(sending.adapter, 0);
        // The sender's own message uses the right-hand layout; the same message seen by the
        // recipient below uses the left.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.right).getVisibility());
        assertEquals("周末见", text(mine, R.id.my_content));
        // The first stored letter is addressed to U1, which shows the touid extra reached the
        // request.
        assertEquals("U1", OrangeShopApi.letters(BackendServer.start().state()).all.get(0).getString("to"));

        logInAs("U1");
        PrivateMsgListActivity list = Robolectric.buildActivity(PrivateMsgListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrivateMsgListActivity.class)).setup().get();
        Idle.until(() -> list.messages.size() == 1);
        View other = row(list.adapter, 0);
        assertEquals("橙子达人", text(other, R.id.private_name));
        // msg_sys is visible while the letter is still unread.
        assertEquals(View.VISIBLE, other.findViewById(R.id.msg_sys).getVisibility());
        other.performClick();
        // Clicking the row starts the conversation with the sender's uid and display name as
        // extras.
        Intent open = Idle.nextStartedActivity();
        assertEquals("U2", open.getStringExtra("touid"));
        assertEquals("橙子达人", open.getStringExtra("title"));
        PrivateMsgDetail reading = conversation(open);
        Idle.until(() -> reading.messages.size() == 1);
        View theirs = row(reading.adapter, 0);
        assertEquals(View.VISIBLE, theirs.findViewById(R.id.left).getVisibility());
        assertEquals("周末见", text(theirs, R.id.other_content));
        // Opening the conversation is what marks the letter read on the backend.
        assertTrue(OrangeShopApi.letters(BackendServer.start().state()).all.get(0).getBooleanValue("read"));

        // opts turns on edit mode. Pressing del with nothing selected only shows a toast and
        // leaves the list showing.
        click(list, R.id.opts);
        assertEquals(View.VISIBLE, list.findViewById(R.id.edit_function).getVisibility());
        click(list, R.id.del);
        OrangeTestSupport.toast("请选择要删除的私信");
        assertEquals(View.VISIBLE, list.findViewById(R.id.private_msglist2).getVisibility());
        // In edit mode a row click selects the row instead of opening it.
        row(list.adapter, 0).performClick();
        click(list, R.id.del);
        Idle.until(() -> list.messages.isEmpty());

        // Deletion is per member: the letter stays in the store with U1 in its deleted array, so
        // the sender U2 still lists it.
        assertTrue(OrangeShopApi.letters(BackendServer.start().state()).all.get(0).getJSONArray("deleted").contains("U1"));
        logInAs("U2");
        PrivateMsgListActivity senders = Robolectric.buildActivity(PrivateMsgListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrivateMsgListActivity.class)).setup().get();
        Idle.until(() -> senders.messages.size() == 1);
    }
}
