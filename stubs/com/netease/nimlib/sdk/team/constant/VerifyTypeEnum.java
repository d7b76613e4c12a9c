package com.netease.nimlib.sdk.team.constant;

/** Stand-in for the NetEase IM SDK's VerifyTypeEnum: how members join a team. */
public enum VerifyTypeEnum {
    Free
}
