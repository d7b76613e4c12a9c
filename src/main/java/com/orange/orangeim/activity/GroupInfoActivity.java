/*
 * Shows a team's details for the "sessionId" extra: its name, a five-column grid of members, a
 * common-group switch and buttons to rename, add members, remove members or quit. onCreate
 * inflates the header and footer, reads the extras, binds views, attaches the adapter and then
 * starts three independent async queries. Members sit in three lists: the adapter shows totalList,
 * totalList1 holds up to the first 15, and totalList2 holds them all; the footer's tv_all swaps
 * between them. A RefreshTeamMember event reloads the members, and onDestroy reports the current
 * name with result code 1002.
 */
package com.orange.orangeim.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.orange.orangeim.R;
import com.orange.orangeim.adapter.GroupInforAdapter;
import com.orange.orangeim.bean.QuitTeam;
import com.orange.orangeim.bean.RefreshContacts;
import com.orange.orangeim.bean.RefreshTeamMember;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupInfoActivity extends ImActivity {
    private TextView groupName;
    private String name;
    private String sessionId;
    private String objStr;
    private RecyclerView mRecyclerView;
    private LinearLayout changeGroupName, addMember, delMember;
    private TextView deleteGroup;
    GroupInforAdapter adapter;
    View header, footer;
    TextView tv_all;
    /**
     * The adapter's own list; the toggle and the member query change it in place.
     */
    List<Map<String, String>> totalList = new ArrayList<>();
    /**
     * Holds at most the first 15 members, the folded view.
     */
    List<Map<String, String>> totalList1 = new ArrayList<>();
    /**
     * Holds every member, the expanded view.
     */
    List<Map<String, String>> totalList2 = new ArrayList<>();
    /**
     * True while the grid is folded, meaning the next tap on tv_all expands it.
     */
    boolean foldTag = true;
    /**
     * True while existGroup sets the switch, so the listener leaves that change alone.
     */
    boolean syncingSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_info);

        // Header and footer must exist before initView, which looks up most controls inside them.
        header = getLayoutInflater().inflate(R.layout.layout_group_info_header, null);
        footer = getLayoutInflater().inflate(R.layout.layout_group_info_footer, null);
        Switch switchBtn = footer.findViewById(R.id.mSwitch);
        // This fires on every change of the check state but skips a setChecked from existGroup.
        // It sends "1" or "0" and posts RefreshContacts on success.
        switchBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (syncingSwitch) {
                return;
            }
            // "1" adds the team to common groups and "0" removes it; contacts are refreshed only
            // when the server replies.
            api().saveGroup(sessionId, isChecked ? "1" : "0").enqueue(new Callback() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    EventBus.getDefault().post(new RefreshContacts());
                }
            });
        });

        Intent intent = getIntent();
        // Without an intent the ids stay null and are passed as null to every query below.
        if (intent != null) {
            sessionId = intent.getStringExtra("sessionId");
            name = intent.getStringExtra("name");
            objStr = intent.getStringExtra("objStr");
        }
        LogUtils.i("-----------------sessionId------------" + sessionId);
        LogUtils.i("-----------------name------------" + name);
        LogUtils.i("-----------------objStr------------" + objStr);
        // initView runs after the extras are read because it shows name in the header.
        initView();
        adapter = new GroupInforAdapter(this, totalList);
        adapter.addHeaderView(header);
        adapter.addFooterView(footer);
        // Five columns, so the folded limit of 15 members fills three rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        mRecyclerView.setAdapter(adapter);
        // The three requests run in parallel and their callbacks can arrive in any order.
        isSelfAdmin();
        getMember();
        existGroup();//是否已在常用群
    }

    public void existGroup() {
        api().existGroup(sessionId).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject != null) {
                    // The flag is raised around setChecked so the switch listener does not send
                    // this server value back as a change.
                    syncingSwitch = true;
                    // Only "1" checks the switch; any other value unchecks it.
                    if (jsonObject.getString("res").equals("1")) {
                        ((Switch) footer.findViewById(R.id.mSwitch)).setChecked(true);
                    } else {
                        ((Switch) footer.findViewById(R.id.mSwitch)).setChecked(false);
                    }
                    syncingSwitch = false;
                }
            }
        });
    }

    private void getMember() {
        NIMClient.getService(TeamService.class).queryMemberList(sessionId).setCallback(new RequestCallback<List<TeamMember>>() {
            @Override
            public void onSuccess(List<TeamMember> members) {
                // 查询成功
                totalList.clear();
                // All three lists are rebuilt and the grid folds again, so a refresh never mixes
                // old and new members.
                totalList1.clear();
                totalList2.clear();
                foldTag = true;
                // The toggle appears only when there are more than 15 members to hide.
                if (members.size() > 15) {
                    tv_all.setVisibility(View.VISIBLE);
                } else {
                    tv_all.setVisibility(View.GONE);
                }
                List<String> accountsList = new ArrayList<>();
                for (TeamMember m : members) {
                    m.getAccount();
                    accountsList.add(m.getAccount());
                }
                // Profiles for all member accounts are fetched, then the grid redraws; failures
                // leave it as it is.
                NIMClient.getService(UserService.class).fetchUserInfo(accountsList).setCallback(new RequestCallback() {
                    @Override
                    public void onSuccess(Object param) {
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
                // Each member is serialized and parsed back into a string map for the adapter.
                // With 20 members, totalList1 gets 15, totalList2 gets 20, and 15 are shown.
                List<Map<String, String>> datas = JSON.parseObject(JSON.toJSONString(members), new TypeReference<List<Map<String, String>>>() {
                });
                if (datas.size() > 15) {
                    totalList1.addAll(datas.subList(0, 15));
                } else {
                    totalList1.addAll(datas);
                }
                totalList.addAll(totalList1);
                totalList2.addAll(datas);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code) {
                // 查询失败
            }

            @Override
            public void onException(Throwable exception) {
                // 查询错误
            }
        });
    }

    public void isSelfAdmin() {
        // The current user's account is read from shared preferences under "imuid"; only the team
        // owner gets the remove-member button.
        NIMClient.getService(TeamService.class).queryTeamMember(sessionId, getSharedPreferences("imuid")).setCallback(new RequestCallback<TeamMember>() {
            @Override
            public void onSuccess(TeamMember member) {
                if (member == null) {
                    return;
                }
                if (member.getType() == TeamMemberType.Owner) {
                    delMember.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    private void initView() {
        mRecyclerView = instance.findViewById(R.id.mRecyclerView);
        changeGroupName = header.findViewById(R.id.changeGroupName);
        groupName = header.findViewById(R.id.groupName);
        tv_all = footer. findViewById(R.id.tv_all);
        // When folded, show everything, otherwise show the first 15, and then flip the flag. With
        // 20 members, the first tap shows 20 and the second shows 15.
        tv_all.setOnClickListener(view -> {
            totalList.clear();
            if(foldTag){
                totalList.addAll(totalList2);
            }else {
                totalList.addAll(totalList1);
            }
            adapter.notifyDataSetChanged();
            foldTag = !foldTag;
        });
        addMember = footer.findViewById(R.id.addMember);
        delMember = footer.findViewById(R.id.delMember);
        deleteGroup = footer.findViewById(R.id.deleteGroup);
        // A null name leaves the header text from the layout.
        if (name != null) {
            groupName.setText(name);
        }
        // One listener class handles all four controls by switching on the view id.
        changeGroupName.setOnClickListener(new GroupInfoViewListener());
        addMember.setOnClickListener(new GroupInfoViewListener());
        delMember.setOnClickListener(new GroupInfoViewListener());
        deleteGroup.setOnClickListener(new GroupInfoViewListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // The new name is taken only when both the request and result codes are 1001.
        if (requestCode == 1001 && resultCode == 1001) {
            name = data.getStringExtra("name");
            groupName.setText(name);
        }
    }

    @Override
    protected void onDestroy() {
        // The latest name, which may have been renamed here, goes back under code 1002.
        Intent intent = new Intent();
        intent.putExtra("name", name);
        setResult(1002, intent);
        super.onDestroy();
    }

    private class GroupInfoViewListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            int i = view.getId();
            if (i == R.id.changeGroupName) {
                Intent intent = new Intent();
                intent.setClass(instance, ChangeGroupNameActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("teamId", sessionId);
                instance.startActivityForResult(intent, 1001);
            } else if (i == R.id.addMember) {
                LogUtils.i("-----------addMember-----------");
                if (objStr != null) {
                    JSONObject object = JSON.parseObject(objStr);
                    if (object != null) {
                        String teamType = StringUtils.getStr(object.getString("teamType"));
                        // Team type "1" passes an empty custom code and true; any other type
                        // passes the "cusCode" value and false.
                        String customCode = teamType.equals("1") ? "" : object.getString("cusCode");
                        ContactSelectActivity.Companion.startActivity(GroupInfoActivity.this, teamType.equals("1"), customCode, false, sessionId);
                    }
                }
            } else if (i == R.id.delMember) {
                DeleteMemberActivity.Companion.startActivity(GroupInfoActivity.this, sessionId, true);
            } else if (i == R.id.deleteGroup) {
                // Quitting shows a toast, posts QuitTeam and closes the screen; a failure shows
                // its code or the exception message.
                NIMClient.getService(TeamService.class).quitTeam(sessionId).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void v) {
                        instance.oxToast("退群成功");
                        EventBus.getDefault().post(new QuitTeam());
                        finish();
                    }

                    @Override
                    public void onFailed(int i) {
                        instance.oxToast("退群失败" + i);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        instance.oxToast(throwable.getMessage());
                    }
                });
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshTeamMember event) {
        // Members are reloaded through the same path as on create, which also folds the grid
        // again.
        getMember();
        getTeamThumb(sessionId);
    }
}
