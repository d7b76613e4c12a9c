/*
 * Robolectric tests of the fans list opened from the mine tab, and of the search screen reached
 * from that list. Each test logs in as U1 and writes identify_type "3" to shared preferences. It
 * then moves from screen to screen with the UserFlow helpers: tap starts the next screen, next
 * returns it, and loaded waits for a RecyclerView's rows before they are read. The first test also
 * follows a row's message button into a chat. The second checks that an empty search clears the
 * rows an earlier search had shown.
 */
package com.dortator.libraryuser.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dortator.libraryuser.R;
import com.dortator.orange.MainActivity;
import com.orange.orangeim.activity.ChatActivity;
import com.orange.orangeutils.ConfigApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.loggedIn;
import static com.dortator.libraryuser.activity.UserFlow.next;
import static com.dortator.libraryuser.activity.UserFlow.tap;
import static com.dortator.libraryuser.activity.UserFlow.toastShown;
import static com.dortator.libraryuser.activity.UserFlow.type;
import static com.dortator.libraryuser.activity.UserFlow.loaded;
import static com.dortator.libraryuser.activity.UserFlow.mineTab;
import static com.dortator.libraryuser.activity.UserFlow.row;
import static org.junit.Assert.assertEquals;

/** Follows and fans (/user/fansfollow) and searching them. */
@RunWith(RobolectricTestRunner.class)
public class VermicelliListTest {

    @After
    public void close() {
        // Runs after every test, including one that failed, because JUnit calls @After methods
        // whatever the outcome.
        UserFlow.closeAll();
    }

    /**
     * Reads the user_nick text inside the row at position; the cast throws ClassCastException if
     * that view is not a TextView.
     */
    static String nick(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.user_nick)).getText().toString();
    }

    @Test
    public void anAdviserSeesItsFansMessagesOneAndSearchesThem() {
        loggedIn("U1");
        // Written before the mine tab is opened, the same way in both tests.
        ConfigApplication.getConfigApplication().setSharedPreferences("identify_type", "3");
        MainActivity main = mineTab();
        tap(main, R.id.ll_mine_fensi);
        VermicelliListActivity lists = next(VermicelliListActivity.class);
        RecyclerView fans = lists.findViewById(R.id.fragment_fans_recyclerView);
        loaded(fans);
        assertEquals("阿梨", nick(fans, 0));
        tap(row(fans, 0).findViewById(R.id.send_msg_btn));
        // This is the intent the message button started; its target class and its name extra must
        // match the tapped row.
        Intent chat = Idle.nextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("阿梨", chat.getStringExtra("name"));

        tap(lists, R.id.fans_search);
        SearchFanFoucsActivity search = next(SearchFanFoucsActivity.class);
        // Sending while the field is still empty gives the prompt toast instead of a search.
        tap(search, R.id.search_send);
        toastShown("请输入昵称");
        type(search, R.id.search_et, "梨");
        tap(search, R.id.search_send);
        RecyclerView found = search.findViewById(R.id.search_fan_foucs_recycle_view);
        loaded(found);
        assertEquals("阿梨", nick(found, 0));
    }

    @Test
    public void anEmptySearchLeavesNoEarlierResultsOnScreen() {
        loggedIn("U1");
        ConfigApplication.getConfigApplication().setSharedPreferences("identify_type", "3");
        tap(mineTab(), R.id.ll_mine_fensi);
        tap(next(VermicelliListActivity.class), R.id.fans_search);
        SearchFanFoucsActivity search = next(SearchFanFoucsActivity.class);
        type(search, R.id.search_et, "梨");
        tap(search, R.id.search_send);
        RecyclerView found = search.findViewById(R.id.search_fan_foucs_recycle_view);
        loaded(found);
        assertEquals("阿梨", nick(found, 0));

        type(search, R.id.search_et, "");
        tap(search, R.id.search_send);
        toastShown("请输入昵称");
        // Polls because the rows from the earlier search may go only after more work on the main
        // thread; zero children means none of them is left.
        Idle.until(() -> found.getChildCount() == 0);
    }
}
