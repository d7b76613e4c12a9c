package com.dortator.librarybbs;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.BaseFragment;
import com.orange.orangeutils.ConfigApplication;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;
import server.BbsApi;
import server.State;
import support.Idle;

/** What the forum tests (and the discover tests) share: logging in a seeded account, starting what the app started, reading the screen. */
public final class Forum {

    /** A host for a tab fragment, as the main screen hosts it. */
    public static class TabHost extends BaseActivity implements BaseFragment.OnFragmentInteractionListener {
        @Override
        public void onFragmentInteraction(Uri uri) {
        }
    }

    /** Stores the prefs the app keeps after the login call, for an account the backend knows as logged in. */
    public static void login(String uid) {
        State.Account account = BackendServer.start().state().accounts.get(uid);
        account.token = "token-" + uid;
        ConfigApplication app = ConfigApplication.getConfigApplication();
        app.setSharedPreferences("uid", uid);
        app.setSharedPreferences("token", account.token);
        app.setSharedPreferences("mobile", account.mobile);
        app.setSharedPreferences("nickname", account.profile.getString("nickname"));
    }

    /** Builds the activity the app started last (through ARouter or an Intent) with that Intent. */
    public static <T extends android.app.Activity> T startNext(Class<T> type) {
        Intent intent = Idle.nextStartedActivity();
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts of the shown TextViews under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The shown view whose text is text, clicked. */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text + " in " + texts(root));
        }
        view.performClick();
    }

    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The backend's forum data as the requests so far have left it. */
    static BbsApi.Data data() {
        return BbsApi.data(BackendServer.start().state());
    }
}
