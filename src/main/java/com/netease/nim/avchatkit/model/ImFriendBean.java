package com.netease.nim.avchatkit.model;

import com.netease.nimlib.sdk.friend.model.Friend;

import java.util.List;

/** EventBus event: friends added or changed (an alias set). */
public class ImFriendBean {
    public List<Friend> friendList;

    public ImFriendBean(List<Friend> friendList) {
        this.friendList = friendList;
    }
}
