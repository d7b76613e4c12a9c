package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request to the backend stand-in: query, form fields, multipart files and JSON body, with
 * the checks the app's network layer relies on (its MD5 sign, the logged-in account's uid and token).
 */
public final class Call {
    /** The signing key the app's ConfigApplication uses (it never sets one). */
    static final String SIGN_KEY = "";

    public final String method;
    public final String host;
    public final String path;
    public final Map<String, String> query = new LinkedHashMap<>();
    public final Map<String, String> form = new LinkedHashMap<>();
    public final Map<String, Upload> files = new LinkedHashMap<>();
    public final Map<String, String> headers;
    public final byte[] body;
    public State state;

    /** A file sent in a multipart body. */
    public static final class Upload {
        public final String filename;
        public final byte[] bytes;

        Upload(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    /** Turns into {"res": res, "msg": message}. */
    public static final class ApiError extends RuntimeException {
        final int res;

        public ApiError(int res, String message) {
            super(message);
            this.res = res;
        }
    }

    Call(String method, String host, String pathAndQuery, Map<String, String> headers, byte[] body) {
        this.method = method;
        this.host = host == null ? "" : host.toLowerCase();
        this.headers = headers;
        this.body = body;
        int q = pathAndQuery.indexOf('?');
        this.path = decode(q < 0 ? pathAndQuery : pathAndQuery.substring(0, q));
        if (q >= 0) {
            parsePairs(pathAndQuery.substring(q + 1), query);
        }
        String type = headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parsePairs(new String(body, StandardCharsets.UTF_8), form);
        } else if (type.startsWith("multipart/")) {
            parseMultipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        }
    }

    Call with(State state) {
        this.state = state;
        return this;
    }

    /** A form field, else a query parameter, else "". */
    public String param(String name) {
        String v = form.get(name);
        if (v == null) {
            v = query.get(name);
        }
        return v == null ? "" : v;
    }

    public JSONObject json() {
        JSONObject json = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
        return json == null ? new JSONObject() : json;
    }

    /**
     * The account the request is made for: its uid and token must match a logged-in account, and a
     * signed request must carry the right sign.
     */
    public State.Account user() {
        checkSign();
        State.Account account = state.accounts.get(param("uid"));
        if (account == null || account.token == null || !account.token.equals(param("token"))) {
            throw new ApiError(2, "请先登录");
        }
        return account;
    }

    /** The account when the request carries a valid uid and token, else null. */
    public State.Account userOrNull() {
        State.Account account = state.accounts.get(param("uid"));
        return account != null && account.token != null && account.token.equals(param("token")) ? account : null;
    }

    /** Requests through the app's RetrofitManager carry sign = MD5(uid, cl, act, uxtime, os + key). */
    public void checkSign() {
        if (!query.containsKey("sign")) {
            return;
        }
        String signed = "uid=" + query.get("uid") + "&cl=" + query.get("cl") + "&act=" + query.get("act")
                + "&uxtime=" + query.get("uxtime") + "&os=" + query.get("os");
        if (!Json.md5(signed + SIGN_KEY).equals(query.get("sign"))) {
            throw new ApiError(2, "签名错误");
        }
    }

    private static void parsePairs(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private void parseMultipart(String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0 || start >= body.length) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String partHeaders = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            content.write(body, headerEnd + 4, next - 2 - (headerEnd + 4));
            String name = attribute(partHeaders, "name");
            String filename = attribute(partHeaders, "filename");
            if (filename != null) {
                files.put(name, new Upload(filename, content.toByteArray()));
            } else if (name != null) {
                form.put(name, new String(content.toByteArray(), StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attribute(String headers, String name) {
        int i = headers.indexOf(" " + name + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + name + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int start = i + name.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
