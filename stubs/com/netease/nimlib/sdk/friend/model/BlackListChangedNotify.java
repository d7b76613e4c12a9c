package com.netease.nimlib.sdk.friend.model;

/** Stand-in for the NetEase IM SDK's BlackListChangedNotify (the app reads nothing from it). */
public class BlackListChangedNotify {
}
