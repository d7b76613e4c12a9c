/*
 * Tests the "mine" tab of the main screen: the member card filled from the backend, and where each
 * menu row leads. A member (identify_type 1) gets five rows and an adviser (identify_type 3) gets
 * "我的绩效" first. routeServedElsewhere writes directly into ARouter's static route table, so a path
 * the app navigates to opens a plain Activity. Started screens are read with
 * Idle.nextStartedActivity, and the assertions check each started intent's class, action and
 * extras.
 */
package com.dortator.libraryuser.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.activity.FeedbackAndSuggestionActivity;
import com.dortator.libraryuser.activity.SettingActivity;
import com.dortator.libraryuser.activity.UserFlow;
import com.dortator.orange.MainActivity;
import com.orange.orangeutils.ConfigApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.loggedIn;
import static com.dortator.libraryuser.activity.UserFlow.mineTab;
import static com.dortator.libraryuser.activity.UserFlow.row;
import static com.dortator.libraryuser.activity.UserFlow.tap;
import static com.dortator.libraryuser.activity.UserFlow.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The "mine" tab of the main screen: the member card from the backend and what its entries open. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * Runs after each test, even a failed one, so screens opened by the menu do not remain for
     * later tests.
     */
    @After
    public void close() {
        UserFlow.closeAll();
    }

    /**
     * Reads the label of a menu row by its iv_mine_list_name view.
     */
    private static String rowName(RecyclerView list, int row) {
        return ((TextView) row(list, row).findViewById(R.id.iv_mine_list_name)).getText().toString();
    }

    /** A route the app opens that another part serves: here it leads to a plain screen. */
    @SuppressWarnings("unchecked")
    private static void routeServedElsewhere(String path) throws ReflectiveOperationException {
        // Reaches ARouter's private static routes map through reflection and adds a RouteMeta that
        // sends the path to android.app.Activity. The group is the path's first segment:
        // "/polylionrosas/menu".split("/") gives ["", "polylionrosas", "menu"], so index 1 is
        // used. It must run before the tap that navigates to the path.
        java.lang.reflect.Field routes = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes");
        routes.setAccessible(true);
        ((Map<String, RouteMeta>) routes.get(null)).put(path, RouteMeta.build(RouteType.ACTIVITY, Activity.class, path, path.split("/")[1], null, -1, Integer.MIN_VALUE));
    }

    @Test
    public void theTabShowsTheMemberAndOpensItsEntries() throws Exception {
        loggedIn("U1");
        MainActivity main = mineTab();
        // Both counts come from the backend, so waiting on them means the card has loaded before
        // the other fields are read.
        Idle.until(() -> "88".equals(text(main, R.id.tv_mine_juban)) && "6".equals(text(main, R.id.iv_mine_list_bagview)));
        assertEquals("小橙", text(main, R.id.tv_nick_name));
        assertEquals("今天也要开心", text(main, R.id.tv_mine_sign));
        assertEquals("2", text(main, R.id.tv_mine_guanzhu));
        assertEquals("1", text(main, R.id.tv_mine_fensi));
        assertEquals("lv 3", text(main, R.id.tv_jingyanzhi));

        // A member who is no adviser (identify_type 1) has no performance row.
        RecyclerView menu = main.findViewById(R.id.mine_recyclerview);
        assertEquals(5, menu.getAdapter().getItemCount());
        assertEquals("意见反馈", rowName(menu, 1));
        tap(row(menu, 1));
        assertEquals(FeedbackAndSuggestionActivity.class.getName(), Idle.nextStartedActivity().getComponent().getClassName());
        tap(row(menu, 2));
        // The share row starts a chooser. The link lives in the EXTRA_TEXT of the intent wrapped
        // inside it, and it carries the member's uid.
        Intent share = Idle.nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("https://share.example/web/share/share.html?uid=U1&channel=share",
                share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        routeServedElsewhere("/polylionrosas/menu");
        // Grants both storage permissions before row 3 is tapped, and registers its route just
        // above. The tap should then start the routed screen, whose intent carries the member's
        // uid.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(row(menu, 3));
        Intent device = Idle.nextStartedActivity();
        assertEquals("U1", device.getStringExtra("uid"));

        tap(main, R.id.im_set);
        assertEquals(SettingActivity.class.getName(), Idle.nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAdviserHasThePerformanceRowFirst() throws Exception {
        loggedIn("U3");
        // Switches the logged-in account to an adviser before the tab is built.
        // routeServedElsewhere then makes the first row open a plain Activity.
        ConfigApplication.getConfigApplication().setSharedPreferences("identify_type", "3");
        routeServedElsewhere("/chart/jixiao");
        MainActivity main = mineTab();
        RecyclerView menu = main.findViewById(R.id.mine_recyclerview);
        assertEquals("我的绩效", rowName(menu, 0));
        tap(row(menu, 0));
        // The started class is android.app.Activity because the route was registered to point at
        // it.
        assertEquals(Activity.class.getName(), Idle.nextStartedActivity().getComponent().getClassName());
    }
}
