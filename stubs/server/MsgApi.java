package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The endpoints of the messages part: each member's contact tags and the friends in them (the tag
 * screens make, rename and delete tags, add friends to one and take them out), the new friends
 * (seeded under "msg"), the welcome message the service account sends to a member whose session
 * list is empty, and the service times a customer-service member's app reports.
 */
public final class MsgApi {

    /** A contact tag of its owner, with its members by IM account. */
    public static final class Tag {
        public final String tid;
        public String name;
        public final Map<String, JSONObject> members = new LinkedHashMap<>();

        public Tag(String tid, String name) {
            this.tid = tid;
            this.name = name;
        }

        /** Puts the IM account in the tag (once), as the member row the edit screen reads. */
        public void add(State state, String imuid) {
            if (!members.containsKey(imuid)) {
                members.put(imuid, person(state, imuid));
            }
        }
    }

    public static final class Data {
        /** owner uid -> its tags, oldest first */
        public final Map<String, List<Tag>> tags = new LinkedHashMap<>();
        /** The members the welcome message was sent to. */
        final Set<String> welcomed = new HashSet<>();
        /** The service times reported: waiter_id, imuid, last_time. */
        public final List<JSONObject> serviceLogs = new ArrayList<>();
    }

    static void register(BackendServer server) {
        server.route("im/im_tags_list", c -> {
            JSONArray list = new JSONArray();
            for (Tag tag : data(c.state).tags.getOrDefault(c.user().uid, new ArrayList<>())) {
                JSONObject row = new JSONObject(true);
                row.put("tid", tag.tid);
                row.put("name", tag.name);
                row.put("num", tag.members.size());
                list.add(row);
            }
            return list(list);
        });
        server.route("im/add_batch_tags", c -> {
            JSONObject body = c.json();
            String owner = owner(c, body);
            Tag tag = new Tag(c.state.nextId(), name(body.getString("name")));
            add(c, tag, body.getJSONArray("imuid_list"));
            data(c.state).tags.computeIfAbsent(owner, k -> new ArrayList<>()).add(tag);
            return Json.ok();
        });
        server.route("im/add_friend_tags", c -> {
            JSONObject body = c.json();
            add(c, tag(c, owner(c, body), body.getString("tid")), body.getJSONArray("imuid"));
            return Json.ok();
        });
        server.route("im/im_tags_friend", c -> list(new JSONArray(new ArrayList<>(tag(c, c.user().uid, c.param("tid")).members.values()))));
        server.route("im/mod_im_tags", c -> {
            tag(c, c.user().uid, c.param("tid")).name = name(c.param("name"));
            return Json.ok();
        });
        server.route("im/del_im_tags", c -> {
            Tag tag = tag(c, c.user().uid, c.param("tid"));
            data(c.state).tags.get(c.user().uid).remove(tag);
            return Json.ok();
        });
        server.route("im/del_friend_tags", c -> {
            Tag tag = tag(c, c.user().uid, c.param("tid"));
            if (!tag.members.values().removeIf(m -> m.getString("duid").equals(c.param("duid")))) {
                throw new Call.ApiError(2, "该好友不在标签中");
            }
            return Json.ok();
        });
        server.route("im/im_new_friend", MsgApi::newFriends);
        server.route("im/new_version_message", MsgApi::welcome);
        server.route("im/add_im_service", c -> {
            JSONArray services = c.json().getJSONArray("imservice_list");
            if (services == null || services.isEmpty()) {
                throw new Call.ApiError(2, "没有服务记录");
            }
            for (Object service : services) {
                data(c.state).serviceLogs.add((JSONObject) service);
            }
            return Json.ok();
        });
    }

    public static Data data(State state) {
        return state.part(Data.class, Data::new);
    }

    private static JSONObject list(JSONArray list) {
        JSONObject json = Json.ok();
        json.put("list", list);
        return json;
    }

    /** The JSON posts come from the app's own clients without a token: the member named by uid. */
    private static String owner(Call c, JSONObject body) {
        String uid = body.getString("uid");
        if (uid == null || !c.state.accounts.containsKey(uid)) {
            throw new Call.ApiError(2, "请先登录");
        }
        return uid;
    }

    private static String name(String name) {
        if (name == null || name.trim().isEmpty()) {
            throw new Call.ApiError(2, "标签名称不能为空");
        }
        return name.trim();
    }

    private static Tag tag(Call c, String owner, String tid) {
        for (Tag tag : data(c.state).tags.getOrDefault(owner, new ArrayList<>())) {
            if (tag.tid.equals(tid)) {
                return tag;
            }
        }
        throw new Call.ApiError(2, "标签不存在");
    }

    private static void add(Call c, Tag tag, JSONArray imuids) {
        for (int i = 0; imuids != null && i < imuids.size(); i++) {
            tag.add(c.state, imuids.getString(i));
        }
    }

    /** An IM account as a member row: the member's profile, or the IM name of an account the backend has no member for. */
    private static JSONObject person(State state, String imuid) {
        JSONObject row = new JSONObject(true);
        row.put("imuid", imuid);
        for (State.Account account : state.accounts.values()) {
            if (imuid.equals(account.profile.getString("imuid"))) {
                row.put("duid", account.uid);
                row.put("nickname", account.profile.getString("nickname"));
                row.put("thumb", account.profile.getString("thumb"));
                return row;
            }
        }
        NimUserInfo user = NimCloud.user(imuid);
        row.put("duid", imuid);
        row.put("nickname", user == null ? imuid : user.getName());
        row.put("thumb", user == null ? "" : user.getAvatar());
        return row;
    }

    /** The seeded new friends of the member ({"uid", "time" in s}), with their profiles. */
    private static JSONObject newFriends(Call c) {
        State.Account me = c.user();
        JSONArray list = new JSONArray();
        JSONArray seeded = c.state.seed.getJSONObject("msg").getJSONObject("new_friends").getJSONArray(me.uid);
        for (int i = 0; seeded != null && i < seeded.size(); i++) {
            State.Account friend = c.state.accounts.get(seeded.getJSONObject(i).getString("uid"));
            JSONObject row = person(c.state, friend.profile.getString("imuid"));
            row.put("time", seeded.getJSONObject(i).getString("time"));
            list.add(row);
        }
        return list(list);
    }

    /**
     * The first time a member's session list is empty: the service account (seeded) sends it the
     * welcome message, on the IM cloud's thread as a device would.
     */
    private static JSONObject welcome(Call c) {
        State.Account me = c.user();
        if (data(c.state).welcomed.add(me.uid)) {
            JSONObject service = c.state.seed.getJSONObject("msg").getJSONObject("service");
            String from = service.getString("imuid");
            NimCloud.register(from, Json.md5(from), service.getString("nickname"), service.getString("thumb"));
            String text = c.state.seed.getJSONObject("msg").getString("welcome");
            String to = me.profile.getString("imuid");
            NimCloud.post(() -> NimCloud.sendAs(from, MessageBuilder.createTextMessage(to, SessionTypeEnum.P2P, text)));
        }
        return Json.ok();
    }
}
