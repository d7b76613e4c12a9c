package com.dortator.librarybbs.videoupload;

/**
 * Stand-in for the Tencent UGC demo's upload types (demo source, not a published artifact): what
 * to upload, what came of it, and the listener that hears it.
 */
public class TXUGCPublishTypeDef {

    public interface ITXVideoPublishListener {
        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }

    /** retCode 0 and the uploaded video's id and links, or an error code and descMsg. */
    public static final class TXPublishResult {
        public int retCode;
        public String descMsg;
        public String videoId;
        public String videoURL;
        public String coverURL;
    }

    /** The upload signature the app's backend gave, the video and cover files, and https or not. */
    public static final class TXPublishParam {
        public String signature;
        public String videoPath;
        public String coverPath;
        public boolean enableHttps;
    }
}
