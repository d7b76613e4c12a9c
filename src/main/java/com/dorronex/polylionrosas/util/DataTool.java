package com.dorronex.polylionrosas.util;

/**
 * Turns the device's notification bytes into the text forms the receivers compare and parse.
 */
public class DataTool {

    /** Two hex digits a byte, joined by commas: {4, 3, 0x1a} gives "04,03,1a". */
    public static String bytes2hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * One field a byte, as the byte's signed value in 16 bits, joined by commas: 5 gives "5" and
     * -20 gives "ffec", so the motion screen reads it back as a signed short.
     */
    public static String bytes2signedHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(Integer.toHexString(b & 0xffff));
        }
        return sb.toString();
    }

    public static int byte2Int(byte b) {
        return b & 0xff;
    }

    /** The three hex bytes high to low as one hex number: "01","02","0a" gives "01020a". */
    public static String twohexString2hexString(String high, String middle, String low) {
        return high + middle + low;
    }
}
