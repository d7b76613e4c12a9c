package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * Stand-in for the NetEase IM SDK's MsgService: sends, stores and lists the messages and recent
 * contacts of the logged-in account in the in-process cloud ({@link NimCloud}).
 */
public class MsgService {
    /** Chatting with nobody: every incoming message counts as unread. */
    public static final String MSG_CHATTING_ACCOUNT_NONE = "";

    /** The session on screen: its incoming messages don't count as unread, and its unread count is cleared. */
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        NimCloud.setChatting(account, sessionType);
    }

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        NimCloud.setParser(parser);
    }

    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        return NimCloud.send(message);
    }

    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        return new InvocationFuture<>(200, NimCloud.query(anchor, direction, limit, asc));
    }

    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return new InvocationFuture<>(200, NimCloud.recents());
    }

    public void deleteRecentContact(RecentContact recent) {
        NimCloud.deleteRecent(recent);
    }

    /** Saves the recent contact's extension. */
    public void updateRecent(RecentContact recent) {
        NimCloud.updateRecent(recent);
    }

    public InvocationFuture<Void> downloadAttachment(IMMessage message, boolean thumb) {
        return NimCloud.download(message);
    }

    /** Saves the message's status (e.g. an audio message played: read). */
    public void updateIMMessageStatus(IMMessage message) {
        NimCloud.updateStatus(message);
    }
}
