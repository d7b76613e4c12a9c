package com.netease.nim.avchatkit.floatview;

/** A floating window's view. */
public interface IFloatView {
    void setFloatViewListener(FloatViewListener listener);
}
