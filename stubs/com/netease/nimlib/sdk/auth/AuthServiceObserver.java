package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

import java.util.List;

/** Stand-in for the NetEase IM SDK's AuthServiceObserver: login status and other logged-in devices. */
public class AuthServiceObserver {
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        NimCloud.observe(NimCloud.ONLINE_STATUS, observer, register);
    }

    /** The stand-in is one device: no other client ever shows up. */
    public void observeOtherClients(Observer<List<OnlineClient>> observer, boolean register) {
        NimCloud.observe(NimCloud.OTHER_CLIENTS, observer, register);
    }
}
