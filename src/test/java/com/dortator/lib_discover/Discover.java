package com.dortator.lib_discover;

import android.view.View;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dortator.lib_discover.fragment.DiscoverFragment;
import com.dortator.librarybbs.Forum;
import com.dortator.orange.MainActivity;
import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.StatusCode;
import com.orange.orangeutils.ConfigApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.BackendServer;
import server.BbsApi;
import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.next;
import static com.dortator.libraryuser.activity.UserFlow.tap;

/**
 * What the discover tests share: the seeded member (U1, IM account u1) on the main screen's discover
 * tab, logged in to IM; the assigned contact is U2 (IM account u2).
 */
final class Discover {

    /** The member logged in (backend and IM), as the app leaves it after its login calls. */
    static void login() {
        Forum.login("U1");
        ConfigApplication.getConfigApplication().setSharedPreferences("imuid", "u1");
        ConfigApplication.getConfigApplication().setSharedPreferences("imtoken", "im-token-u1");
        NimCloud.register("u1", "im-token-u1", "小橙", "http://images.example/u1.png");
        NimCloud.register("u2", "im-token-u2", "橙子达人", "http://images.example/u2.png");
    }

    /** The main screen opened by /app/main, on its discover tab once the feed shows. */
    static DiscoverFragment tab() {
        login();
        ARouter.getInstance().build("/app/main").navigation();
        MainActivity main = next(MainActivity.class);
        Idle.until(() -> NimCloud.status() == StatusCode.LOGINED);
        tap(main, com.dortator.orange.R.id.tab2);
        DiscoverFragment tab = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DiscoverFragment) tab = (DiscoverFragment) f;
        }
        DiscoverFragment shown = tab;
        Idle.until(() -> list(shown).getAdapter().getCount() > 1);
        return shown;
    }

    static ListView list(DiscoverFragment tab) {
        return tab.getView().findViewById(R.id.lv);
    }

    /** Row i of a list, as the list's adapter makes it (with its click listeners). */
    static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /** The texts of all the rows of a list (its footer included). */
    static List<String> texts(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.addAll(Forum.texts(row(list, i)));
        }
        return texts;
    }

    /** The list's row (a direct child) that shows text, clicked. */
    static void clickRow(View list, String text) {
        View view = Forum.find(list, text);
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Lets the app's requests come back (the main looper runs for a while). */
    static void settle() {
        int[] rounds = {0};
        Idle.until(() -> ++rounds[0] > 30);
    }

    /** The votes on a video the backend keeps, by member ("1" 同感, "2" 无感). */
    static Map<String, String> votes(String tid) {
        return BbsApi.data(BackendServer.start().state()).votes.get(tid);
    }
}
