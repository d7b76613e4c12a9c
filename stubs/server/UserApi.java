package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The endpoints of the "mine" tab: the member card and badges, receiving addresses and regions,
 * official and interaction messages, follows and fans, the ranking, feedback, the QR binding
 * details and deleting the account.
 */
final class UserApi {
    private static final int PAGE = 10;

    /** What members did here: addresses (after the seeded ones), messages read or deleted, feedback sent. */
    static final class Data {
        final Map<String, List<JSONObject>> addresses = new LinkedHashMap<>();
        /** "uid/kind" of the message lists a member has opened (their messages count as read). */
        final Set<String> seen = new HashSet<>();
        /** "uid/kind/id" of messages deleted. */
        final Set<String> deleted = new HashSet<>();
        final Map<String, List<JSONObject>> feedback = new LinkedHashMap<>();

        Data(JSONObject seeded) {
            for (String uid : seeded.keySet()) {
                addresses.put(uid, seeded.getJSONArray(uid).toJavaList(JSONObject.class));
            }
        }
    }

    static void register(BackendServer server) {
        server.route("member/member_info", c -> {
            State.Account me = c.user();
            JSONObject json = CommonApi.withProfile(Json.ok(), me);
            json.put("atte_num", following(c, me.uid).size());
            json.put("fans_num", fans(c, me.uid).size());
            return json;
        });
        server.route("member/wallet", WalletApi::wallet);
        server.route("member/member_red_mind", UserApi::redMind);
        server.route("member/receiving_address", c -> {
            JSONObject json = Json.ok();
            json.put("list", addresses(c));
            return json;
        });
        server.route("member/add_receiving_address", UserApi::addAddress);
        server.route("member/set_receiving_address", UserApi::setAddress);
        server.route("member/del_receiving_address", c -> {
            List<JSONObject> list = addresses(c);
            JSONObject address = address(list, c.param("rid"));
            list.remove(address);
            if ("1".equals(address.getString("is_default")) && !list.isEmpty()) {
                list.get(0).put("is_default", "1");
            }
            return Json.ok();
        });
        server.route("member/province_city_county", UserApi::regions);
        server.route("member/member_recommend_message", c -> {
            data(c).seen.add(c.user().uid + "/official");
            List<Object> all = c.state.seed.getJSONArray("official_messages");
            // Page 1 is the newest messages, each page oldest first.
            int page = Math.max(1, parseInt(c.param("page")));
            int end = Math.max(0, all.size() - (page - 1) * PAGE);
            JSONObject json = Json.ok();
            json.put("lists", new JSONArray(new ArrayList<>(all.subList(Math.max(0, end - PAGE), end))));
            json.put("page_num", pages(all.size()));
            return json;
        });
        server.route("member/list_at_member", c -> messages(c, "at"));
        server.route("member/list_circle_comment", c -> messages(c, "comment"));
        server.route("member/list_member_agreed", c -> messages(c, "agreed"));
        server.route("member/del_member_message", c -> {
            State.Account me = c.user();
            String kind = c.param("type");
            for (JSONObject message : seededMessages(c, me.uid, kind)) {
                if (message.getString("id").equals(c.param("id")) && data(c).deleted.add(me.uid + "/" + kind + "/" + c.param("id"))) {
                    return ok("删除成功");
                }
            }
            throw new Call.ApiError(2, "消息不存在");
        });
        server.route("member/set_member_attention", c -> {
            State.Account me = c.user();
            if (!c.state.accounts.containsKey(c.param("duid")) || me.uid.equals(c.param("duid"))) {
                throw new Call.ApiError(2, "用户不存在");
            }
            Set<String> follows = UserStartApi.data(c).following.computeIfAbsent(me.uid, k -> new LinkedHashSet<>());
            if ("1".equals(c.param("type"))) {
                follows.add(c.param("duid"));
            } else {
                follows.remove(c.param("duid"));
            }
            return Json.ok();
        });
        server.route("member/member_fans_list", c -> {
            State.Account me = c.user();
            return members(c, "focus".equals(c.param("type")) ? following(c, me.uid) : fans(c, me.uid), "");
        });
        server.route("member/fans_search", c -> {
            State.Account me = c.user();
            return members(c, "fans".equals(c.param("type")) ? fans(c, me.uid) : following(c, me.uid), c.param("word"));
        });
        server.route("member/member_rank", UserApi::rank);
        server.route("member/feedback_post", c -> {
            State.Account me = c.user();
            if (c.param("content").trim().isEmpty()) {
                throw new Call.ApiError(2, "请输入内容");
            }
            JSONObject entry = new JSONObject(true);
            entry.put("type", c.param("type"));
            entry.put("content", c.param("content"));
            entry.put("img", c.param("img"));
            entry.put("contact", c.param("contact"));
            entry.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            data(c).feedback.computeIfAbsent(me.uid, k -> new ArrayList<>()).add(0, entry);
            return ok("感谢您的反馈");
        });
        server.route("member/feedback_list", c -> {
            List<JSONObject> sent = data(c).feedback.getOrDefault(c.user().uid, Collections.emptyList());
            JSONObject json = page(c, sent);
            json.put("list", json.remove("lists"));
            return json;
        });
        server.route("member/get_scan", UserApi::scan);
        server.route("member/cancel_apply", c -> {
            State.Account me = c.user();
            String sent = c.state.smsCodes.get(c.param("mobile") + "/cancel");
            if (!c.param("mobile").equals(me.mobile)) {
                throw new Call.ApiError(2, "请输入账号绑定的手机号");
            }
            if (sent == null || !sent.equals(c.param("code"))) {
                throw new Call.ApiError(2, "验证码错误");
            }
            c.state.smsCodes.remove(me.mobile + "/cancel");
            c.state.accounts.remove(me.uid);
            for (Set<String> follows : UserStartApi.data(c).following.values()) {
                follows.remove(me.uid);
            }
            return Json.ok();
        });
    }

    static Data data(Call c) {
        return data(c.state);
    }

    static Data data(State state) {
        return state.part(Data.class, () -> new Data(state.seed.getJSONObject("addresses")));
    }

    private static JSONObject ok(String msg) {
        JSONObject json = Json.ok();
        json.put("msg", msg);
        return json;
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int pages(int size) {
        return Math.max(1, (size + PAGE - 1) / PAGE);
    }

    /** One page (param page, from 1) of the list under "lists", with page_num. */
    static JSONObject page(Call c, List<JSONObject> all) {
        int from = (Math.max(1, parseInt(c.param("page"))) - 1) * PAGE;
        JSONObject json = Json.ok();
        json.put("lists", new JSONArray(new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + PAGE, all.size())))));
        json.put("page_num", pages(all.size()));
        return json;
    }

    static Set<String> following(Call c, String uid) {
        Set<String> follows = new LinkedHashSet<>(UserStartApi.data(c).following.getOrDefault(uid, Collections.emptySet()));
        follows.retainAll(c.state.accounts.keySet());
        return follows;
    }

    static Set<String> fans(Call c, String uid) {
        Set<String> fans = new LinkedHashSet<>();
        for (Map.Entry<String, Set<String>> e : UserStartApi.data(c).following.entrySet()) {
            if (e.getValue().contains(uid) && c.state.accounts.containsKey(e.getKey())) {
                fans.add(e.getKey());
            }
        }
        return fans;
    }

    /** The members named, as the follow lists show them; those whose nickname has word. */
    private static JSONObject members(Call c, Set<String> uids, String word) {
        List<JSONObject> list = new ArrayList<>();
        for (String uid : uids) {
            JSONObject profile = c.state.accounts.get(uid).profile;
            if (profile.getString("nickname").contains(word)) {
                JSONObject member = new JSONObject(true);
                for (String field : new String[]{"uid", "nickname", "sex", "sign", "gold", "charm", "thumb", "identify_type", "imuid"}) {
                    member.put(field, profile.getString(field));
                }
                member.put("duid", uid);
                member.put("remarkname", "");
                list.add(member);
            }
        }
        return page(c, list);
    }

    private static List<JSONObject> seededMessages(Call c, String uid, String kind) {
        JSONObject mine = c.state.seed.getJSONObject("member_messages").getJSONObject(uid);
        JSONArray list = mine == null ? null : mine.getJSONArray(kind);
        return list == null ? Collections.emptyList() : list.toJavaList(JSONObject.class);
    }

    /** The member's messages of one kind, less those deleted or from accounts gone. */
    private static List<JSONObject> current(Call c, String uid, String kind) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject message : seededMessages(c, uid, kind)) {
            State.Account from = c.state.accounts.get(message.getString("uid"));
            if (from != null && !data(c).deleted.contains(uid + "/" + kind + "/" + message.getString("id"))) {
                list.add(message);
            }
        }
        return list;
    }

    /** A page of the member's messages of one kind, with who sent each; opening the list reads them. */
    private static JSONObject messages(Call c, String kind) {
        State.Account me = c.user();
        data(c).seen.add(me.uid + "/" + kind);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject message : current(c, me.uid, kind)) {
            JSONObject item = new JSONObject(true);
            item.putAll(message);
            JSONObject from = c.state.accounts.get(message.getString("uid")).profile;
            for (String field : new String[]{"thumb", "nickname", "sex", "gold", "charm", "identify_type"}) {
                item.put(field, from.getString(field));
            }
            item.put("gstatus", following(c, me.uid).contains(message.getString("uid")) ? "1" : "0");
            list.add(item);
        }
        return page(c, list);
    }

    private static Object redMind(Call c) {
        State.Account me = c.user();
        JSONObject json = Json.ok();
        int total = 0;
        String[][] kinds = {{"recomend", "official"}, {"agreed", "agreed"}, {"comment_num", "comment"}, {"at_num", "at"}};
        for (String[] kind : kinds) {
            int count = 0;
            if (!data(c).seen.contains(me.uid + "/" + kind[1])) {
                count = "official".equals(kind[1]) ? c.state.seed.getJSONArray("official_messages").size() : current(c, me.uid, kind[1]).size();
            }
            json.put(kind[0], count);
            total += count;
        }
        json.put("total", total);
        return json;
    }

    static List<JSONObject> addresses(Call c) {
        return data(c).addresses.computeIfAbsent(c.user().uid, k -> new ArrayList<>());
    }

    private static JSONObject address(List<JSONObject> list, String rid) {
        for (JSONObject address : list) {
            if (address.getString("rid").equals(rid)) {
                return address;
            }
        }
        throw new Call.ApiError(2, "地址不存在");
    }

    private static final String[] ADDRESS_FIELDS = {"name", "mob", "province", "city", "county", "addr", "zip"};

    private static Object addAddress(Call c) {
        List<JSONObject> list = addresses(c);
        JSONObject address = new JSONObject(true);
        for (String field : ADDRESS_FIELDS) {
            if (!"zip".equals(field) && c.param(field).trim().isEmpty()) {
                throw new Call.ApiError(2, "请填写完整的收货信息");
            }
            address.put(field, c.param(field));
        }
        address.put("rid", c.state.nextId());
        address.put("is_default", list.isEmpty() ? "1" : "0");
        list.add(address);
        return Json.ok();
    }

    /** Changes the fields sent non-empty; is_default "1" makes it the default address. */
    private static Object setAddress(Call c) {
        List<JSONObject> list = addresses(c);
        JSONObject address = address(list, c.param("rid"));
        for (String field : ADDRESS_FIELDS) {
            if (!c.param(field).isEmpty()) {
                address.put(field, c.param(field));
            }
        }
        if ("1".equals(c.param("is_default"))) {
            for (JSONObject other : list) {
                other.put("is_default", other == address ? "1" : "0");
            }
        }
        return Json.ok();
    }

    /** The seeded provinces, a province's cities or a city's counties (a list of names). */
    private static Object regions(Call c) {
        JSONObject regions = c.state.seed.getJSONObject("regions");
        Set<String> names;
        String type = c.param("type");
        if ("province".equals(type)) {
            names = regions.keySet();
        } else {
            JSONObject cities = regions.getJSONObject(c.param("province"));
            if (cities == null) {
                throw new Call.ApiError(2, "请选择省份");
            }
            if ("city".equals(type)) {
                names = cities.keySet();
            } else {
                JSONArray counties = cities.getJSONArray(c.param("city"));
                if (counties == null) {
                    throw new Call.ApiError(2, "请选择城市");
                }
                names = new LinkedHashSet<>(counties.toJavaList(String.class));
            }
        }
        JSONObject json = Json.ok();
        json.put("list", new JSONArray(new ArrayList<>(names)));
        return json;
    }

    /** Members by gold (type gold) or charm, today's (time_type 1) or in all, with the asker's place. */
    private static Object rank(Call c) {
        State.Account me = c.user();
        String field = ("gold".equals(c.param("type")) ? "gold" : "charm") + ("1".equals(c.param("time_type")) ? "_day" : "");
        List<State.Account> ranked = new ArrayList<>();
        for (State.Account account : c.state.accounts.values()) {
            if (parseInt(account.profile.getString(field)) > 0) {
                ranked.add(account);
            }
        }
        ranked.sort(Comparator.comparingInt((State.Account a) -> parseInt(a.profile.getString(field))).reversed());
        JSONArray list = new JSONArray();
        for (State.Account account : ranked) {
            JSONObject item = new JSONObject(true);
            item.put("uid", account.uid);
            item.put("nickname", account.profile.getString("nickname"));
            item.put("thumb", account.profile.getString("thumb"));
            item.put("num", String.valueOf(parseInt(account.profile.getString(field))));
            list.add(item);
        }
        JSONObject json = Json.ok();
        json.put("thumb", me.profile.getString("thumb"));
        json.put("sex", me.profile.getString("sex"));
        json.put("my_rank", ranked.contains(me) ? String.valueOf(ranked.indexOf(me) + 1) : "未上榜");
        json.put("my_num", String.valueOf(parseInt(me.profile.getString(field))));
        json.put("list", list);
        return json;
    }

    /** Days since joining, who invited the member (b_uid) and its adviser (b_waiter), each if any. */
    private static Object scan(Call c) {
        State.Account me = c.user();
        JSONObject json = Json.ok();
        long joined = Long.parseLong(me.profile.getString("reg_time"));
        json.put("date", String.valueOf((System.currentTimeMillis() / 1000 - joined) / 86400 + 1));
        String[][] links = {{"b_uid", "inviter"}, {"b_waiter", "waiter_id"}};
        for (String[] link : links) {
            State.Account other = c.state.accounts.get(me.profile.getString(link[1]));
            if (other != null) {
                JSONObject person = new JSONObject(true);
                person.put("thumb", other.profile.getString("thumb"));
                person.put("nickname", other.profile.getString("nickname"));
                json.put(link[0], person);
            }
        }
        return json;
    }
}
