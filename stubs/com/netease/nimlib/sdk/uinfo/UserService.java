package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

/** Stand-in for the NetEase IM SDK's UserService: the IM accounts' names and avatars. */
public class UserService {
    /** The account's info, or null for an account the cloud doesn't know. */
    public NimUserInfo getUserInfo(String account) {
        return NimCloud.user(account);
    }

    /** The infos of the known accounts among these. */
    public List<NimUserInfo> getUserInfoList(List<String> accounts) {
        return NimCloud.users(accounts);
    }

    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        return new InvocationFuture<>(200, NimCloud.users(accounts));
    }
}
