package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

/**
 * The older generation's endpoints (http://old.app-host.example/app.php?cl=..&act=.., the R.string.url_*
 * paths): device registration and the splash ads, login, registration and password retrieval by
 * SMS code, the cart count, reports, the block list and the error reports.
 */
public final class OrangeApi {
    private static final Random RANDOM = new Random();

    /** This API's data: the reports made and the errors reported (carts are the shop's). */
    public static final class Data {
        public final List<JSONObject> reports = new ArrayList<>();
        public final List<JSONObject> errors = new ArrayList<>();
    }

    static final Map<String, BackendServer.Handler> ACTS = new LinkedHashMap<>();

    static void register(BackendServer server) {
        act("common/start", OrangeApi::start);
        act("common/open", c -> {
            JSONObject json = Json.ok();
            json.put("lists", c.state.seed.getJSONObject("orange").getJSONArray("ads"));
            return json;
        });
        act("member/login", c -> {
            State.Account account = c.state.byMobile(c.param("user"));
            if (account == null || !account.password.equals(c.param("pwd"))) {
                throw new Call.ApiError(2, "账号或密码错误");
            }
            return loggedIn(c, account);
        });
        act("member/refresh_cart", c -> {
            c.user();
            JSONObject json = Json.ok();
            json.put("message", "购物车已同步");
            return json;
        });
        act("member/fcode", OrangeApi::fcode);
        act("member/forgot", c -> {
            String tel = c.param("tel");
            checkCode(c, tel, "forget", 2);
            c.state.byMobile(tel).password = c.param("pwd");
            return Json.ok();
        });
        act("member/register", c -> {
            String tel = c.param("user");
            if (!tel.matches("1\\d{10}")) {
                throw new Call.ApiError(3, "用户名不合法");
            }
            if (c.state.byMobile(tel) != null) {
                throw new Call.ApiError(2, "用户已存在");
            }
            checkCode(c, tel, "register", 4);
            return loggedIn(c, c.state.newAccount(tel, c.param("pwd"), null));
        });
        act("cart/num", c -> {
            int num = 0;
            c.user();
            for (JSONObject line : ShopApi.cart(c)) {
                num += line.getIntValue("num");
            }
            JSONObject json = Json.ok();
            json.put("num", num);
            return json;
        });
        act("common/report", c -> {
            JSONObject report = new JSONObject(true);
            report.put("uid", c.user().uid);
            report.put("id", c.param("id"));
            report.put("type", c.param("type"));
            report.put("content_type", c.param("content_type"));
            data(c).reports.add(report);
            return Json.ok();
        });
        act("member/shield_list_all", c -> {
            JSONArray lists = new JSONArray();
            for (String uid : OrangeMemberApi.blocked(c, c.user().uid)) {
                JSONObject row = new JSONObject();
                row.put("uid", uid);
                lists.add(row);
            }
            JSONObject json = Json.ok();
            json.put("lists", lists);
            return json;
        });
        act("common/volleyerror", c -> {
            JSONObject error = new JSONObject(true);
            error.put("url", c.param("url"));
            error.put("type", c.param("type"));
            data(c).errors.add(error);
            return Json.ok();
        });
        server.route("/app.php", c -> {
            BackendServer.Handler handler = ACTS.get(c.param("cl") + "/" + c.param("act"));
            if (handler == null) {
                throw new Call.ApiError(0, "no such act: " + c.query);
            }
            return handler.handle(c);
        });
    }

    static void act(String key, BackendServer.Handler handler) {
        ACTS.put(key, handler);
    }

    /**
     * Registers an act for the posts or kinds (mine) that one part keeps; the others go to the
     * handler registered before it for the same act, if any.
     */
    static void chain(String key, Predicate<Call> mine, BackendServer.Handler handler) {
        BackendServer.Handler earlier = ACTS.get(key);
        act(key, c -> mine.test(c) || earlier == null ? handler.handle(c) : earlier.handle(c));
    }

    static Data data(Call c) {
        return data(c.state);
    }

    public static Data data(State state) {
        return state.part(Data.class, Data::new);
    }

    /** Device registration: a device without an id (gid) is given one (cid). */
    private static Object start(Call c) {
        JSONObject json = Json.ok();
        json.put("cid", c.param("gid").isEmpty() ? "G" + c.state.nextId() : c.param("gid"));
        return json;
    }

    /** The member as the older screens read it (memberinfo) and a new session token. */
    private static JSONObject loggedIn(Call c, State.Account account) {
        account.token = Json.md5(account.uid + System.nanoTime() + RANDOM.nextInt());
        JSONObject info = OrangeMemberApi.memberInfo(c, account);
        info.put("discount", 1);
        JSONObject json = Json.ok();
        json.put("memberinfo", info);
        json.put("token", account.token);
        return json;
    }

    /**
     * An SMS or voice code: model forgot is the registration's (the mobile must be new, else res 2),
     * model bind the logged-in member's new mobile (not another account's, else res 3), model back
     * the password retrieval's (the mobile must be registered, else res 3).
     */
    private static Object fcode(Call c) {
        String tel = c.param("tel");
        boolean registered = c.state.byMobile(tel) != null;
        String use;
        if ("forgot".equals(c.param("model"))) {
            if (registered) {
                throw new Call.ApiError(2, "手机已被绑定");
            }
            use = "register";
        } else if ("bind".equals(c.param("model"))) {
            if (registered && c.state.byMobile(tel) != c.user()) {
                throw new Call.ApiError(3, "手机已绑定其他账户");
            }
            use = "bind";
        } else {
            if (!registered) {
                throw new Call.ApiError(3, "手机还未注册");
            }
            use = "forget";
        }
        c.state.smsCodes.put(tel + "/" + use, String.format("%06d", RANDOM.nextInt(1000000)));
        return Json.ok();
    }

    /** The code sent to this mobile for this use; a code is good once. */
    static void checkCode(Call c, String tel, String use, int res) {
        String sent = c.state.smsCodes.get(tel + "/" + use);
        if (sent == null || !sent.equals(c.param("code"))) {
            throw new Call.ApiError(res, "验证码错误");
        }
        c.state.smsCodes.remove(tel + "/" + use);
    }
}
