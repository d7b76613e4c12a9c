package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;

/** Stand-in for the NetEase IM SDK's FriendServiceObserve: friends added or changed for the logged-in account. */
public class FriendServiceObserve {
    public void observeFriendChangedNotify(Observer<FriendChangedNotify> observer, boolean register) {
        NimCloud.observe(NimCloud.FRIEND_CHANGED, observer, register);
    }

    /** Nothing in the app changes a black list, so this observer is never called. */
    public void observeBlackListChangedNotify(Observer<BlackListChangedNotify> observer, boolean register) {
        NimCloud.observe(NimCloud.BLACK_LIST_CHANGED, observer, register);
    }
}
