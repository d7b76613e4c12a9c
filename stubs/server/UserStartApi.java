package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * The endpoints of the start screens: the splash configuration, binding to an inviter or adviser,
 * completing the profile and binding a phone (set_member), the users recommended after sign-up and
 * following them, and the app version.
 */
public final class UserStartApi {
    /** A one-pixel picture served as the splash image. */
    private static final byte[] SPLASH = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP40+X5HwAHJALPoITyUQAAAABJRU5ErkJggg==");

    /** Who follows whom, by uid (seeded from "following"). */
    static final class Data {
        final Map<String, Set<String>> following = new LinkedHashMap<>();

        Data(JSONObject seed) {
            JSONObject seeded = seed.getJSONObject("following");
            for (String uid : seeded.keySet()) {
                following.put(uid, new LinkedHashSet<>(seeded.getJSONArray(uid).toJavaList(String.class)));
            }
        }
    }

    static void register(BackendServer server) {
        server.route("common/open", c -> {
            JSONObject json = Json.ok();
            json.putAll(c.state.seed.getJSONObject("splash"));
            return json;
        });
        server.route("/splash/start.png", c -> new BackendServer.Reply(200, "image/png", SPLASH));
        server.route("common/version", c -> {
            JSONObject json = Json.ok();
            json.putAll(c.state.seed.getJSONObject("app_version"));
            return json;
        });
        server.route("member/scan_bang", UserStartApi::scanBang);
        server.route("member/set_member", UserStartApi::setMember);
        server.route("member/register_recommend_focus", UserStartApi::recommended);
        server.route("member/bind_register_attention", c -> {
            State.Account me = c.user();
            Set<String> follows = data(c).following.computeIfAbsent(me.uid, k -> new LinkedHashSet<>());
            for (String duid : c.param("duid").split("\\|")) {
                if (c.state.accounts.containsKey(duid) && !duid.equals(me.uid)) {
                    follows.add(duid);
                }
            }
            return Json.ok();
        });
    }

    static Data data(Call c) {
        return c.state.part(Data.class, () -> new Data(c.state.seed));
    }

    /** The members uid follows (live: what the app's follow calls change). */
    public static Set<String> following(State state, String uid) {
        return state.part(Data.class, () -> new Data(state.seed)).following.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    /** Binds the member to the account of duid (or, without one, of that mobile) as its adviser. */
    private static Object scanBang(Call c) {
        State.Account me = c.user();
        State.Account other = c.param("duid").isEmpty() ? c.state.byMobile(c.param("mobile")) : c.state.accounts.get(c.param("duid"));
        if (other == null) {
            throw new Call.ApiError(2, "用户不存在");
        }
        if (other == me) {
            throw new Call.ApiError(2, "不能绑定自己");
        }
        me.profile.put("waiter_id", other.uid);
        JSONObject json = Json.ok();
        json.put("imuid", other.profile.getString("imuid"));
        return json;
    }

    /**
     * Changes the fields sent non-empty. A mobile is bound with its SMS code (type bind); a new
     * password needs the old one (re_password); thumb "1" keeps the avatar just uploaded; qcode is
     * the uid of the member who invited this one, whose imuid is answered.
     */
    private static Object setMember(Call c) {
        State.Account me = c.user();
        JSONObject json = Json.ok();
        String mobile = c.param("mobile");
        if (!mobile.isEmpty()) {
            CommonApi.checkCode(c, mobile, "bind");
            State.Account owner = c.state.byMobile(mobile);
            if (owner != null && owner != me) {
                throw new Call.ApiError(2, "该手机号已被绑定");
            }
            me.mobile = mobile;
            me.profile.put("mobile", mobile);
        }
        String password = c.param("password");
        if (!password.isEmpty()) {
            if (!me.password.equals(c.param("re_password"))) {
                throw new Call.ApiError(2, "原密码错误");
            }
            me.password = password;
        }
        String qcode = c.param("qcode");
        if (!qcode.isEmpty()) {
            State.Account inviter = c.state.accounts.get(qcode.toUpperCase());
            if (inviter == null || inviter == me) {
                throw new Call.ApiError(2, "邀请码不存在");
            }
            me.profile.put("inviter", inviter.uid);
            json.put("imuid", inviter.profile.getString("imuid"));
        }
        for (String field : new String[]{"nickname", "sex", "emotion_state", "thumb"}) {
            if (!c.param(field).isEmpty() && !("thumb".equals(field) && "1".equals(c.param(field)))) {
                me.profile.put(field, c.param(field));
            }
        }
        if (!c.param("signature").isEmpty()) {
            me.profile.put("sign", c.param("signature"));
        }
        if (!c.param("birth").isEmpty()) {
            me.profile.put("birth", seconds(c.param("birth")));
        }
        return json;
    }

    /** A y-m-d date as the unix seconds get_member answers. */
    private static String seconds(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        try {
            return String.valueOf(format.parse(date).getTime() / 1000);
        } catch (ParseException e) {
            throw new Call.ApiError(2, "生日格式错误");
        }
    }

    /** The seed's recommended members, other than the one asking. */
    private static Object recommended(Call c) {
        State.Account me = c.user();
        JSONArray list = new JSONArray();
        JSONArray seeded = c.state.seed.getJSONArray("recommended_users");
        for (int i = 0; i < seeded.size(); i++) {
            JSONObject entry = seeded.getJSONObject(i);
            State.Account account = c.state.accounts.get(entry.getString("uid"));
            if (account == null || account == me) {
                continue;
            }
            JSONObject item = new JSONObject(true);
            item.put("duid", account.uid);
            item.put("nickname", account.profile.getString("nickname"));
            item.put("thumb", account.profile.getString("thumb"));
            item.put("address", entry.getString("address"));
            list.add(item);
        }
        JSONObject json = Json.ok();
        json.put("list", list);
        return json;
    }
}
