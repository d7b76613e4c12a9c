/*
 * Contract for an audio clip that a player can time, locate and compare with another clip.
 */
package com.orange.orangeim.audio;

public abstract interface Playable {
    /**
     * 获取音频播放时长
     */
    public abstract long getDuration();

    /**
     * 获取音频播放路径
     */
    public abstract String getPath();

    /**
     * 判断是否是同一条语音
     */
    public abstract boolean isAudioEqual(Playable playable);
}
