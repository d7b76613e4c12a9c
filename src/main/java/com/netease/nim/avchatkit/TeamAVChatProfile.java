package com.netease.nim.avchatkit;

/**
 * Listens for team call invitations. They come as the IM cloud's custom system notifications,
 * which the IM stand-in does not carry (a call is a device here), so there is nothing to register.
 */
public class TeamAVChatProfile {
    private static final TeamAVChatProfile instance = new TeamAVChatProfile();

    public static TeamAVChatProfile sharedInstance() {
        return instance;
    }

    public void registerObserver(boolean register) {
    }
}
