package com.orange.orangeim.utils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Map;

/**
 * The "someone @-mentioned you" mark of a team session: kept as the key "ait" (true) in the
 * session's extension, shown in front of the session's last message while it is unread.
 */
public class TeamMemberAitHelper {
    private static final String KEY_AIT = "ait";

    public static boolean hasAitExtension(RecentContact recent) {
        Map<String, Object> extension = recent.getExtension();
        return extension != null && Boolean.TRUE.equals(extension.get(KEY_AIT));
    }

    /** The digest with the mark in front: "[有人@你]" (6 characters, which the list colours red). */
    public static String getAitAlertString(String content) {
        return "[有人@你]" + content;
    }

    /** Drops the mark once the session is read, and saves the session. */
    public static void clearRecentContactAited(RecentContact recent) {
        recent.getExtension().remove(KEY_AIT);
        NIMClient.getService(MsgService.class).updateRecent(recent);
    }
}
