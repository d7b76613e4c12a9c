package com.netease.nimlib.sdk.team.constant;

/** Stand-in for the NetEase IM SDK's TeamTypeEnum: the team kinds. */
public enum TeamTypeEnum {
    Normal
}
