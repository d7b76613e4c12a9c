/*
 * Covers team chats: creating one from the franchisee address book, the team information screen
 * opened from a team chat's title icon, and removing a member as the owner. info opens
 * ChatActivity for a team with the FRANCHISE extension and taps the title icon, so the team id it
 * gets must be one NimCloud knows. member waits until the RecyclerView has bound the wanted
 * position before returning its item view, since a RecyclerView binds rows only during layout.
 * Team names and member counts are checked against NimCloud directly after the screens act.
 */
package com.orange.orangeim.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dortator.libraryuser.activity.UserFlow;
import com.dortator.orange.MainActivity;
import com.netease.nimlib.NimCloud;
import com.orange.orangeim.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.next;
import static com.dortator.libraryuser.activity.UserFlow.tap;
import static com.dortator.libraryuser.activity.UserFlow.text;
import static com.orange.orangeim.activity.ImFlow.PEER;
import static com.orange.orangeim.activity.ImFlow.answered;
import static com.orange.orangeim.activity.ImFlow.shown;
import static com.orange.orangeim.activity.ImFlow.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Teams: made from the franchisees' address book, their information (rename, common team, quit), members removed. */
@RunWith(RobolectricTestRunner.class)
public class TeamTest {
    /**
     * The team extension JSON; it is compared as parsed JSON, so key order does not matter.
     */
    private static final String FRANCHISE = "{\"teamType\":\"2\",\"cusCode\":\"C1\"}";

    @After
    public void close() {
        UserFlow.closeAll();
    }

    /** The team chat, and its information as the title's icon opens it. */
    private static GroupInfoActivity info(MainActivity main, String team) {
        // The name passed here is the one the info header shows as the team name.
        ChatActivity.startActivity(main, team, "讨论组", true, FRANCHISE);
        ChatActivity chat = next(ChatActivity.class);
        tap(chat, R.id.myx_top_iv);
        return next(GroupInfoActivity.class);
    }

    private static View member(RecyclerView grid, int position) {
        // findViewHolderForAdapterPosition returns null until that position is bound, hence the
        // wait before using it.
        Idle.until(() -> grid.findViewHolderForAdapterPosition(position) != null);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aTeamIsMadeWithContactsPickedFromAFranchisee() {
        MainActivity main = ImFlow.main();
        // These two contacts get IM accounts and can be picked; the contact at row 2 has none and
        // is refused with a toast.
        NimCloud.register("u3", "im-token-u3", "导购小周", "http://images.example/im/w1.png");
        NimCloud.register("u4", "im-token-u4", "区域经理老陈", "http://images.example/im/l1.png");
        ContactSelectSecondActivity book = UserFlow.start(new Intent(main, ContactSelectSecondActivity.class));
        RecyclerView franchisees = book.findViewById(R.id.mRecyclerView);
        assertEquals("橙心加盟店 加盟商&#8226;金牌 浙江省 杭州市 ", shown(member(franchisees, 0)));
        assertEquals("北京橙品店 加盟商 北京市 ", shown(member(franchisees, 1)));

        tap(member(franchisees, 0).findViewById(R.id.rootView));
        ContactSelectActivity picker = next(ContactSelectActivity.class);
        assertEquals("创建加盟商群", text(picker, R.id.myx_top_title));
        RecyclerView contacts = picker.findViewById(R.id.mRecyclerView);
        assertEquals("橙心店主 ", shown(member(contacts, 0)));
        assertEquals("导购小吴 导购 ", shown(member(contacts, 2)));
        tap(member(contacts, 2).findViewById(R.id.rootView));
        UserFlow.toastShown("该用户没有开通IM帐号");
        tap(member(contacts, 1).findViewById(R.id.rootView));
        tap(member(contacts, 3).findViewById(R.id.rootView));
        // The confirm button counts the picks: rows 1 and 3 make 2.
        assertEquals("确定(2)", text(picker, R.id.tv_ok));

        tap(picker, R.id.tv_ok);
        ChatActivity chat = next(ChatActivity.class);
        String team = chat.getIntent().getStringExtra(com.netease.nim.avchatkit.constant.AVChatExtras.EXTRA_ACCOUNT);
        // Two picked contacts plus the creator make 3 members.
        assertEquals(3, NimCloud.team(team).getMemberCount());
        // The new team's extension equals FRANCHISE.
        assertEquals(JSON.parseObject(FRANCHISE), JSON.parseObject(NimCloud.team(team).getExtension()));
        // The address book closes once the team chat has opened.
        Idle.until(book::isFinishing);
    }

    @Test
    public void theTeamInfoRenamesKeepsTheTeamAsCommonAndQuits() {
        MainActivity main = ImFlow.main();
        String team = ImFlow.team(FRANCHISE, PEER);
        GroupInfoActivity info = info(main, team);
        RecyclerView grid = info.findViewById(R.id.mRecyclerView);
        // Position 0 is the team-name cell, followed by the members' nicknames.
        assertEquals("群名称 讨论组 ", shown(member(grid, 0)));
        assertEquals("小橙 ", shown(member(grid, 1)));
        assertEquals("小明 ", shown(member(grid, 2)));

        tap(info.header.findViewById(R.id.changeGroupName));
        // Renaming happens in a screen started for a result; answered hands that result back so
        // the header updates.
        Intent rename = started(ChangeGroupNameActivity.class);
        ChangeGroupNameActivity renaming = UserFlow.start(rename);
        assertEquals("讨论组", text(renaming, R.id.et_name));
        UserFlow.type(renaming, R.id.et_name, "橙心群");
        tap(renaming, R.id.myx_top_tv);
        answered(info, rename, renaming);
        assertEquals("橙心群", ((TextView) info.header.findViewById(R.id.groupName)).getText().toString());
        // The new name reaches the team in NimCloud, not only the header.
        assertEquals("橙心群", NimCloud.team(team).getName());

        Switch common = info.footer.findViewById(R.id.mSwitch);
        // A newly made team starts out as not common.
        assertFalse(common.isChecked());
        tap(common);
        // Closing and reopening the info screen shows that the switch state was saved, not just
        // toggled in the view.
        info.finish();
        GroupInfoActivity again = info(main, team);
        Idle.until(() -> ((Switch) again.footer.findViewById(R.id.mSwitch)).isChecked());

        tap(again.footer.findViewById(R.id.deleteGroup));
        UserFlow.toastShown("退群成功");
        assertTrue(again.isFinishing());
        // Two members before quitting leave one after it.
        assertEquals(1, NimCloud.team(team).getMemberCount());
    }

    @Test
    public void theOwnerRemovesAMember() {
        MainActivity main = ImFlow.main();
        NimCloud.register("u3", "im-token-u3", "导购小周", "http://images.example/im/w1.png");
        // The team starts with 3 members, and after the removal the count is 2.
        String team = ImFlow.team(FRANCHISE, PEER, "u3");
        GroupInfoActivity info = info(main, team);
        View remove = info.footer.findViewById(R.id.delMember);
        // The remove button is hidden at first, so the test waits until it is shown.
        Idle.until(() -> remove.getVisibility() == View.VISIBLE);
        tap(remove);
        DeleteMemberActivity removing = next(DeleteMemberActivity.class);
        RecyclerView members = removing.findViewById(R.id.mRecyclerView);
        // Position 1 in the removal list is PEER, shown by nickname.
        assertEquals("小明 ", shown(member(members, 1)));
        tap(member(members, 1).findViewById(R.id.rootView));
        tap(removing, R.id.myx_top_tv);
        UserFlow.toastShown("删除成功");
        assertEquals(2, NimCloud.team(team).getMemberCount());
        RecyclerView grid = info.findViewById(R.id.mRecyclerView);
        // The info grid refreshes to 4 cells, with u3's nickname now at position 2, where PEER was
        // before.
        Idle.until(() -> grid.getAdapter().getItemCount() == 4);
        assertEquals("导购小周 ", shown(member(grid, 2)));
    }
}
