/*
 * Registers BackendServer handlers for login, SMS codes, registration, password reset, the
 * profile, the IM token, uploads, video signs, usage logs and seeded web pages, keeping accounts,
 * codes, files and logs in the call's state. smsCode stores a six-digit code under mobile/type,
 * and checkCode matches check_code against it and then removes it, so SMS login, register and
 * forgetPassword each need a prior smsCode of the same type. loggedIn gives the account a new MD5
 * token at each login, and withProfile returns the profile with that token. Uploaded images are
 * kept in state.files and returned as URLs.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.NimCloud;

import java.nio.charset.StandardCharsets;
import java.util.Random;

/**
 * The endpoints every part of the app needs: login, registration and SMS codes, the member
 * profile, the IM token, uploads (image API and OSS), the usage logs and the app's web pages.
 */
final class CommonApi {
    private static final Random RANDOM = new Random();
    static final String OSS_HOST = "http://oss.app-host.example";

    /** The video upload signatures given out (the upload service takes only these). */
    static final class VideoSigns extends java.util.HashSet<String> {
    }

    static void register(BackendServer server) {
        server.route("common/login", c -> login(c, c.param("user"), Json.md5(c.param("passwd"))));
        server.route("member/login", CommonApi::memberLogin);
        server.route("member/sms_code", CommonApi::smsCode);
        server.route("member/register", CommonApi::register);
        server.route("member/forget_password", CommonApi::forgetPassword);
        server.route("member/get_member", c -> withProfile(Json.ok(), c.user()));
        server.route("im/im_token", c -> {
            State.Account a = c.user();
            JSONObject json = Json.ok();
            json.put("imuid", a.profile.getString("imuid"));
            json.put("token", Json.md5("im" + a.uid + a.token));
            NimCloud.register(json.getString("imuid"), json.getString("token"), a.profile.getString("nickname"), a.profile.getString("thumb"));
            return json;
        });
        server.route("common/upimg", CommonApi::upimg);
        server.route("common/upimg_config", c -> {
            JSONObject json = Json.ok();
            json.put("upbucket", "orange-img");
            json.put("url", OSS_HOST);
            json.put("circle_path", "circle/");
            return json;
        });
        server.route("oss", c -> {
            c.state.files.put(c.path, c.body);
            return new BackendServer.Reply(200, "text/plain", new byte[0])
                    .header("ETag", "\"" + Json.md5(new String(c.body, "ISO-8859-1")).toUpperCase() + "\"")
                    .header("x-oss-request-id", c.state.nextId());
        });
        server.route("article/get_video_sign", c -> {
            JSONObject json = Json.ok();
            json.put("sign", Json.md5("video" + c.user().uid + System.nanoTime()));
            c.state.part(VideoSigns.class, VideoSigns::new).add(json.getString("sign"));
            return json;
        });
        server.route("/api_uselog.php", c -> log(c, "online", c.form));
        server.route("log/article_display_log", c -> log(c, "display", c.json()));
        server.route("/app/show_app.php", CommonApi::webPage);
        server.route("/activity/start.html", CommonApi::webPage);
        server.route("/web/useragreement.html", CommonApi::webPage);
    }

    /** A web page the app opens (show_app.php by its act, or the splash link and the user agreement by their path): its seeded title. */
    private static BackendServer.Reply webPage(Call c) {
        String title = c.state.seed.getJSONObject("web_pages").getString(c.param("act").isEmpty() ? c.path.substring(1) : c.param("act"));
        if (title == null) {
            return new BackendServer.Reply(404, "text/plain", ("no such page: " + c.path + " " + c.query).getBytes(StandardCharsets.UTF_8));
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>";
        return new BackendServer.Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static JSONObject withProfile(JSONObject json, State.Account account) {
        json.putAll(account.profile);
        json.put("token", account.token);
        return json;
    }

    private static JSONObject login(Call c, String mobile, String passwordMd5) {
        State.Account account = c.state.byMobile(mobile);
        if (account == null || !account.password.equals(passwordMd5)) {
            throw new Call.ApiError(2, "账号或密码错误");
        }
        return loggedIn(account);
    }

    private static JSONObject loggedIn(State.Account account) {
        account.token = Json.md5(account.uid + System.nanoTime() + RANDOM.nextInt());
        JSONObject json = withProfile(Json.ok(), account);
        json.put("is_new", "0");
        return json;
    }

    /** type 1: mobile and password (MD5); type 2: mobile and SMS code. */
    private static Object memberLogin(Call c) {
        String mobile = c.param("mobile");
        if ("2".equals(c.param("type"))) {
            checkCode(c, mobile, "login");
            State.Account account = c.state.byMobile(mobile);
            if (account == null) {
                throw new Call.ApiError(2, "该手机号未注册");
            }
            return loggedIn(account);
        }
        if (!"1".equals(c.param("type"))) {
            throw new Call.ApiError(2, "暂不支持该登录方式");
        }
        return login(c, mobile, c.param("password"));
    }

    private static Object smsCode(Call c) {
        String type = c.param("type");
        // The pay password's code goes to the member's own phone.
        String mobile = "paypasswd".equals(type) ? c.user().mobile : c.param("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new Call.ApiError(2, "请输入正确的手机号");
        }
        boolean registered = c.state.byMobile(mobile) != null;
        if ("register".equals(type) && registered) {
            throw new Call.ApiError(2, "该手机号已注册");
        }
        if (("forget".equals(type) || "login".equals(type)) && !registered) {
            throw new Call.ApiError(2, "该手机号未注册");
        }
        c.state.smsCodes.put(mobile + "/" + type, String.format("%06d", RANDOM.nextInt(1000000)));
        return Json.ok();
    }

    /** The code sent to this mobile for this use; a code is good once. */
    static void checkCode(Call c, String mobile, String type) {
        String sent = c.state.smsCodes.get(mobile + "/" + type);
        if (sent == null || !sent.equals(c.param("check_code"))) {
            throw new Call.ApiError(2, "验证码错误");
        }
        c.state.smsCodes.remove(mobile + "/" + type);
    }

    private static Object register(Call c) {
        String mobile = c.param("mobile");
        checkCode(c, mobile, "register");
        if (c.state.byMobile(mobile) != null) {
            throw new Call.ApiError(2, "该手机号已注册");
        }
        State.Account account = c.state.newAccount(mobile, c.param("password"), null);
        account.profile.put("waiter_id", c.param("b_waiter"));
        return loggedIn(account);
    }

    private static Object forgetPassword(Call c) {
        String mobile = c.param("mobile");
        checkCode(c, mobile, "forget");
        c.state.byMobile(mobile).password = c.param("password");
        return Json.ok();
    }

    /**
     * Multipart image upload: each file is kept and served back at the URLs returned (imgurl). With
     * type "thumb" (or "member_bgimg") and id the member's uid, the first becomes that member's
     * avatar (or home page background).
     */
    private static Object upimg(Call c) {
        JSONArray urls = new JSONArray();
        for (Call.Upload file : c.files.values()) {
            String path = "/upload/" + c.state.nextId() + "_" + file.filename.replaceAll("[^A-Za-z0-9._-]", "");
            c.state.files.put(path, file.bytes);
            urls.add("http://" + c.host + path);
        }
        if (urls.isEmpty()) {
            throw new Call.ApiError(2, "没有上传文件");
        }
        State.Account member = c.userOrNull();
        if (member == null && !c.query.containsKey("token")) {
            // the older screens' uploads carry no session: they name the member by id
            member = c.state.accounts.get(c.param("id"));
        }
        if (member != null && member.uid.equals(c.param("id"))) {
            if ("thumb".equals(c.param("type"))) {
                member.profile.put("thumb", urls.get(0));
            } else if ("member_bgimg".equals(c.param("type"))) {
                member.profile.put("b_img", urls.get(0));
            }
        }
        JSONObject json = Json.ok();
        json.put("imgurl", urls);
        json.put("list", urls);
        return json;
    }

    private static JSONObject log(Call c, String kind, java.util.Map<String, ?> entry) {
        JSONObject log = new JSONObject(true);
        log.put("kind", kind);
        log.putAll(entry);
        c.state.logs.add(log);
        return Json.ok();
    }
}
