package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.Friend;

import java.util.List;
import java.util.Map;

/** Stand-in for the NetEase IM SDK's FriendService: the logged-in account's friends and their aliases. */
public class FriendService {
    /** Adds a friend on both sides at once (the app only adds directly). */
    public InvocationFuture<Void> addFriend(AddFriendData data) {
        return NimCloud.addFriend(data.getAccount());
    }

    public boolean isMyFriend(String account) {
        return NimCloud.friend(account) != null;
    }

    /** The friend, or null for an account that is not one. */
    public Friend getFriendByAccount(String account) {
        return NimCloud.friend(account);
    }

    public List<String> getFriendAccounts() {
        return NimCloud.friendAccounts();
    }

    public InvocationFuture<Void> updateFriendFields(String account, Map<FriendFieldEnum, Object> fields) {
        return NimCloud.updateFriend(account, fields);
    }
}
