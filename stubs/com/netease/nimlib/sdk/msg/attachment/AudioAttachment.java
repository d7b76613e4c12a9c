package com.netease.nimlib.sdk.msg.attachment;

import java.io.File;

/** Stand-in for the NetEase IM SDK's AudioAttachment: a recorded file and its length in ms. */
public class AudioAttachment extends FileAttachment {
    private final long duration;

    public AudioAttachment(File file, long duration) {
        super(file, file.getName());
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }
}
