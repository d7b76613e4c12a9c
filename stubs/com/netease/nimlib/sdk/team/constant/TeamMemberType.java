package com.netease.nimlib.sdk.team.constant;

/** Stand-in for the NetEase IM SDK's TeamMemberType: a member's role. */
public enum TeamMemberType {
    Normal, Owner
}
