package com.zhihu.matisse.internal.entity;

/**
 * Stand-in for Matisse (com.zhihu, not served by a registry): where a photo taken from the picker
 * would be stored (public or private, and the FileProvider authority). The camera is a device that
 * can't be had here, so the stand-in picker offers no capture and only keeps this.
 */
public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
