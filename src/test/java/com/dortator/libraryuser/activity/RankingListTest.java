/*
 * One test of the ranking screen, reached from row 4 of the mine tab menu with the sex preference
 * set to 1. It waits for the member's own place and checks the title, the member's own value and
 * the two-member list. It then switches to the other period and checks that the place, the value
 * and the first row change, with the top marker shown on row 0.
 */
package com.dortator.libraryuser.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortator.libraryuser.R;
import com.orange.orangeutils.ConfigApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.loggedIn;
import static com.dortator.libraryuser.activity.UserFlow.mineTab;
import static com.dortator.libraryuser.activity.UserFlow.next;
import static com.dortator.libraryuser.activity.UserFlow.row;
import static com.dortator.libraryuser.activity.UserFlow.tap;
import static com.dortator.libraryuser.activity.UserFlow.text;
import static org.junit.Assert.assertEquals;

/** The ranking (/user/rankinglist): a man sees the gold ranking, of today or in all. */
@RunWith(RobolectricTestRunner.class)
public class RankingListTest {

    @After
    public void close() {
        UserFlow.closeAll();
    }

    /**
     * Nickname text of the row at the given list position.
     */
    private static String nickname(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_nickname_ranking)).getText().toString();
    }

    @Test
    public void theGoldRankingOfTodayAndInAll() {
        loggedIn("U1");
        // Sex 1 is written straight into preferences before opening, which gives the gold ranking
        // titled 土豪值排行榜.
        ConfigApplication.getConfigApplication().setSharedPreferences("sex", "1");
        RecyclerView menu = mineTab().findViewById(R.id.mine_recyclerview);
        tap(row(menu, 4));
        RankingListActivity ranking = next(RankingListActivity.class);
        // tv_mingci is the member's own place; waiting on it marks the first load as done.
        Idle.until(() -> "1".equals(text(ranking, R.id.tv_mingci)));
        assertEquals("土豪值排行榜", text(ranking, R.id.myx_top_title));
        assertEquals("12", text(ranking, R.id.tv_meilizhi_munber));
        RecyclerView list = ranking.findViewById(R.id.rl_recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("顾问小周", nickname(list, 1));

        // tv_zhoubang switches the period: the place goes from 1 to 2, the value from 12 to 260,
        // and 顾问小周 moves from row 1 to row 0.
        tap(ranking, R.id.tv_zhoubang);
        Idle.until(() -> "2".equals(text(ranking, R.id.tv_mingci)));
        assertEquals("260", text(ranking, R.id.tv_meilizhi_munber));
        assertEquals("顾问小周", nickname(list, 0));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.view_matop).getVisibility());
    }
}
