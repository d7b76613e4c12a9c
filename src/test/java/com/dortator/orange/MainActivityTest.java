/*
 * Tests for the main screen's bottom bar: the screen is opened either through the ARouter path
 * /app/main or through an Intent with an index extra, and each tap or extra must leave exactly one
 * page view visible. UserFlow.closeAll runs after every test.
 */
package com.dortator.orange;

import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dortator.librarybbs.fragments.BbsMainFragment;
import com.dortator.libraryshop.fragments.ShopFragment;
import com.dortator.libraryuser.activity.UserFlow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dortator.libraryuser.activity.UserFlow.next;
import static com.dortator.libraryuser.activity.UserFlow.start;
import static com.dortator.libraryuser.activity.UserFlow.tap;
import static com.dortator.libraryuser.activity.UserFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The main screen: the pages under the bottom bar, opened by /app/main or by an older screen's Intent. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void close() {
        UserFlow.closeAll();
    }

    /**
     * Checks currentIndex and that only the view at that index is VISIBLE while every other page
     * view is GONE; for page 2 that means views 0 and 1 GONE, view 2 VISIBLE and any later ones
     * GONE.
     */
    private static void showing(MainActivity main, int page) {
        assertEquals(page, main.currentIndex);
        for (int i = 0; i < main.pageViews.size(); i++) {
            assertEquals(i == page ? View.VISIBLE : View.GONE, main.pageViews.get(i).getVisibility());
        }
    }

    @Test
    public void theBottomBarSwitchesPages() {
        // The route opens the activity, and next(MainActivity.class) picks up the instance it
        // started.
        ARouter.getInstance().build("/app/main").navigation();
        MainActivity main = next(MainActivity.class);
        assertEquals("首页", text(main, R.id.txt1));
        assertEquals("商城", text(main, R.id.plustxt));
        assertEquals("我的", text(main, R.id.txt4));
        showing(main, 0);
        // The first fragment the manager holds is the BBS main fragment, shown on page 0.
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof BbsMainFragment);

        // The tab ids do not follow the page order: tab4 shows page 4, plus shows page 2 and tab2
        // shows page 1.
        tap(main, R.id.tab4);
        showing(main, 4);
        tap(main, R.id.plus);
        showing(main, 2);
        // The shop fragment is the one hosted in page 2's container view.
        assertTrue(main.getSupportFragmentManager().findFragmentById(main.pageViews.get(2).getId()) instanceof ShopFragment);
        tap(main, R.id.tab2);
        showing(main, 1);
    }

    @Test
    public void theIndexExtraPicksThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // The index extra is a String; "3" opens page 3, while "9" has no page and falls back to
        // page 0. The same Intent is reused, so the second putExtra replaces the first.
        showing(start(intent.putExtra("index", "3")), 3);
        showing(start(intent.putExtra("index", "9")), 0);
    }
}
