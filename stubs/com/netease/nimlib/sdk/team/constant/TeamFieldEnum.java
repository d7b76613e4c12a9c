package com.netease.nimlib.sdk.team.constant;

/** Stand-in for the NetEase IM SDK's TeamFieldEnum: the team fields that can be set. */
public enum TeamFieldEnum {
    Name, ICON, VerifyType, Extension
}
