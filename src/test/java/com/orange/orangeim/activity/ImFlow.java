package com.orange.orangeim.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dortator.libraryuser.activity.UserFlow;
import com.dortator.orange.MainActivity;
import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.StatusCode;
import com.orange.orangeutils.ConfigApplication;

import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.next;

/**
 * What the IM tests do: the seeded member (IM account u1) on the main screen, logged in to IM as
 * the app leaves it after the backend's im_token; the other side (u2, a seller) acting from its own
 * device through the IM cloud; a chat opened as the app opens it.
 */
public final class ImFlow {
    public static final String ME = "u1";
    public static final String PEER = "u2";

    /** The main screen of the seeded member, logged in to IM. */
    public static MainActivity main() {
        UserFlow.loggedIn("U1");
        ConfigApplication app = ConfigApplication.getConfigApplication();
        app.setSharedPreferences("imuid", ME);
        app.setSharedPreferences("imtoken", "im-token-u1");
        NimCloud.register(ME, "im-token-u1", "小橙", "http://images.example/u1.png");
        NimCloud.register(PEER, "im-token-u2", "小明", "http://images.example/u2.png");
        ARouter.getInstance().build("/app/main").navigation();
        MainActivity main = next(MainActivity.class);
        Idle.until(() -> NimCloud.status() == StatusCode.LOGINED);
        return main;
    }

    /** The P2P chat with the peer, as the profile and contact screens open it. */
    static ChatActivity chat(MainActivity main) {
        ChatActivity.startActivity(main, PEER, "小明");
        return next(ChatActivity.class);
    }

    /** Row i of the chat as the list shows it. */
    static View row(ChatActivity chat, int i) {
        ListView list = chat.mListView;
        return chat.adapter.getView(i, null, list);
    }

    /** The texts a row shows in its views that are visible. */
    static String shown(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
