package com.tencent.liteav.demo;

/**
 * Stand-in for the Tencent LiteAV demo's recording result (demo source, not a published
 * artifact), posted on EventBus when a recording is done: where the video (source type, path,
 * cover picture, length in ms, resolution) is.
 */
public class VideoRecordResultModel {
    private final int type;
    private final String path;
    private final String coverpath;
    private final long duration;
    private final int resolution;

    public VideoRecordResultModel(int type, String path, String coverpath, long duration, int resolution) {
        this.type = type;
        this.path = path;
        this.coverpath = coverpath;
        this.duration = duration;
        this.resolution = resolution;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public String getCoverpath() {
        return coverpath;
    }

    public long getDuration() {
        return duration;
    }

    public int getResolution() {
        return resolution;
    }
}
