package com.netease.nimlib.sdk.team;

import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the NetEase IM SDK's TeamService: teams and their members in the in-process cloud.
 * Each change is told to the members by a team notification message in the team's session.
 */
public class TeamService {
    /** Creates a team owned by the logged-in account, with the given members. */
    public InvocationFuture<CreateTeamResult> createTeam(Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type,
                                                        String postscript, List<String> members) {
        return NimCloud.createTeam(fields, members);
    }

    public Team queryTeamBlock(String teamId) {
        return NimCloud.team(teamId);
    }

    public InvocationFuture<List<TeamMember>> queryMemberList(String teamId) {
        return NimCloud.members(teamId);
    }

    /** The member, or null when the account is not in the team. */
    public InvocationFuture<TeamMember> queryTeamMember(String teamId, String account) {
        return NimCloud.member(teamId, account);
    }

    public InvocationFuture<Void> updateTeam(String teamId, TeamFieldEnum field, Serializable value) {
        return NimCloud.updateTeam(teamId, field, value);
    }

    public InvocationFuture<List<String>> addMembers(String teamId, List<String> accounts) {
        return NimCloud.addMembers(teamId, accounts);
    }

    public InvocationFuture<Void> removeMembers(String teamId, List<String> accounts) {
        return NimCloud.removeMembers(teamId, accounts);
    }

    public InvocationFuture<Void> quitTeam(String teamId) {
        return NimCloud.quitTeam(teamId);
    }
}
