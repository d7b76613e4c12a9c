package com.tencent.rtmp;

/**
 * Stand-in for the Tencent LiteAV player's settings (its SDK needs native code that can't run
 * here): the defaults, nothing to set.
 */
public class TXLivePlayConfig {
}
