package com.dortator.orange;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dortator.libraryuser.activity.UserFlow;
import com.dortator.orange.adapter.PageAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import support.Idle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the older member-screen tests do as a member: log in, open a screen by its Intent, go to the screen it opens and back, read its lists. */
final class MemberScreens {

    /** A member logged in on the older login screen, which leaves the member's fields in the prefs. */
    static void logIn(String mobile) throws Exception {
        OrangeTestSupport.freshProcess();
        LoginActivity login = UserFlow.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("goneHeader", true));
        UserFlow.type(login, R.id.login_username, mobile);
        UserFlow.type(login, R.id.login_password, "123456");
        UserFlow.tap(login, R.id.login_btn_ok);
        assertEquals(MainActivity.class.getName(), Idle.nextStartedActivity().getComponent().getClassName());
    }

    /** DortaTorActivity with this layout (and extras: name, value, ...), as the app starts it. */
    static DortaTorActivity open(int layout, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DortaTorActivity.class).putExtra("layout", layout);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], String.valueOf(extras[i + 1]));
            }
        }
        return UserFlow.start(intent);
    }

    /** The request code each screen opened by next() was started with. */
    private static final Map<Activity, Integer> REQUESTS = new HashMap<>();

    /** The screen opener opens next (checked to be a DortaTorActivity), opened. */
    static DortaTorActivity next(Activity opener) {
        Intent intent = Idle.nextStartedActivity();
        int code = -1;
        for (ShadowActivity.IntentForResult started; (started = shadowOf(opener).getNextStartedActivityForResult()) != null; ) {
            if (started.intent == intent) {
                code = started.requestCode;
            }
        }
        assertEquals(DortaTorActivity.class.getName(), intent.getComponent().getClassName());
        DortaTorActivity screen = UserFlow.start(intent);
        REQUESTS.put(screen, code);
        return screen;
    }

    /** The result a screen finished with goes back to the screen that opened it, as Android does. */
    static void back(Activity opener, Activity opened) {
        Idle.until(opened::isFinishing);
        shadowOf(opener).callOnActivityResult(REQUESTS.get(opened), shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
    }

    /** The rows of the list on the tab-th page of a TabListView screen, once it has at least count. */
    static BaseAdapter rows(Activity screen, int tab, int count) {
        return rows(tabList(screen, tab), count);
    }

    /** The pull-to-refresh list on the tab-th page of a TabListView screen. */
    static PullToRefreshListView tabList(Activity screen, int tab) {
        try {
            Field views = PageAdapter.class.getDeclaredField("views");
            views.setAccessible(true);
            @SuppressWarnings("unchecked")
            List<View> pages = (List<View>) views.get(((android.support.v4.view.ViewPager) screen.findViewById(R.id.vPager)).getAdapter());
            return (PullToRefreshListView) pages.get(tab).findViewById(R.id.list_view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static BaseAdapter rows(PullToRefreshListView list, int count) {
        Idle.until(() -> adapter(list.getRefreshableView()).getCount() >= count);
        return adapter(list.getRefreshableView());
    }

    private static BaseAdapter adapter(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return (BaseAdapter) (adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter);
    }

    /** A row bound as the list shows it. */
    static View row(BaseAdapter rows, int position) {
        return rows.getView(position, null, new ListView(RuntimeEnvironment.getApplication()));
    }
}
