package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * The backend stand-in's data, kept in memory and seeded from stubs/server/seed.json with what the
 * app has no way to create. Each part of the API keeps its own data through {@link #part}.
 */
public final class State {

    /** A member account: its login data and the profile fields the app stores after logging in. */
    public static final class Account {
        public final String uid;
        public String mobile;
        /** MD5 of the password, as the app sends it. */
        public String password;
        public String token;
        public final JSONObject profile = new JSONObject(true);

        Account(String uid) {
            this.uid = uid;
            profile.put("uid", uid);
        }
    }

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    /** The last SMS code sent, by mobile and code type (login, register, forget, bind). */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Uploaded files, served back at their path. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** Usage logs the app reports (online time, items shown). */
    public final List<JSONObject> logs = new ArrayList<>();
    public final JSONObject seed;
    private final Map<Class<?>, Object> parts = new HashMap<>();
    private int nextId = 1000;

    State() {
        String file = System.getProperty("backend.seed", "stubs/server/seed.json");
        try {
            seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("no seed file " + file, e);
        }
        JSONArray seeded = seed.getJSONArray("accounts");
        for (int i = 0; i < seeded.size(); i++) {
            JSONObject a = seeded.getJSONObject(i);
            Account account = newAccount(a.getString("mobile"), Json.md5(a.getString("password")), a.getString("uid"));
            for (String key : a.keySet()) {
                if (!"password".equals(key)) {
                    account.profile.put(key, a.get(key));
                }
            }
        }
    }

    public synchronized String nextId() {
        return String.valueOf(++nextId);
    }

    public Account newAccount(String mobile, String passwordMd5, String uid) {
        Account account = new Account(uid != null ? uid : "U" + nextId());
        account.mobile = mobile;
        account.password = passwordMd5;
        account.profile.put("mobile", mobile);
        for (String key : new String[]{"nickname", "sex", "thumb", "sign", "black", "emotion_state",
                "experience", "charm", "gold", "waiter_id"}) {
            account.profile.put(key, "");
        }
        account.profile.put("birth", "0");
        account.profile.put("reg_time", String.valueOf(System.currentTimeMillis() / 1000));
        account.profile.put("identify_type", "1");
        account.profile.put("imuid", account.uid.toLowerCase());
        accounts.put(account.uid, account);
        return account;
    }

    public Account byMobile(String mobile) {
        for (Account account : accounts.values()) {
            if (mobile != null && mobile.equals(account.mobile)) {
                return account;
            }
        }
        return null;
    }

    /** The data of one part of the API, made on first use. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T part(Class<T> type, Supplier<T> make) {
        return (T) parts.computeIfAbsent(type, k -> make.get());
    }
}
