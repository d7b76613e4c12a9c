package com.netease.nimlib.sdk.msg.attachment;

import java.io.File;

/** Stand-in for the NetEase IM SDK's ImageAttachment: a file with the image's size. */
public class ImageAttachment extends FileAttachment {
    private final int width;
    private final int height;

    public ImageAttachment(File file, String displayName, int width, int height) {
        super(file, displayName);
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
