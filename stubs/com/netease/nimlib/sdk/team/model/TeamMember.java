package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;

/** Stand-in for the NetEase IM SDK's TeamMember: an account in a team and its role. */
public class TeamMember {
    private final String account;
    private final TeamMemberType type;

    public TeamMember(String account, TeamMemberType type) {
        this.account = account;
        this.type = type;
    }

    public String getAccount() {
        return account;
    }

    public TeamMemberType getType() {
        return type;
    }
}
