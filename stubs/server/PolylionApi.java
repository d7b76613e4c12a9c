package server;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The device firmware host of the polylionrosas screens (polylion/polylion_api.php on the fixed
 * IP): action=upgrade_firm with the device's firm_version answers result "0" with the newest
 * firmware (seed "polylion_firmware") and its download link, or an empty new_version when the
 * device already runs it. The firmware image is then served at the link.
 */
public final class PolylionApi {

    /** The checks the app made, by the version it reported. */
    public static final class Firmware {
        public final List<String> checkedVersions = new ArrayList<>();
    }

    static void register(BackendServer server) {
        server.route("/polylion/polylion_api.php", PolylionApi::api);
    }

    private static JSONObject api(Call c) {
        JSONObject answer = new JSONObject(true);
        if (!"upgrade_firm".equals(c.param("action"))) {
            answer.put("result", "1");
            answer.put("msg", "unknown action");
            return answer;
        }
        String reported = c.param("firm_version");
        c.state.part(Firmware.class, Firmware::new).checkedVersions.add(reported);
        JSONObject latest = c.state.seed.getJSONObject("polylion_firmware");
        String version = latest.getString("version");
        String path = "/polylion/firmware/" + latest.getString("file");
        JSONObject data = new JSONObject(true);
        if (version.equals(reported)) {
            data.put("new_version", "");
            data.put("link", "");
        } else {
            c.state.files.put(path, image(version, latest.getIntValue("size")));
            data.put("new_version", version);
            data.put("link", "http://" + c.host + path);
        }
        answer.put("result", "0");
        answer.put("data", data);
        return answer;
    }

    /** The firmware image: its version text repeated to its size. */
    static byte[] image(String version, int size) {
        byte[] text = version.getBytes(StandardCharsets.UTF_8);
        byte[] image = new byte[size];
        for (int i = 0; i < size; i++) {
            image[i] = text[i % text.length];
        }
        return image;
    }
}
