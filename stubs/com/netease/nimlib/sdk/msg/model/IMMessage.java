package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.UUID;

/**
 * Stand-in for the NetEase IM SDK's IMMessage: one message as one account sees it. The sender keeps
 * the message it built; each other member of the session gets a copy of its own (direction In,
 * session id the sender for P2P), whose custom attachment is read back from JSON through the
 * registered parser.
 */
public class IMMessage {
    private final String uuid;
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final MsgTypeEnum msgType;
    private final String content;
    private String fromAccount;
    private long time;
    private final MsgDirectionEnum direct;
    private MsgStatusEnum status;
    private AttachStatusEnum attachStatus = AttachStatusEnum.def;
    private MsgAttachment attachment;
    private String attachmentJson;
    private MemberPushOption memberPushOption;

    /** A message the logged-in account is about to send (see MessageBuilder). */
    public IMMessage(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, String content, MsgAttachment attachment) {
        this.uuid = UUID.randomUUID().toString().replace("-", "");
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.content = content == null ? "" : content;
        this.attachment = attachment;
        this.fromAccount = NimCloud.account();
        this.time = System.currentTimeMillis();
        this.direct = MsgDirectionEnum.Out;
        this.status = MsgStatusEnum.sending;
    }

    /** The copy a receiver gets, in its session sessionId. Audio arrives downloaded, like the SDK fetches it. */
    public IMMessage(IMMessage sent, String sessionId) {
        this.uuid = sent.uuid;
        this.sessionId = sessionId;
        this.sessionType = sent.sessionType;
        this.msgType = sent.msgType;
        this.content = sent.content;
        this.fromAccount = sent.fromAccount;
        this.time = sent.time;
        this.direct = MsgDirectionEnum.In;
        this.status = MsgStatusEnum.unread;
        this.memberPushOption = sent.memberPushOption;
        if (msgType == MsgTypeEnum.custom) {
            attachmentJson = sent.attachment == null ? null : sent.attachment.toJson(true);
        } else {
            attachment = sent.attachment;
        }
        if (msgType == MsgTypeEnum.audio) {
            attachStatus = AttachStatusEnum.transferred;
        }
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isTheSame(IMMessage other) {
        return other != null && uuid.equals(other.uuid);
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    /** The sender's IM nickname. */
    public String getFromNick() {
        NimUserInfo user = NimCloud.user(fromAccount);
        return user == null ? null : user.getName();
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public MsgDirectionEnum getDirect() {
        return direct;
    }

    public MsgStatusEnum getStatus() {
        return status;
    }

    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    public AttachStatusEnum getAttachStatus() {
        return attachStatus;
    }

    public void setAttachStatus(AttachStatusEnum attachStatus) {
        this.attachStatus = attachStatus;
    }

    /** A received custom attachment is parsed on first use; without a registered parser it stays null. */
    public MsgAttachment getAttachment() {
        if (attachment == null && attachmentJson != null) {
            attachment = NimCloud.parse(attachmentJson);
        }
        return attachment;
    }

    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
    }

    public void setMemberPushOption(MemberPushOption memberPushOption) {
        this.memberPushOption = memberPushOption;
    }
}
