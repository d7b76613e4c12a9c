package com.netease.nimlib.sdk.msg.attachment;

import java.io.File;

/**
 * Stand-in for the NetEase IM SDK's VideoAttachment. Its thumbnail is the video file's own path
 * (image loaders take a frame of it).
 */
public class VideoAttachment extends FileAttachment {
    public VideoAttachment(File file, String displayName) {
        super(file, displayName);
    }

    public String getThumbUrl() {
        return getPath();
    }
}
