package com.orange.orangeim.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dortator.libraryuser.activity.UserFlow;
import com.dortator.orange.MainActivity;
import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.orange.orangeutils.ConfigApplication;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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

    /** The seeded member as a seller (identify_type 3, as its login stores it) on the main screen, logged in to IM. */
    static MainActivity seller() {
        UserFlow.backend().accounts.get("U1").profile.put("identify_type", "3");
        ConfigApplication.getConfigApplication().setSharedPreferences("identify_type", "3");
        return main();
    }

    /** A team "讨论组" this member made with the members, with the extension the contact picker gives it; its id. */
    static String team(String extension, String... members) {
        Map<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, "讨论组");
        fields.put(TeamFieldEnum.Extension, extension);
        String[] team = new String[1];
        NIMClient.getService(TeamService.class).createTeam(fields, TeamTypeEnum.Normal, "", Arrays.asList(members))
                .setCallback(new RequestCallback<CreateTeamResult>() {
                    @Override
                    public void onSuccess(CreateTeamResult result) {
                        team[0] = result.getTeam().getId();
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
        Idle.until(() -> team[0] != null);
        return team[0];
    }

    /** The screen the app started next (for a result), checked to be of this class. */
    static Intent started(Class<? extends Activity> type) {
        Intent intent = Idle.nextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Once the screen started by this Intent has closed, its result as the screen that started it gets it. */
    static void answered(Activity caller, Intent started, Activity screen) {
        Idle.until(screen::isFinishing);
        shadowOf(caller).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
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
