package com.netease.nimlib.sdk.friend.model;

import java.util.List;

/** Stand-in for the NetEase IM SDK's FriendChangedNotify: friends added or changed. */
public class FriendChangedNotify {
    private final List<Friend> addedOrUpdatedFriends;

    public FriendChangedNotify(List<Friend> addedOrUpdatedFriends) {
        this.addedOrUpdatedFriends = addedOrUpdatedFriends;
    }

    public List<Friend> getAddedOrUpdatedFriends() {
        return addedOrUpdatedFriends;
    }
}
