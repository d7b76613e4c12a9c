/*
 * Serves the older app's member actions: register binds one handler per action path through
 * OrangeApi.act, and each handler reads the call's parameters and account, changes the shared
 * State or one of its parts, and answers with Json.ok() plus fields, with lists cut into pages by
 * page, which wraps UserApi.page and adds gtime in seconds. The Data part links handlers. tell
 * files messages under "uid/kind", newest first, and messages lists these ahead of the seeded
 * ones. home moves each viewer to the end of the owner's visitor map, and get_myfans reverses that
 * map so the latest visitor comes first. Deleting a message only adds "uid/kind/id" to UserApi's
 * deleted set, which the message lists skip; blocks are "uid>duid" strings in BbsPublishApi's set,
 * and days are formatted and parsed as yyyy-MM-dd in GMT+8.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * The older generation's member endpoints (app.php, through {@link OrangeApi#act}): the profile
 * and its editors, the member level, receiving addresses (UserApi's, under the older field names),
 * the registration wizard's tags, topics (OrangePublishApi's) and recommended members, follows (UserStartApi's store),
 * blocks (BbsPublishApi's), visitors, the message lists (UserApi's seeded messages and what others
 * did on the member's posts and comments, less those deleted), a member's home page with their posts
 * and comments (OrangeDetailApi's and the published ones), the nearby shops (OrangeDetailApi's), and the
 * member centre's orders (the shop's), records, beans and invited friends. Seed key "orange_member".
 */
final class OrangeMemberApi {

    /** What members did here: visits to home pages, and the messages others' doings left them. */
    static final class Data {
        /** Home page owner to its visitors (uid to the day of the last visit), latest last. */
        final Map<String, LinkedHashMap<String, String>> visitors = new HashMap<>();
        /** Each member's messages of a kind (uid/kind), newest first. */
        final Map<String, List<JSONObject>> messages = new HashMap<>();
    }

    static Data data(Call c) {
        return c.state.part(Data.class, Data::new);
    }

    static JSONObject seed(Call c) {
        return c.state.seed.getJSONObject("orange_member");
    }

    static void register(BackendServer server) {
        OrangeApi.act("app/set_data", OrangeMemberApi::setData);
        OrangeApi.act("app/get_pswd", c -> {
            State.Account me = c.user();
            if (!me.password.equals(c.param("opwd"))) {
                throw new Call.ApiError(2, "原密码错误");
            }
            me.password = c.param("pwd");
            return Json.ok();
        });
        OrangeApi.act("app/list_member_level", c -> {
            State.Account me = c.user();
            JSONArray levels = seed(c).getJSONArray("levels");
            int exp = UserApi.parseInt(me.profile.getString("experience"));
            int level = level(c, me);
            JSONObject json = Json.ok();
            json.put("level", String.valueOf(level));
            json.put("exp", String.valueOf(exp));
            json.put("up_level", level < levels.size() ? levels.getJSONObject(level).getIntValue("day") : exp);
            json.put("lists", levels);
            return json;
        });
        OrangeApi.act("app/logout", c -> {
            c.user().token = null;
            return Json.ok();
        });
        OrangeApi.act("app/get_receiver", OrangeMemberApi::addresses);
        OrangeApi.act("app/add_receiver", c -> {
            List<JSONObject> list = UserApi.addresses(c);
            JSONObject address = new JSONObject(true);
            address.put("rid", c.state.nextId());
            address.put("is_default", list.isEmpty() ? "1" : "0");
            putAddress(c, address);
            list.add(address);
            JSONObject json = Json.ok();
            json.put("id", address.getString("rid"));
            return json;
        });
        OrangeApi.act("app/mod_receiver", c -> {
            List<JSONObject> list = UserApi.addresses(c);
            JSONObject address = address(list, c.param("id"));
            if ("1".equals(c.param("defaults"))) {
                for (JSONObject other : list) {
                    other.put("is_default", other == address ? "1" : "0");
                }
            } else {
                putAddress(c, address);
            }
            return Json.ok();
        });
        OrangeApi.act("app/del_receiver", c -> {
            List<JSONObject> list = UserApi.addresses(c);
            JSONObject address = address(list, c.param("id"));
            list.remove(address);
            if ("1".equals(address.getString("is_default")) && !list.isEmpty()) {
                list.get(0).put("is_default", "1");
            }
            return Json.ok();
        });
        OrangeApi.act("app/set_tags", c -> {
            State.Account me = c.user();
            if (!"age".equals(c.param("type")) && !"feeling".equals(c.param("type")) && !"mate".equals(c.param("type"))) {
                throw new Call.ApiError(2, "标签不存在");
            }
            me.profile.put(c.param("type"), c.param("val"));
            return Json.ok();
        });
        OrangeApi.act("app/get_tags", c -> {
            State.Account me = c.user();
            JSONArray lists = new JSONArray();
            for (String type : new String[]{"age", "feeling", "mate"}) {
                if (me.profile.getString(type) != null) {
                    JSONObject tag = new JSONObject(true);
                    tag.put("id", type);
                    tag.put("name", me.profile.getString(type));
                    lists.add(tag);
                }
            }
            JSONObject json = Json.ok();
            json.put("lists", lists);
            return json;
        });
        OrangeApi.act("app/get_commend", c -> {
            State.Account me = c.user();
            Set<String> follows = UserStartApi.following(c.state, me.uid);
            JSONArray lists = new JSONArray();
            for (State.Account other : c.state.accounts.values()) {
                if (other != me && !follows.contains(other.uid)) {
                    JSONObject row = new JSONObject(true);
                    row.put("uid", other.uid);
                    row.put("thumb", other.profile.getString("thumb"));
                    row.put("nickname", other.profile.getString("nickname"));
                    lists.add(row);
                }
            }
            JSONObject json = Json.ok();
            json.put("lists", lists);
            return json;
        });
        OrangeApi.act("app/set_attention", c -> {
            State.Account me = c.user();
            Set<String> follows = UserStartApi.following(c.state, me.uid);
            for (String duid : c.param("duid").split(";")) {
                if (!c.state.accounts.containsKey(duid) || duid.equals(me.uid)) {
                    throw new Call.ApiError(2, "用户不存在");
                }
                if ("1".equals(c.param("type"))) {
                    follows.add(duid);
                } else {
                    follows.remove(duid);
                }
            }
            return Json.ok();
        });
        OrangeApi.act("app/shield", c -> {
            State.Account me = c.user();
            String duid = c.param("duid");
            if (!c.state.accounts.containsKey(duid) || duid.equals(me.uid)) {
                throw new Call.ApiError(2, "用户不存在");
            }
            Set<String> blocks = c.state.part(BbsPublishApi.Data.class, BbsPublishApi.Data::new).blocks;
            if ("1".equals(c.param("type"))) {
                blocks.add(me.uid + ">" + duid);
            } else {
                blocks.remove(me.uid + ">" + duid);
            }
            JSONObject json = Json.ok();
            json.put("uid", duid);
            return json;
        });
        OrangeApi.act("app/get_myfans", c -> {
            State.Account me = c.user();
            Set<String> uids;
            Map<String, String> times = new HashMap<>();
            if ("focus".equals(c.param("type"))) {
                uids = UserApi.following(c, me.uid);
            } else if ("fangs".equals(c.param("type"))) {
                uids = UserApi.fans(c, me.uid);
            } else {
                times = data(c).visitors.getOrDefault(me.uid, new LinkedHashMap<>());
                List<String> latestFirst = new ArrayList<>(times.keySet());
                java.util.Collections.reverse(latestFirst);
                uids = new LinkedHashSet<>(latestFirst);
            }
            List<JSONObject> rows = new ArrayList<>();
            for (String uid : uids) {
                JSONObject row = memberRow(c, me, uid);
                row.put("time", times.getOrDefault(uid, ""));
                rows.add(row);
            }
            return page(c, rows);
        });
        OrangeApi.act("app/msg_fans", c -> {
            State.Account me = c.user();
            List<JSONObject> rows = new ArrayList<>();
            for (String uid : UserApi.fans(c, me.uid)) {
                rows.add(memberRow(c, me, uid));
            }
            return page(c, rows);
        });
        OrangeApi.act("app/shield_list", c -> {
            State.Account me = c.user();
            List<JSONObject> rows = new ArrayList<>();
            for (String uid : blocked(c, me.uid)) {
                JSONObject row = memberRow(c, me, uid);
                row.put("status", "1");
                rows.add(row);
            }
            return page(c, rows);
        });
        OrangeApi.act("app/msg_sys", c -> {
            State.Account me = c.user();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject message : c.state.seed.getJSONArray("official_messages").toJavaList(JSONObject.class)) {
                if (!UserApi.data(c).deleted.contains(me.uid + "/official/" + message.getString("id"))) {
                    JSONObject row = new JSONObject(true);
                    row.put("message_id", "official:" + message.getString("id"));
                    row.put("title", message.getString("title"));
                    row.put("thumb", message.getString("img"));
                    row.put("content", message.getString("content"));
                    rows.add(row);
                }
            }
            return page(c, rows);
        });
        OrangeApi.act("app/msg_ati", c -> messages(c, "at"));
        OrangeApi.act("app/msg_comment", c -> messages(c, "comment"));
        OrangeApi.act("app/msg_reply", c -> messages(c, "reply"));
        OrangeApi.act("app/msg_agreed", c -> messages(c, "agreed"));
        OrangeApi.act("app/msg_reward", c -> messages(c, "reward"));
        OrangeApi.act("app/del", OrangeMemberApi::delete);
        OrangeApi.act("app/member_home", OrangeMemberApi::home);
        OrangeApi.act("app/my_home", OrangeMemberApi::homeList);
        OrangeApi.act("app/list_shop", OrangeMemberApi::shops);
        OrangeApi.act("app/ordel", c -> {
            State.Account me = c.user();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject order : orders(c, me)) {
                if (order.getBooleanValue("cancelled") || order.getBooleanValue("deleted")) {
                    continue;
                }
                JSONObject row = new JSONObject(true);
                row.put("id_code", order.getString("code"));
                row.put("total", order.getString("cash"));
                // The shop's order states (OrdersApi): new orders wait for payment (1).
                int status = order.containsKey("status") ? order.getIntValue("status") : 1;
                row.put("status", new String[]{"待付款", "已受理", "已出库", "已发货", "已收货"}[Math.max(1, Math.min(status, 5)) - 1]);
                rows.add(0, row);
            }
            return page(c, rows);
        });
        OrangeApi.act("member/get_member_orders_detail", c -> {
            JSONObject json = Json.ok();
            json.put("lists", lines(order(c)));
            return json;
        });
        OrangeApi.act("member/get_member_orders_postinfo", c -> {
            JSONObject post = order(c).getJSONObject("post");
            JSONObject step = new JSONObject(true);
            step.put("context", "订单待付款，尚未发货");
            JSONObject json = Json.ok();
            json.put("lists", post != null ? post.getJSONArray("lists") : new JSONArray(java.util.Collections.singletonList(step)));
            return json;
        });
        OrangeApi.act("member/get_member_products", c -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject order : orders(c, c.user())) {
                rows.addAll(lines(order));
            }
            return page(c, rows);
        });
        OrangeApi.act("member/list_member_money", c -> {
            JSONArray log = seed(c).getJSONObject("money_log").getJSONArray(c.user().uid);
            return page(c, log == null ? new ArrayList<>() : log.toJavaList(JSONObject.class));
        });
        OrangeApi.act("member/get_member_share_friends", c -> {
            State.Account me = c.user();
            JSONArray lists = new JSONArray();
            for (State.Account other : c.state.accounts.values()) {
                if (me.uid.equals(other.profile.getString("inviter"))) {
                    JSONObject row = new JSONObject(true);
                    row.put("nickname", other.profile.getString("nickname"));
                    row.put("date", day(UserApi.parseInt(other.profile.getString("reg_time"))));
                    lists.add(row);
                }
            }
            JSONObject json = Json.ok();
            json.put("lists", lists);
            return json;
        });
    }

    /** A member as the older screens read it (the login's memberinfo, a home page's header). */
    static JSONObject memberInfo(Call c, State.Account account) {
        JSONObject p = account.profile;
        JSONObject info = new JSONObject(true);
        info.put("uid", account.uid);
        info.put("mob", account.mobile == null ? "" : account.mobile);
        info.put("nickname", text(p, "nickname"));
        info.put("sex", sexName(text(p, "sex")));
        info.put("thumb", text(p, "thumb"));
        info.put("level", String.valueOf(level(c, account)));
        info.put("money", String.valueOf(UserApi.parseInt(p.getString("orange_total"))));
        info.put("integral", String.valueOf(UserApi.parseInt(p.getString("gold"))));
        info.put("manager", text(p, "manager"));
        info.put("vip", text(p, "vip"));
        info.put("signature", text(p, "sign"));
        info.put("birthday", UserApi.parseInt(p.getString("birth")) == 0 ? "" : day(UserApi.parseInt(p.getString("birth"))));
        info.put("email", text(p, "email"));
        return info;
    }

    /** The members uid has blocked. */
    static List<String> blocked(Call c, String uid) {
        List<String> blocked = new ArrayList<>();
        for (String block : c.state.part(BbsPublishApi.Data.class, BbsPublishApi.Data::new).blocks) {
            if (block.startsWith(uid + ">") && c.state.accounts.containsKey(block.substring(uid.length() + 1))) {
                blocked.add(block.substring(uid.length() + 1));
            }
        }
        return blocked;
    }

    /** One profile field: nickname, signature, sex (once), email, birthday, or the mobile with its SMS code. */
    private static Object setData(Call c) {
        State.Account me = c.user();
        String val = c.param("val");
        JSONObject json = Json.ok();
        switch (c.param("type")) {
            case "nickname":
                for (String word : seed(c).getJSONArray("sensitive").toJavaList(String.class)) {
                    if (val.contains(word)) {
                        throw new Call.ApiError(3, "昵称包含敏感词");
                    }
                }
                for (State.Account other : c.state.accounts.values()) {
                    if (other != me && val.equals(other.profile.getString("nickname"))) {
                        throw new Call.ApiError(2, "昵称重复");
                    }
                }
                me.profile.put("nickname", val);
                break;
            case "signature":
                me.profile.put("sign", val);
                break;
            case "sex":
                if (!text(me.profile, "sex").isEmpty()) {
                    throw new Call.ApiError(2, "性别设置后无法修改");
                }
                me.profile.put("sex", "男".equals(val) ? "1" : "女".equals(val) ? "0" : "");
                break;
            case "email":
                for (State.Account other : c.state.accounts.values()) {
                    if (other != me && val.equalsIgnoreCase(text(other.profile, "email"))) {
                        throw new Call.ApiError(2, "邮箱已绑定其他账户");
                    }
                }
                me.profile.put("email", val);
                break;
            case "birthday":
                me.profile.put("birth", seconds(val));
                break;
            case "mob":
                State.Account owner = c.state.byMobile(val);
                if (owner != null && owner != me) {
                    throw new Call.ApiError(3, "手机已绑定其他账户");
                }
                OrangeApi.checkCode(c, val, "bind", 2);
                me.mobile = val;
                me.profile.put("mobile", val);
                json.put("token", me.token);
                break;
            default:
                throw new Call.ApiError(2, "资料项不存在");
        }
        return json;
    }

    private static Object addresses(Call c) {
        JSONArray lists = new JSONArray();
        for (JSONObject address : UserApi.addresses(c)) {
            String tel = text(address, "mob");
            JSONObject row = new JSONObject(true);
            row.put("id", address.getString("rid"));
            row.put("name", address.getString("name"));
            row.put("tel", tel.length() == 11 ? tel.substring(0, 3) + "****" + tel.substring(7) : tel);
            row.put("tel_ful", tel);
            for (String field : new String[]{"province", "city", "county", "addr", "zip"}) {
                row.put(field, text(address, field));
            }
            row.put("defaults", address.getString("is_default"));
            lists.add(row);
        }
        JSONObject json = Json.ok();
        json.put("lists", lists);
        return json;
    }

    /** The form's fields into an address (UserApi's field names); a receiver, phone, region and street are needed. */
    private static void putAddress(Call c, JSONObject address) {
        for (String field : new String[]{"name", "tel", "province", "city", "addr"}) {
            if (c.param(field).trim().isEmpty()) {
                throw new Call.ApiError(2, "请填写完整的收货信息");
            }
        }
        address.put("name", c.param("name"));
        address.put("mob", c.param("tel"));
        for (String field : new String[]{"province", "city", "county", "addr", "zip"}) {
            address.put(field, c.param(field));
        }
    }

    private static JSONObject address(List<JSONObject> list, String id) {
        for (JSONObject address : list) {
            if (address.getString("rid").equals(id)) {
                return address;
            }
        }
        throw new Call.ApiError(2, "地址不存在");
    }

    /**
     * A member in the follow and block lists, with status as the viewer's follow buttons read it:
     * 0 neither follows, 1 the viewer follows, 2 the member follows the viewer, 3 both.
     */
    private static JSONObject memberRow(Call c, State.Account me, String uid) {
        State.Account other = c.state.accounts.get(uid);
        boolean follow = UserStartApi.following(c.state, me.uid).contains(uid);
        boolean followed = UserStartApi.following(c.state, uid).contains(me.uid);
        JSONObject row = new JSONObject(true);
        row.put("uid", uid);
        row.put("thumb", text(other.profile, "thumb"));
        row.put("nickname", text(other.profile, "nickname"));
        row.put("sex", sexName(text(other.profile, "sex")));
        row.put("signature", text(other.profile, "sign"));
        row.put("vip", text(other.profile, "vip"));
        row.put("status", String.valueOf(follow ? (followed ? 3 : 1) : (followed ? 2 : 0)));
        return row;
    }

    /**
     * A page of the member's messages of one kind: those left by others' doings, newest first, then the
     * seeded ones (at, comment and agreed are UserApi's seeded messages, reply and reward this seed's),
     * with who sent each, less those deleted.
     */
    private static JSONObject messages(Call c, String kind) {
        State.Account me = c.user();
        JSONObject seeded = "reply".equals(kind) || "reward".equals(kind) ? seed(c).getJSONObject("messages")
                : c.state.seed.getJSONObject("member_messages");
        JSONObject mine = seeded.getJSONObject(me.uid);
        List<JSONObject> all = new ArrayList<>(data(c).messages.getOrDefault(me.uid + "/" + kind, new ArrayList<>()));
        if (mine != null && mine.getJSONArray(kind) != null) {
            all.addAll(mine.getJSONArray(kind).toJavaList(JSONObject.class));
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject message : all) {
            State.Account from = c.state.accounts.get(message.getString("uid"));
            if (from == null || UserApi.data(c).deleted.contains(me.uid + "/" + kind + "/" + message.getString("id"))) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.put("message_id", kind + ":" + message.getString("id"));
            row.put("uid", from.uid);
            row.put("thumb", text(from.profile, "thumb"));
            row.put("nickname", text(from.profile, "nickname"));
            row.put("sex", sexName(text(from.profile, "sex")));
            row.put("local", text(from.profile, "address"));
            row.put("date", message.getString("date"));
            row.put("content", message.getString("content"));
            row.put("title", message.getString("title"));
            row.put("tcontent", message.getString("title"));
            String type = message.getString("type");
            row.put("type", "qa".equals(type) || "book".equals(type) ? type : "circle");
            row.put("tid", message.getString("tid"));
            rows.add(row);
        }
        return page(c, rows);
    }

    /** Deletes a message (type message, id kind:id); posts and comments are deleted by the parts that keep them. */
    private static Object delete(Call c) {
        State.Account me = c.user();
        String id = c.param("id");
        if (!"message".equals(c.param("type"))) {
            throw new Call.ApiError(2, "内容不存在");
        }
        int colon = id.indexOf(':');
        if (colon < 0 || !UserApi.data(c).deleted.add(me.uid + "/" + id.substring(0, colon) + "/" + id.substring(colon + 1))) {
            throw new Call.ApiError(2, "消息不存在");
        }
        return Json.ok();
    }

    /**
     * Leaves a member (to) a message of a kind (comment, reply, agreed, reward) of what the caller did on
     * their post or comment (its post, of OrangeDetailApi or OrangePublishApi); none for one's own.
     */
    static void tell(Call c, String to, String kind, JSONObject post, String content) {
        State.Account me = c.user();
        if (to == null || to.equals(me.uid)) {
            return;
        }
        String title = text(post, "title");
        JSONObject message = new JSONObject(true);
        message.put("id", c.state.nextId());
        message.put("uid", me.uid);
        message.put("type", post.getString("type"));
        message.put("tid", post.getString(post.containsKey("id") ? "id" : "tid"));
        message.put("content", content);
        message.put("title", title.isEmpty() ? post.getString("content") : title);
        message.put("date", day(System.currentTimeMillis() / 1000));
        data(c).messages.computeIfAbsent(to + "/" + kind, k -> new ArrayList<>()).add(0, message);
    }

    private static boolean typeMatches(JSONObject post, String type) {
        return post.getString("type").equals("article".equals(type) ? "book" : type);
    }

    /** A member's home page header: counts, the viewer's follow and block; a visit is kept. */
    private static Object home(Call c) {
        State.Account owner = c.state.accounts.get(c.param("otheruid").toUpperCase());
        if (owner == null) {
            throw new Call.ApiError(2, "用户不存在");
        }
        State.Account viewer = c.userOrNull();
        JSONObject info = memberInfo(c, owner);
        JSONObject home = new JSONObject(true);
        for (String field : new String[]{"uid", "thumb", "vip", "nickname", "level", "integral", "signature"}) {
            home.put(field, info.getString(field));
        }
        home.put("friend_num", String.valueOf(UserApi.following(c, owner.uid).size()));
        home.put("fans_num", String.valueOf(UserApi.fans(c, owner.uid).size()));
        home.put("b_img", text(owner.profile, "b_img"));
        if (viewer != null && viewer != owner) {
            home.put("is_attention", UserStartApi.following(c.state, viewer.uid).contains(owner.uid) ? 1 : 0);
            home.put("is_shield", blocked(c, viewer.uid).contains(owner.uid) ? 1 : 0);
            LinkedHashMap<String, String> visits = data(c).visitors.computeIfAbsent(owner.uid, k -> new LinkedHashMap<>());
            visits.remove(viewer.uid);
            visits.put(viewer.uid, day(System.currentTimeMillis() / 1000));
        }
        JSONObject json = Json.ok();
        json.put("lists", home);
        return json;
    }

    /**
     * A page of a member's posts of one type (circle, qa, book), those of the post details and those
     * published, or their comments on posts, newest first.
     */
    private static Object homeList(Call c) {
        String uid = c.param("otheruid").toUpperCase();
        String type = c.param("type");
        State.Account author = c.state.accounts.get(uid);
        List<JSONObject> rows = new ArrayList<>();
        if (author == null) {
            return page(c, rows);
        }
        if ("comment".equals(type)) {
            rows.addAll(OrangeDetailApi.comments(c, uid));
        } else {
            for (JSONObject post : new ArrayList<>(OrangeDetailApi.data(c.state).posts.values())) {
                // a published post the details opened is listed below, as the publishing part keeps it
                if (uid.equals(post.getString("uid")) && !post.containsKey("tid") && typeMatches(post, type)) {
                    rows.add(OrangeDetailApi.card(c, post.getString("id")));
                }
            }
            for (JSONObject post : OrangePublishApi.data(c.state).posts) {
                if (uid.equals(post.getString("uid")) && typeMatches(post, type)) {
                    rows.add(OrangePublishApi.card(c, post));
                }
            }
        }
        JSONObject info = memberInfo(c, author);
        for (JSONObject row : rows) {
            for (String field : new String[]{"thumb", "nickname", "sex", "vip", "level"}) {
                row.put(field, info.getString(field));
            }
            if ("circle".equals(type) && row.getString("thumb").isEmpty()) {
                row.remove("thumb"); // a post card of a member without an avatar shows none
            }
            row.remove("yimg"); // these cards show img (the main feed's own yimg is no JSON array)
            if ("qa".equals(type)) { // a question no one answered yet
                row.putIfAbsent("answer", "");
                row.putIfAbsent("answer_name", "");
            }
        }
        rows.sort((a, b) -> b.getString("date").compareTo(a.getString("date")));
        return page(c, rows);
    }

    /** The shops (OrangeDetailApi's posts of type shop), nearest first with their distance when the request carries a position. */
    private static Object shops(Call c) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject shop : OrangeDetailApi.data(c.state).posts.values()) {
            if (!"shop".equals(shop.getString("type"))) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            for (String field : new String[]{"id", "thumb", "name", "addr", "tel"}) {
                row.put(field, shop.getString(field));
            }
            row.put("praise_num", shop.getString("praise"));
            double km = kilometres(c, shop);
            row.put("distance", km < 0 ? "" : String.format("%.1fkm", km));
            row.put("km", km);
            rows.add(row);
        }
        rows.sort((a, b) -> Double.compare(a.getDoubleValue("km"), b.getDoubleValue("km")));
        for (JSONObject row : rows) {
            row.remove("km");
        }
        JSONObject json = Json.ok();
        json.put("lists", new JSONArray(new ArrayList<>(rows)));
        return json;
    }

    /** How far a place (lng, lat) is from the request's position (pos lng,lat), in km; -1 when either is not known. */
    static double kilometres(Call c, JSONObject place) {
        String[] pos = c.param("pos").split(",");
        try {
            if (pos.length == 2 && place.containsKey("lat")) {
                return kilometres(Double.parseDouble(pos[1]), Double.parseDouble(pos[0]), place.getDoubleValue("lat"), place.getDoubleValue("lng"));
            }
        } catch (NumberFormatException e) {
            return -1;
        }
        return -1;
    }

    private static double kilometres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The member's orders placed in the shop. */
    private static List<JSONObject> orders(Call c, State.Account me) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject order : ShopApi.data(c.state).orders) {
            if (me.uid.equals(order.getString("uid"))) {
                mine.add(order);
            }
        }
        return mine;
    }

    /** The member's order id_code. */
    private static JSONObject order(Call c) {
        for (JSONObject order : orders(c, c.user())) {
            if (order.getString("code").equals(c.param("id_code"))) {
                return order;
            }
        }
        throw new Call.ApiError(2, "订单不存在");
    }

    private static List<JSONObject> lines(JSONObject order) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject line : order.getJSONArray("lines").toJavaList(JSONObject.class)) {
            JSONObject row = new JSONObject(true);
            for (String field : new String[]{"name", "num", "price"}) {
                row.put(field, line.getString(field));
            }
            rows.add(row);
        }
        return rows;
    }

    /** The level the member's experience reaches (the seeded levels' day thresholds). */
    private static int level(Call c, State.Account account) {
        int exp = UserApi.parseInt(account.profile.getString("experience"));
        int level = 1;
        for (JSONObject step : seed(c).getJSONArray("levels").toJavaList(JSONObject.class)) {
            if (exp >= step.getIntValue("day")) {
                level = step.getIntValue("level");
            }
        }
        return level;
    }

    /** One page (param page, from 1) under "lists", with page_num (UserApi's) and the time it was served (gtime). */
    private static JSONObject page(Call c, List<JSONObject> all) {
        return UserApi.page(c, all).fluentPut("gtime", System.currentTimeMillis() / 1000);
    }

    private static String text(JSONObject json, String key) {
        return json.getString(key) == null ? "" : json.getString(key);
    }

    private static String sexName(String sex) {
        return "1".equals(sex) ? "男" : "0".equals(sex) ? "女" : "";
    }

    private static SimpleDateFormat dayFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format;
    }

    private static String day(long seconds) {
        return dayFormat().format(new Date(seconds * 1000));
    }

    private static String seconds(String day) {
        try {
            return String.valueOf(dayFormat().parse(day).getTime() / 1000);
        } catch (ParseException e) {
            throw new Call.ApiError(2, "生日格式错误");
        }
    }
}
