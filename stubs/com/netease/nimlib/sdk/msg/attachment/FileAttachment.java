package com.netease.nimlib.sdk.msg.attachment;

import android.net.Uri;

import com.alibaba.fastjson.JSON;

import java.io.File;

/**
 * Stand-in for the NetEase IM SDK's FileAttachment. The in-process cloud "uploads" nothing: the
 * file stays where the sender had it, its url is the file's URI and a download finds it there.
 */
public class FileAttachment implements MsgAttachment {
    private final String path;
    private final String displayName;

    public FileAttachment(File file, String displayName) {
        this.path = file.getAbsolutePath();
        this.displayName = displayName;
    }

    /** The sender's local file. */
    public String getPath() {
        return path;
    }

    /** Where a download of the attachment is kept. */
    public String getPathForSave() {
        return path;
    }

    public String getUrl() {
        return Uri.fromFile(new File(path)).toString();
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String toJson(boolean send) {
        return JSON.toJSONString(this);
    }
}
