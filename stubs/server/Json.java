package server;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** The answer shapes the app reads: res 1 with data, or res above 1 with a msg it shows. */
public final class Json {

    public static JSONObject ok() {
        JSONObject json = new JSONObject(true);
        json.put("res", 1);
        json.put("msg", "成功");
        return json;
    }

    public static JSONObject fail(int res, String msg) {
        JSONObject json = new JSONObject(true);
        json.put("res", res);
        json.put("msg", msg);
        return json;
    }

    public static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
