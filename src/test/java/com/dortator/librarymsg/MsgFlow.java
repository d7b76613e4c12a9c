package com.dortator.librarymsg;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dortator.librarymsg.activity.ContactTagsActivity;
import com.dortator.librarymsg.activity.ContactsActivity;

import com.dortator.libraryuser.activity.UserFlow;
import com.dortator.orange.MainActivity;
import com.netease.nimlib.NimCloud;
import com.orange.orangeim.activity.ImFlow;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.MsgApi;
import support.Idle;

/**
 * What the messages tests do: the seeded member U1 (IM account u1) on the main screen, logged in
 * to IM as the app leaves it after the backend's im_token; its friends u2 (the member U2) and u9
 * (an IM account only); reading and tapping the screens.
 */
final class MsgFlow {
    static final String ME = ImFlow.ME;
    static final String PEER = ImFlow.PEER;
    static final String OTHER = "u9";

    /** The main screen of U1, logged in to IM, with u2 (U2, 橙子达人) and u9 (阿明, no member account) as friends. */
    static MainActivity main() {
        MainActivity main = ImFlow.main();
        NimCloud.register(PEER, "im-token-u2", "橙子达人", "");
        NimCloud.register(OTHER, "im-token-u9", "阿明", "");
        NimCloud.addFriends(ME, PEER);
        NimCloud.addFriends(ME, OTHER);
        return main;
    }

    /** The messages tab of the main screen, opened from the bottom bar. */
    static View messagesTab(MainActivity main) {
        UserFlow.tap(main, R.id.tab3);
        return main.getSupportFragmentManager().findFragmentById(R.id.page_msg).getView();
    }

    /** The contacts, opened from the messages tab's header icon. */
    static ContactsActivity contacts(MainActivity main) {
        UserFlow.tap(messagesTab(main).findViewById(R.id.myx_top_iv));
        return UserFlow.next(ContactsActivity.class);
    }

    /** The tag list, opened from the contacts, once loaded. */
    static ContactTagsActivity tags(MainActivity main) {
        UserFlow.tap(contacts(main), R.id.friend_tag);
        ContactTagsActivity tags = UserFlow.next(ContactTagsActivity.class);
        Idle.until(() -> data().tags.isEmpty() || rows(tags).getAdapter().getCount() > 0);
        return tags;
    }

    static ListView rows(Activity activity) {
        return activity.findViewById(R.id.lv);
    }

    /** Row i of a list, as the adapter makes it. */
    static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /** U1's tag with these IM accounts in it, at the backend. */
    static MsgApi.Tag tag(String name, String... imuids) {
        MsgApi.Tag tag = new MsgApi.Tag("T1", name);
        for (String imuid : imuids) {
            tag.add(UserFlow.backend(), imuid);
        }
        data().tags.put("U1", new ArrayList<>(Collections.singletonList(tag)));
        return tag;
    }

    /** The user comes back to the screen (the one opened from it closed): it pauses and resumes. */
    static void returnTo(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
    }

    /** The texts of the shown TextViews under view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The view under root showing text (shown or slid out of sight), clicked. */
    static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(text)) {
                UserFlow.tap(view);
                return;
            }
        }
        throw new AssertionError("no view shows " + text + " in " + texts(root));
    }

    static MsgApi.Data data() {
        return MsgApi.data(UserFlow.backend());
    }
}
