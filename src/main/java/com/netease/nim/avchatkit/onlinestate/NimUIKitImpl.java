package com.netease.nim.avchatkit.onlinestate;

import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts' online state for the session and contact lists: the words a row shows and the
 * screens that redraw when it changes. The app subscribes to no one's online events, so what it
 * knows is its own login: its own account is "[在线]" while logged in to IM, every other account
 * "[离线]" (the lists then show when it was last seen).
 */
public class NimUIKitImpl {
    private static final OnlineStateChangeObservable OBSERVABLE = new OnlineStateChangeObservable();
    private static final OnlineStateContentProvider PROVIDER = account ->
            account != null && account.equals(AVChatKit.getAccount()) && NIMClient.getStatus() == StatusCode.LOGINED
                    ? "[在线]" : "[离线]";

    public static OnlineStateChangeObservable getOnlineStateChangeObservable() {
        return OBSERVABLE;
    }

    public static OnlineStateContentProvider getOnlineStateContentProvider() {
        return PROVIDER;
    }

    public interface OnlineStateContentProvider {
        /** "[在线]" or "[离线]". */
        String getSimpleDisplay(String account);
    }

    /** The screens listening for online-state changes (none come while only the own login is known). */
    public static class OnlineStateChangeObservable {
        private final List<OnlineStateChangeObserver> observers = new ArrayList<>();

        public void registerOnlineStateChangeListeners(OnlineStateChangeObserver observer, boolean register) {
            observers.remove(observer);
            if (register) {
                observers.add(observer);
            }
        }
    }
}
