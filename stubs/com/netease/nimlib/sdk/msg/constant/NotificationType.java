package com.netease.nimlib.sdk.msg.constant;

/** Stand-in for the NetEase IM SDK's NotificationType: the team notification kinds. */
public enum NotificationType {
    InviteMember, KickMember, LeaveTeam, UpdateTeam
}
