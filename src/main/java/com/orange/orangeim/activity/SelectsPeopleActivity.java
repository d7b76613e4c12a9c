/*
 * startActivity passes the team id and name as extras. onCreate shows the member rows, makes a row
 * tap select only that row, binds the top bar's text to call, and loads the members. Loading is
 * two chained NIM calls: first the team's members minus the current account (the "imuid"
 * preference), then their user info, with one row per info returned. call takes the first selected
 * row, looks up its name and starts a one-to-one video call, then closes.
 */
package com.orange.orangeim.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.orange.orangeim.R;
import com.orange.orangeim.adapter.SelectsPeopleAdapter;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.view.TopView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A video call from a team chat: the team's other members (rows {accId, select "0"/"1"}), one of
 * them picked, then called through the call kit, which calls one account at a time.
 */
public class SelectsPeopleActivity extends ImActivity {
    /**
     * Each row is a map with accId and select. select is the string "1" for the picked row and "0"
     * otherwise; the adapter and call both read it.
     */
    private final List<Map<String, String>> members = new ArrayList<>();
    private SelectsPeopleAdapter adapter;

    public static void startActivity(BaseActivity instance, String teamId, String name) {
        Intent intent = new Intent(instance, SelectsPeopleActivity.class);
        intent.putExtra("teamId", teamId);
        intent.putExtra("name", name);
        instance.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selects_people);
        ListView listView = findViewById(R.id.listView);
        adapter = new SelectsPeopleAdapter(this, members);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Rewrites every row, so at most one is "1". Tapping the picked row again keeps it
            // picked.
            for (int i = 0; i < members.size(); i++) {
                members.get(i).put("select", i == position ? "1" : "0");
            }
            adapter.notifyDataSetChanged();
        });
        ((TopView) findViewById(R.id.topView)).setTvOnClickListener(this::call);
        getMembers();
    }

    private void getMembers() {
        NIMClient.getService(TeamService.class).queryMemberList(getIntent().getStringExtra("teamId")).setCallback(new RequestCallback<List<TeamMember>>() {
            @Override
            public void onSuccess(List<TeamMember> param) {
                List<String> accounts = new ArrayList<>();
                for (TeamMember member : param) {
                    // Leaves out the current user, so nobody can pick themselves.
                    if (!member.getAccount().equals(getSharedPreferences("imuid"))) {
                        accounts.add(member.getAccount());
                    }
                }
                // The rows show the members' names and avatars, so those come first.
                NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallback<List<NimUserInfo>>() {
                    @Override
                    public void onSuccess(List<NimUserInfo> users) {
                        // Rows are built from the returned user info, so a member whose info is
                        // not returned gets no row.
                        for (NimUserInfo user : users) {
                            Map<String, String> row = new HashMap<>();
                            row.put("accId", user.getAccount());
                            row.put("select", "0");
                            members.add(row);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(int code) {
                        oxToast("获取成员失败" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        oxToast(exception.getMessage());
                    }
                });
            }

            @Override
            public void onFailed(int code) {
                oxToast("获取成员失败" + code);
            }

            @Override
            public void onException(Throwable exception) {
                oxToast(exception.getMessage());
            }
        });
    }

    /**
     * Only the first row with select "1" is called. With none selected, the user is asked to pick
     * one.
     */
    private void call() {
        for (Map<String, String> row : members) {
            if ("1".equals(row.get("select"))) {
                String account = row.get("accId");
                // getUserInfo reads NIM's local user cache, which fetchUserInfo filled while the
                // rows were loading.
                NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(account);
                // AVChatType.VIDEO's value makes this a video call rather than an audio call.
                AVChatKit.outgoingCall(this, account, user.getName(), AVChatType.VIDEO.getValue(), 1);
                // Closes right after starting the call, so returning from the call skips this
                // picker.
                finish();
                return;
            }
        }
        oxToast("请选择通话成员");
    }
}
