/*
 * Shared helpers for pixel conversion, time, number parsing, counts written in units of ten
 * thousand, fastjson lists, checking API replies, comparing version strings, reading picture sizes
 * from file names, and building OSS thumbnail URLs. Every method is static and none of them keeps
 * state between calls.
 */
package com.orange.orangeutils.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 通用工具：尺寸换算、时间、数字解析、JSON 列表和接口返回的校验。
 */
public class Utils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 is
        // 27.5, which becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 当前时间，秒。
     */
    public static long timex() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 接口参数 uxtime：当前时间的秒数字符串。
     */
    public static String getTime() {
        return String.valueOf(timex());
    }

    public static long str2long(String s) {
        try {
            // Any failure, a null string included, is caught and turned into 0, so a 0 result does
            // not show whether the input really was "0".
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int str2int(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static float str2float(String s) {
        try {
            return Float.parseFloat(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 一万及以上显示成 "1.2万"，以下原样显示。
     */
    public static String tenThousandGrade(String value) {
        long v = str2long(value);
        if (v < 10000) {
            // Values below ten thousand are returned as given, so negative numbers and text that
            // is not a number also come back unchanged; only an empty or null value becomes "0".
            return TextUtils.isEmpty(value) ? "0" : value;
        }
        // For example, 12345 gives "1.2" and then "1.2万", and 20000 gives "2.0", which is trimmed
        // to "2万" on the next line.
        String s = String.format(Locale.CHINA, "%.1f", v / 10000f);
        return (s.endsWith(".0") ? s.substring(0, s.length() - 2) : s) + "万";
    }

    public static String longToString(long millis, String format) throws ParseException {
        // A new SimpleDateFormat is made on every call because instances of that class are not
        // thread-safe.
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(millis));
    }

    public static List<JSONObject> fastJsonArray2List(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                list.add(array.getJSONObject(i));
            }
        }
        return list;
    }

    public static List<String> fastJsonArray2ListwithString(JSONArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                list.add(array.getString(i));
            }
        }
        return list;
    }

    /**
     * 接口返回 res 为 1 时为 true；否则把 msg（或 message）提示出来并返回 false。
     */
    public static boolean jsonObjectVerification(Context context, JSONObject object) {
        if (object == null) {
            return false;
        }
        // getIntValue gives 0 when "res" is missing, so a reply without it counts as a failure.
        if (object.getIntValue("res") == 1) {
            return true;
        }
        // When the "msg" key exists it is used even if its value is null, and then no toast is
        // shown.
        String msg = object.containsKey("msg") ? object.getString("msg") : object.getString("message");
        if (context != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 服务器版本号（如 "1.2.10"）比本机的新时返回 true，逐段按数字比较。
     */
    public static boolean checkUpdate(String serverVersion, Context context) {
        String[] server = StringUtils.getStr(serverVersion).split("\\.");
        String[] local = StringUtils.getStr(getVersionName(context)).split("\\.");
        // The shorter version is padded with zeros, so "1.2" equals "1.2.0", and "1.2.10" is newer
        // than "1.2.9" because 10 > 9.
        for (int i = 0; i < Math.max(server.length, local.length); i++) {
            int s = i < server.length ? str2int(server[i]) : 0;
            int l = i < local.length ? str2int(local[i]) : 0;
            if (s != l) {
                return s > l;
            }
        }
        return false;
    }

    /**
     * 上传的图片名带宽高（md5_宽_高.ext），宽大于高为横图。
     */
    public static boolean isLandscape(String url) {
        int[] size = imageSize(url);
        return size != null && size[0] > size[1];
    }

    private static int[] imageSize(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String name = url.substring(url.lastIndexOf('/') + 1);
        int q = name.indexOf('?');
        if (q >= 0) {
            name = name.substring(0, q);
        }
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            name = name.substring(0, dot);
        }
        String[] parts = name.split("_");
        // At least three parts are needed; the last two are the width and height.
        if (parts.length < 3) {
            return null;
        }
        int w = str2int(parts[parts.length - 2]);
        int h = str2int(parts[parts.length - 1]);
        return w > 0 && h > 0 ? new int[]{w, h} : null;
    }

    /**
     * 按显示尺寸取缩略图：OSS 图片处理参数，裁剪填满 w×h。
     */
    public static String newImgUrl(String url, String w, String h) {
        // A URL that already has processing parameters is returned unchanged, so the resize is
        // never added twice.
        if (TextUtils.isEmpty(url) || url.contains("x-oss-process")) {
            return url;
        }
        // The resize parameter is added with "&" when the URL already has a query string and with
        // "?" otherwise.
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,m_fill,w_" + w + ",h_" + h;
    }

    /**
     * 拉黑（type "1"）或取消拉黑（type "2"）。
     */
    public static void deFriend(String uid, String type, Callback callback) {
        // The request runs asynchronously and its result goes to callback.
        RetrofitManager.getInstance().createReq().setMemberBlack(uid, type).enqueue(callback);
    }
}
