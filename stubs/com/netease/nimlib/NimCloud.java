package com.netease.nimlib;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.LeaveTeamAttachment;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the NetEase IM cloud behind the NIM SDK stand-in (com.netease.nimlib.sdk): the IM
 * accounts with their tokens and user infos, friends, teams, and each account's own messages and
 * recent contacts, kept in this process; and the app process's one login and the observers it
 * registered. The SDK services work on it. The observers belong to the process, so they hear what
 * reaches the logged-in account, on the main looper as the SDK delivers.
 * <p>
 * Outside the SDK: the backend stand-in registers each IM token it hands out ({@link #register}),
 * and a test acts as another account with {@link #register}, {@link #sendAs}, {@link #addFriends},
 * {@link #hangUpAs}, {@link #controlAs}, or by logging in as it; {@link #history} shows what an
 * account holds, {@link #reset} forgets everything.
 */
public final class NimCloud {
    public static final String ONLINE_STATUS = "onlineStatus";
    public static final String OTHER_CLIENTS = "otherClients";
    public static final String RECEIVE_MESSAGE = "receiveMessage";
    public static final String RECENT_CONTACT = "recentContact";
    public static final String MSG_STATUS = "msgStatus";
    public static final String FRIEND_CHANGED = "friendChanged";
    public static final String BLACK_LIST_CHANGED = "blackListChanged";
    public static final String HANG_UP = "hangUp";
    public static final String CALL_CONTROL = "callControl";

    /** Failure codes: a wrong account or token; not logged in; no such team, member, friend or call. */
    private static final int BAD_TOKEN = 302;
    private static final int OFFLINE = 408;
    private static final int NOT_FOUND = 404;

    /** The team data the cloud keeps; the app sees snapshots of it ({@link Team}). */
    private static final class TeamData {
        final String id;
        String name;
        String icon;
        String extension;
        final Map<String, TeamMemberType> members = new LinkedHashMap<>();

        TeamData(String id) {
            this.id = id;
        }

        void set(TeamFieldEnum field, Serializable value) {
            if (field == TeamFieldEnum.Name) {
                name = (String) value;
            } else if (field == TeamFieldEnum.ICON) {
                icon = (String) value;
            } else if (field == TeamFieldEnum.Extension) {
                extension = (String) value;
            }
        }

        Team snapshot() {
            return new Team(id, name, icon, extension, members.size());
        }
    }

    // Written by the backend stand-in's threads too.
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();
    private static final Map<String, NimUserInfo> users = new ConcurrentHashMap<>();
    /** owner -> friend account -> alias */
    private static final Map<String, Map<String, String>> friends = new HashMap<>();
    private static final Map<String, TeamData> teams = new HashMap<>();
    /** owner -> its messages, in the order they reached it */
    private static final Map<String, List<IMMessage>> messages = new HashMap<>();
    /** owner -> its sessions by type and id, the last changed last */
    private static final Map<String, Map<String, RecentContact>> recents = new HashMap<>();
    private static final Map<String, List<Observer<?>>> observers = new HashMap<>();
    private static String account;
    private static StatusCode status = StatusCode.UNLOGIN;
    private static String chattingId;
    private static SessionTypeEnum chattingType;
    private static MsgAttachmentParser parser;
    private static AVChatData call;
    private static String caller;
    private static boolean videoMuted;
    private static long nextId = 10000;

    private NimCloud() {
    }

    // ---- for the backend stand-in and tests

    /**
     * Makes or updates an IM account: the token it logs in with and the name and avatar others
     * see. The backend stand-in calls it when it hands the token out (cl=im&act=im_token).
     */
    public static void register(String account, String token, String name, String avatar) {
        tokens.put(account, token);
        users.put(account, new NimUserInfo(account, name, avatar, null));
    }

    /** Sends the message (made with MessageBuilder) as the account from, as if from its own device. */
    public static void sendAs(String from, IMMessage message) {
        message.setFromAccount(from);
        send(from, message);
    }

    /** Makes the two accounts friends of each other. */
    public static void addFriends(String a, String b) {
        link(a, b);
        link(b, a);
    }

    /** The other side of the call in progress hangs up. */
    public static void hangUpAs(String peer) {
        if (call != null && call.getAccount().equals(peer)) {
            emit(HANG_UP, new AVChatCommonEvent(call.getChatId(), peer));
            endCall();
        }
    }

    /** The other side of the call in progress sends a control command (5: audio to video). */
    public static void controlAs(String peer, byte command) {
        if (call != null && call.getAccount().equals(peer)) {
            emit(CALL_CONTROL, new AVChatControlEvent(call.getChatId(), peer, command));
        }
    }

    /** The messages the owner holds in a session, oldest first. */
    public static List<IMMessage> history(String owner, SessionTypeEnum type, String sessionId) {
        List<IMMessage> found = new ArrayList<>();
        for (IMMessage message : messages.getOrDefault(owner, Collections.emptyList())) {
            if (message.getSessionType() == type && message.getSessionId().equals(sessionId)) {
                found.add(message);
            }
        }
        return found;
    }

    /** Forgets all accounts and data, the login, the observers and the call (the test host calls it per test). */
    public static void reset() {
        tokens.clear();
        users.clear();
        friends.clear();
        teams.clear();
        messages.clear();
        recents.clear();
        observers.clear();
        account = null;
        status = StatusCode.UNLOGIN;
        chattingId = null;
        chattingType = null;
        parser = null;
        call = null;
        caller = null;
        videoMuted = false;
    }

    // ---- login and observers

    public static StatusCode status() {
        return status;
    }

    /** The logged-in account, or the one whose local data is open; null for none. */
    public static String account() {
        return account;
    }

    private static boolean online() {
        return status == StatusCode.LOGINED;
    }

    /** Logs in when the token is the one registered for the account; refuses it otherwise. */
    public static InvocationFuture<LoginInfo> login(LoginInfo info) {
        String token = info.getAccount() == null ? null : tokens.get(info.getAccount());
        if (token == null || !token.equals(info.getToken())) {
            logout();
            status = StatusCode.PWD_ERROR;
            emit(ONLINE_STATUS, status);
            return new InvocationFuture<>(BAD_TOKEN, null);
        }
        if (!info.getAccount().equals(account)) {
            chattingId = null;
        }
        account = info.getAccount();
        status = StatusCode.LOGINED;
        emit(ONLINE_STATUS, status);
        return new InvocationFuture<>(200, info);
    }

    public static void logout() {
        account = null;
        status = StatusCode.UNLOGIN;
        chattingId = null;
    }

    public static boolean openLocalCache(String cacheAccount) {
        if (!online()) {
            account = cacheAccount;
        }
        return cacheAccount != null && !cacheAccount.isEmpty() && cacheAccount.equals(account);
    }

    public static void observe(String event, Observer<?> observer, boolean register) {
        List<Observer<?>> list = observers.computeIfAbsent(event, k -> new ArrayList<>());
        list.remove(observer);
        if (register) {
            list.add(observer);
        }
    }

    /** Tells the event's observers on the main looper; one unregistered meanwhile is not told. */
    @SuppressWarnings("unchecked")
    private static void emit(String event, Object value) {
        for (Observer<?> observer : new ArrayList<>(observers.getOrDefault(event, Collections.emptyList()))) {
            post(() -> {
                if (observers.getOrDefault(event, Collections.emptyList()).contains(observer)) {
                    ((Observer<Object>) observer).onEvent(value);
                }
            });
        }
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    // ---- messages and recent contacts

    public static InvocationFuture<Void> send(IMMessage message) {
        if (!online()) {
            message.setStatus(MsgStatusEnum.fail);
            return new InvocationFuture<>(OFFLINE, null);
        }
        return send(account, message);
    }

    private static InvocationFuture<Void> send(String from, IMMessage message) {
        Collection<String> owners = new LinkedHashSet<>();
        owners.add(from);
        if (message.getSessionType() == SessionTypeEnum.Team) {
            TeamData team = teams.get(message.getSessionId());
            if (team == null || !team.members.containsKey(from)) {
                message.setStatus(MsgStatusEnum.fail);
                return new InvocationFuture<>(NOT_FOUND, null);
            }
            owners.addAll(team.members.keySet());
        } else {
            owners.add(message.getSessionId());
        }
        message.setStatus(MsgStatusEnum.success);
        if (message.getAttachment() instanceof FileAttachment) {
            message.setAttachStatus(AttachStatusEnum.transferred);
        }
        deliver(message, owners);
        return new InvocationFuture<>(200, null);
    }

    /**
     * Stores the message with each owner (the sender keeps its own, the others get copies), updates
     * their recent contacts and tells the logged-in one. What the cloud itself makes (team
     * notifications, call records) reaches everyone as received, its sender too. A message counts
     * as unread except for its sender and for the logged-in account chatting in that session.
     */
    private static void deliver(IMMessage message, Collection<String> owners) {
        String from = message.getFromAccount();
        boolean made = message.getMsgType() == MsgTypeEnum.notification || message.getMsgType() == MsgTypeEnum.avchat;
        for (String owner : owners) {
            boolean own = owner.equals(from) && !made;
            boolean sameSession = message.getSessionType() == SessionTypeEnum.Team || owner.equals(from);
            IMMessage copy = own ? message : new IMMessage(message, sameSession ? message.getSessionId() : from);
            messages.computeIfAbsent(owner, k -> new ArrayList<>()).add(copy);
            boolean here = owner.equals(account) && online();
            boolean unread = !owner.equals(from)
                    && !(here && copy.getSessionType() == chattingType && copy.getSessionId().equals(chattingId));
            RecentContact recent = touch(owner, copy, unread);
            if (here) {
                if (own) {
                    emit(MSG_STATUS, copy);
                } else {
                    emit(RECEIVE_MESSAGE, Collections.singletonList(copy));
                }
                emit(RECENT_CONTACT, Collections.singletonList(recent));
            }
        }
    }

    private static String key(SessionTypeEnum type, String sessionId) {
        return type + "/" + sessionId;
    }

    /** The owner's session of this message, now with it as the last; the app's extension stays. */
    private static RecentContact touch(String owner, IMMessage last, boolean unread) {
        Map<String, RecentContact> sessions = recents.computeIfAbsent(owner, k -> new LinkedHashMap<>());
        RecentContact old = sessions.remove(key(last.getSessionType(), last.getSessionId()));
        int count = (old == null ? 0 : old.getUnreadCount()) + (unread ? 1 : 0);
        RecentContact recent = new RecentContact(last, count, old == null ? null : old.getExtension());
        sessions.put(key(last.getSessionType(), last.getSessionId()), recent);
        return recent;
    }

    /** The logged-in account's messages of the anchor's session before (or after) it, the nearest limit. */
    public static List<IMMessage> query(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        List<IMMessage> found = new ArrayList<>();
        for (IMMessage message : history(account, anchor.getSessionType(), anchor.getSessionId())) {
            boolean old = message.getTime() <= anchor.getTime();
            boolean fresh = message.getTime() >= anchor.getTime();
            if (!message.isTheSame(anchor) && (direction == QueryDirectionEnum.QUERY_OLD ? old : fresh)) {
                found.add(message);
            }
        }
        int size = found.size();
        found = direction == QueryDirectionEnum.QUERY_OLD
                ? found.subList(Math.max(0, size - limit), size) : found.subList(0, Math.min(limit, size));
        List<IMMessage> result = new ArrayList<>(found);
        if (!asc) {
            Collections.reverse(result);
        }
        return result;
    }

    /** The logged-in account's sessions, the last changed first. */
    public static List<RecentContact> recents() {
        List<RecentContact> list = new ArrayList<>(recents.getOrDefault(account, Collections.emptyMap()).values());
        Collections.reverse(list);
        return list;
    }

    public static void deleteRecent(RecentContact recent) {
        recents.getOrDefault(account, new HashMap<>()).remove(key(recent.getSessionType(), recent.getContactId()));
    }

    public static void updateRecent(RecentContact recent) {
        RecentContact stored = recents.getOrDefault(account, Collections.emptyMap())
                .get(key(recent.getSessionType(), recent.getContactId()));
        if (stored != null) {
            stored.setExtension(recent.getExtension());
        }
    }

    /** Enters a session (or none): its unread count is cleared and stays so while there. */
    public static void setChatting(String sessionId, SessionTypeEnum type) {
        chattingId = sessionId;
        chattingType = type;
        Map<String, RecentContact> sessions = recents.get(account);
        RecentContact stored = sessions == null ? null : sessions.get(key(type, sessionId));
        if (online() && stored != null && stored.getUnreadCount() > 0) {
            List<IMMessage> held = history(account, type, sessionId);
            RecentContact read = new RecentContact(held.get(held.size() - 1), 0, stored.getExtension());
            sessions.put(key(type, sessionId), read);
            emit(RECENT_CONTACT, Collections.singletonList(read));
        }
    }

    /** Fetches a file attachment: it is on this machine already, so the transfer is done at once. */
    public static InvocationFuture<Void> download(IMMessage message) {
        if (!online() || !(message.getAttachment() instanceof FileAttachment)) {
            return new InvocationFuture<>(online() ? NOT_FOUND : OFFLINE, null);
        }
        message.setAttachStatus(AttachStatusEnum.transferred);
        for (IMMessage stored : messages.getOrDefault(account, Collections.emptyList())) {
            if (stored.isTheSame(message)) {
                stored.setAttachStatus(AttachStatusEnum.transferred);
            }
        }
        emit(MSG_STATUS, message);
        return new InvocationFuture<>(200, null);
    }

    public static void updateStatus(IMMessage message) {
        for (IMMessage stored : messages.getOrDefault(account, Collections.emptyList())) {
            if (stored.isTheSame(message)) {
                stored.setStatus(message.getStatus());
            }
        }
    }

    public static void setParser(MsgAttachmentParser attachmentParser) {
        parser = attachmentParser;
    }

    /** A custom attachment read back from its JSON by the app's parser; null while none is registered. */
    public static MsgAttachment parse(String json) {
        return parser == null ? null : parser.parse(json);
    }

    // ---- users and friends

    public static NimUserInfo user(String userAccount) {
        return userAccount == null ? null : users.get(userAccount);
    }

    public static List<NimUserInfo> users(List<String> accounts) {
        List<NimUserInfo> found = new ArrayList<>();
        for (String userAccount : accounts) {
            NimUserInfo user = user(userAccount);
            if (user != null) {
                found.add(user);
            }
        }
        return found;
    }

    private static void link(String owner, String other) {
        friends.computeIfAbsent(owner, k -> new LinkedHashMap<>()).putIfAbsent(other, null);
        if (owner.equals(account) && online()) {
            emit(FRIEND_CHANGED, new FriendChangedNotify(Collections.singletonList(friend(other))));
        }
    }

    /** The logged-in account's friend, or null. */
    public static Friend friend(String friendAccount) {
        Map<String, String> mine = friends.getOrDefault(account, Collections.emptyMap());
        return mine.containsKey(friendAccount) ? new Friend(friendAccount, mine.get(friendAccount)) : null;
    }

    public static List<String> friendAccounts() {
        return new ArrayList<>(friends.getOrDefault(account, Collections.emptyMap()).keySet());
    }

    public static InvocationFuture<Void> addFriend(String friendAccount) {
        if (!online()) {
            return new InvocationFuture<>(OFFLINE, null);
        }
        addFriends(account, friendAccount);
        return new InvocationFuture<>(200, null);
    }

    public static InvocationFuture<Void> updateFriend(String friendAccount, Map<FriendFieldEnum, Object> fields) {
        if (!online() || friend(friendAccount) == null) {
            return new InvocationFuture<>(online() ? NOT_FOUND : OFFLINE, null);
        }
        if (fields.containsKey(FriendFieldEnum.ALIAS)) {
            friends.get(account).put(friendAccount, (String) fields.get(FriendFieldEnum.ALIAS));
        }
        emit(FRIEND_CHANGED, new FriendChangedNotify(Collections.singletonList(friend(friendAccount))));
        return new InvocationFuture<>(200, null);
    }

    // ---- teams

    public static Team team(String teamId) {
        TeamData team = teams.get(teamId);
        return team == null ? null : team.snapshot();
    }

    public static InvocationFuture<List<TeamMember>> members(String teamId) {
        TeamData team = teams.get(teamId);
        if (team == null) {
            return new InvocationFuture<>(NOT_FOUND, null);
        }
        List<TeamMember> list = new ArrayList<>();
        for (Map.Entry<String, TeamMemberType> member : team.members.entrySet()) {
            list.add(new TeamMember(member.getKey(), member.getValue()));
        }
        return new InvocationFuture<>(200, list);
    }

    public static InvocationFuture<TeamMember> member(String teamId, String memberAccount) {
        TeamData team = teams.get(teamId);
        TeamMemberType type = team == null ? null : team.members.get(memberAccount);
        return new InvocationFuture<>(team == null ? NOT_FOUND : 200, type == null ? null : new TeamMember(memberAccount, type));
    }

    /** 200 when the logged-in account may change the team. */
    private static int check(TeamData team) {
        return !online() ? OFFLINE : team == null || !team.members.containsKey(account) ? NOT_FOUND : 200;
    }

    /** Tells the team's members of a change, in the team's session, from the logged-in account. */
    private static void notice(TeamData team, NotificationAttachment attachment) {
        IMMessage notice = new IMMessage(team.id, SessionTypeEnum.Team, MsgTypeEnum.notification, "", attachment);
        deliver(notice, new ArrayList<>(team.members.keySet()));
    }

    private static List<String> join(TeamData team, List<String> accounts) {
        List<String> added = new ArrayList<>();
        for (String member : accounts) {
            if (member != null && !team.members.containsKey(member)) {
                team.members.put(member, TeamMemberType.Normal);
                added.add(member);
            }
        }
        return added;
    }

    public static InvocationFuture<CreateTeamResult> createTeam(Map<TeamFieldEnum, Serializable> fields, List<String> accounts) {
        if (!online()) {
            return new InvocationFuture<>(OFFLINE, null);
        }
        TeamData team = new TeamData(String.valueOf(nextId++));
        for (Map.Entry<TeamFieldEnum, Serializable> field : fields.entrySet()) {
            team.set(field.getKey(), field.getValue());
        }
        team.members.put(account, TeamMemberType.Owner);
        teams.put(team.id, team);
        notice(team, new MemberChangeAttachment(NotificationType.InviteMember, join(team, accounts)));
        return new InvocationFuture<>(200, new CreateTeamResult(team.snapshot()));
    }

    public static InvocationFuture<Void> updateTeam(String teamId, TeamFieldEnum field, Serializable value) {
        TeamData team = teams.get(teamId);
        int code = check(team);
        if (code == 200) {
            team.set(field, value);
            Map<TeamFieldEnum, Object> updated = new HashMap<>();
            updated.put(field, value);
            notice(team, new UpdateTeamAttachment(updated));
        }
        return new InvocationFuture<>(code, null);
    }

    public static InvocationFuture<List<String>> addMembers(String teamId, List<String> accounts) {
        TeamData team = teams.get(teamId);
        int code = check(team);
        if (code != 200) {
            return new InvocationFuture<>(code, null);
        }
        List<String> added = join(team, accounts);
        notice(team, new MemberChangeAttachment(NotificationType.InviteMember, added));
        return new InvocationFuture<>(200, added);
    }

    /** The removed members are told too, then they are out. */
    public static InvocationFuture<Void> removeMembers(String teamId, List<String> accounts) {
        TeamData team = teams.get(teamId);
        int code = check(team);
        if (code == 200) {
            notice(team, new MemberChangeAttachment(NotificationType.KickMember, accounts));
            team.members.keySet().removeAll(accounts);
        }
        return new InvocationFuture<>(code, null);
    }

    public static InvocationFuture<Void> quitTeam(String teamId) {
        TeamData team = teams.get(teamId);
        int code = check(team);
        if (code == 200) {
            notice(team, new LeaveTeamAttachment());
            team.members.remove(account);
        }
        return new InvocationFuture<>(code, null);
    }

    // ---- calls

    public static AVChatData currentCall() {
        return call;
    }

    /** Starts a call from the logged-in account; it rings until one side hangs up. */
    public static InvocationFuture<AVChatData> call(String peer, AVChatType type) {
        if (!online()) {
            return new InvocationFuture<>(OFFLINE, null);
        }
        call = new AVChatData(nextId++, peer, type);
        caller = account;
        return new InvocationFuture<>(200, call);
    }

    public static InvocationFuture<Void> hangUp(long chatId) {
        if (call == null || call.getChatId() != chatId) {
            return new InvocationFuture<>(NOT_FOUND, null);
        }
        endCall();
        return new InvocationFuture<>(200, null);
    }

    /** Nobody answers on this one device, so the call's record in both chats says missed. */
    private static void endCall() {
        IMMessage record = new IMMessage(call.getAccount(), SessionTypeEnum.P2P, MsgTypeEnum.avchat, "",
                new AVChatAttachment(AVChatRecordState.Missed, 0));
        record.setFromAccount(caller);
        deliver(record, Arrays.asList(caller, call.getAccount()));
        call = null;
    }

    public static boolean localVideoMuted() {
        return videoMuted;
    }

    public static void muteLocalVideo(boolean mute) {
        videoMuted = mute;
    }
}
