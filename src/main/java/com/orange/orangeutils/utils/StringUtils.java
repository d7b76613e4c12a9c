/*
 * String helpers: an MD5 hex digest, a null-to-empty conversion, trimming one trailing separator,
 * and a random UUID string.
 */
package com.orange.orangeutils.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * 字符串工具：MD5、空值转空串、去掉结尾分隔符。
 */
public class StringUtils {

    /**
     * 32 位小写十六进制 MD5；null 按空串处理。
     */
    public static String getMD5(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Hashing the UTF-8 bytes gives the same digest on any device, whatever its default
            // charset.
            byte[] bytes = md.digest(getStr(s).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff turns the signed byte into 0 to 255, so a byte of -1 prints as "ff" and
                // not as "ffffffff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // MD5 and UTF-8 are required on every Java platform, so this path is not expected to
            // run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 从不返回 null：null 变成 ""，其他对象取 toString()。
     */
    public static String getStr(Object o) {
        return o == null ? "" : o.toString();
    }

    /**
     * 去掉结尾的 tail（只去一次），例如 "1|2|" 去掉 "|" 得到 "1|2"。
     */
    public static String removeTailString(String s, String tail) {
        if (s == null || tail == null || tail.isEmpty() || !s.endsWith(tail)) {
            return getStr(s);
        }
        // Only one copy of tail is removed: "a||" with "|" gives "a|".
        return s.substring(0, s.length() - tail.length());
    }

    /**
     * 36 位的随机 UUID 字符串。
     */
    public static String get36UUID() {
        return UUID.randomUUID().toString();
    }
}
