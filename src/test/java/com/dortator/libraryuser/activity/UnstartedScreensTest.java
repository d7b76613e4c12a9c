/*
 * Opens screens that nothing in the app navigates to, each built from an explicit Intent or
 * resolved through the package manager or the router. A store activity is registered for market
 * links so the rate screen has somewhere to send its Intent. The help screen's web view URL is
 * fetched from the backend. The daily login report is triggered by opening the main screen with
 * yesterday's timestamp in the preferences. It is then checked through the backend's experience
 * value and the updated time preferences.
 */
package com.dortator.libraryuser.activity;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.WebView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.test2;
import com.orange.orangeutils.ConfigApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.backend;
import static com.dortator.libraryuser.activity.UserFlow.loggedIn;
import static com.dortator.libraryuser.activity.UserFlow.pref;
import static com.dortator.libraryuser.activity.UserFlow.tap;
import static com.dortator.libraryuser.activity.UserFlow.toastShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The parts of libraryuser nothing in the app starts, joined by their manifest entries (and the
 * experience counter by the Application): rating the app in a store, the help page, the download
 * test screen, and the daily login and online time reported when the app comes to the front.
 */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {

    @After
    public void close() {
        UserFlow.closeAll();
    }

    private static Intent screen(Class<?> type) {
        // An explicit Intent for the class, which start can build because it names a component.
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    @Test
    public void rateTheAppInTheInstalledStore() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName store = new ComponentName("com.example.store", "com.example.store.AppDetail");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        // Registering an activity with a VIEW filter on the market scheme lets the package manager
        // resolve the rate link to it.
        packages.addActivityIfNotPresent(store);
        IntentFilter detail = new IntentFilter(Intent.ACTION_VIEW);
        detail.addCategory(Intent.CATEGORY_DEFAULT);
        detail.addDataScheme("market");
        packages.addIntentFilterForActivity(store, detail);

        AppMarkInfoActivity mark = UserFlow.start(screen(AppMarkInfoActivity.class));
        tap(mark, R.id.tv_market);
        Intent opened = Idle.nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=com.dortator.orange", opened.getDataString());
        // The opened Intent is addressed to the registered store's package.
        assertEquals("com.example.store", opened.getPackage());
    }

    @Test
    public void theHelpPageAndTheDownloadTestScreenAreJoined() {
        HelperActivity help = UserFlow.start(screen(HelperActivity.class));
        WebView page = help.findViewById(R.id.helper_webview);
        assertEquals("https://app.example/app/show_app.php?act=member_help", shadowOf(page).getLastLoadedUrl());
        assertTrue(UserFlow.page(shadowOf(page).getLastLoadedUrl()).contains("<title>使用帮助</title>"));

        // test2 must resolve as a declared activity, and the router must complete the /login/test
        // route to it without starting anything.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(screen(test2.class), 0));
        Postcard route = ARouter.getInstance().build("/login/test");
        LogisticsCenter.completion(route);
        assertEquals(test2.class, route.getDestination());
    }

    @Test
    public void theFirstStartOfADayReportsTheLoginAndTheOnlineTime() {
        loggedIn("U1");
        ConfigApplication app = ConfigApplication.getConfigApplication();
        // A timestamp one day old makes this the first start of a day. 24 * 3600 * 1000L is
        // 86,400,000 ms, and the L makes the product a long.
        long yesterday = System.currentTimeMillis() - 24 * 3600 * 1000L;
        app.setSharedPreferences("nowCurrentTimeMillis", String.valueOf(yesterday));
        // The online time so far is seeded as 125 minutes, 7,500,000 ms.
        app.setSharedPreferences("totalCurrentTimeMillis", String.valueOf(125 * 60 * 1000L));

        // Opening the main screen brings the app to the front, which triggers the daily report.
        UserFlow.mineTab();
        toastShown("每日登录签到成功");
        // The backend's experience reaches 6 after the report, and the stored timestamp moves past
        // yesterday's.
        Idle.until(() -> "6".equals(backend().accounts.get("U1").profile.getString("experience")));
        assertTrue(Long.parseLong(pref("nowCurrentTimeMillis")) > yesterday);

        // Closing the screens ends the session, so the total time must grow past the seeded 125
        // minutes.
        UserFlow.closeAll();
        assertTrue(Long.parseLong(pref("totalCurrentTimeMillis")) > 125 * 60 * 1000L);
    }
}
