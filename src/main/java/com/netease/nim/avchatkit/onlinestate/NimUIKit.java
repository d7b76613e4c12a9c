package com.netease.nim.avchatkit.onlinestate;

/** The IM screens' entry to the online state (see NimUIKitImpl). */
public class NimUIKit {
    public static NimUIKitImpl.OnlineStateChangeObservable getOnlineStateChangeObservable() {
        return NimUIKitImpl.getOnlineStateChangeObservable();
    }
}
