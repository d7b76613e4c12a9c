package com.netease.nim.avchatkit.floatview;

/** Told what the user does with a floating window. */
public interface FloatViewListener {
    void onClose();

    void onClick();

    void onMoved();

    void onDragged();
}
