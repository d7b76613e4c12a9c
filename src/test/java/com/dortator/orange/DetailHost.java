package com.dortator.orange;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dortator.orange.data.UserData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import server.OrangeDetailApi;
import server.State;
import support.Idle;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Opening the older detail screens as the app does, and what the backend stand-in keeps of them. */
final class DetailHost {

    /** A member logged in as the older login leaves one (prefs and DataX.currentUser), with a complete profile. */
    static void logIn(String uid) throws Exception {
        OrangeTestSupport.freshProcess();
        State.Account account = state().accounts.get(uid);
        account.token = "T" + uid;
        OrangeTestSupport.prefs().edit().putString("uid", uid).putString("token", account.token)
                .putString("nickname", account.profile.getString("nickname")).putString("sex", "男")
                .putString("thumb", "http://img.service.example/orange/avatar.png").putString("manager", "").commit();
        DataX.currentUser = new UserData();
        DataX.currentUser.uid = uid;
        DataX.currentUser.nickname = account.profile.getString("nickname");
        DataX.currentUser.manager = "";
    }

    static State state() {
        return BackendServer.start().state();
    }

    /** Runs step while the backend holds back its answers; whether step had to wait for them. */
    static boolean waitsForTheBackend(Runnable step) throws InterruptedException {
        CountDownLatch holding = new CountDownLatch(1), done = new CountDownLatch(1);
        boolean[] waited = {false};
        Thread backend = new Thread(() -> {
            synchronized (state()) {
                holding.countDown();
                try {
                    waited[0] = !done.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        backend.start();
        holding.await();
        try {
            step.run();
        } finally {
            done.countDown();
            backend.join();
        }
        return waited[0];
    }

    static OrangeDetailApi.Data data() {
        return OrangeDetailApi.data(state());
    }

    /** The screen an in-app link opens, as a screen of the app hands the link on (DortaTor.handleUrl). */
    static Intent link(String url) {
        LoginActivity host = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        host.handleUrl(url);
        return Idle.nextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Row position of a list (its adapter, headers included), bound as the list binds it. */
    static View row(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(position, null, list);
    }

    /** The row at position as the list shows it (laid out in the list), once it is shown. */
    static View shownRow(ListView list, int position) {
        Idle.until(() -> list.getFirstVisiblePosition() <= position && position <= list.getLastVisiblePosition());
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
