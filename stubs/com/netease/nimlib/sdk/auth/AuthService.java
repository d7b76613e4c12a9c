package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.InvocationFuture;

/**
 * Stand-in for the NetEase IM SDK's AuthService: logs one account in at a time against the tokens
 * the in-process cloud was given ({@link NimCloud#register}).
 */
public class AuthService {
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        return NimCloud.login(info);
    }

    public void logout() {
        NimCloud.logout();
    }

    /** Opens the account's local data without logging in (recent contacts, history). */
    public boolean openLocalCache(String account) {
        return NimCloud.openLocalCache(account);
    }
}
