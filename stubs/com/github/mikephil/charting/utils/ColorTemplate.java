package com.github.mikephil.charting.utils;

import android.graphics.Color;

/**
 * Stand-in for MPAndroidChart's ColorTemplate (JitPack only): colour sets for data sets.
 * JIXIAO_COLORS is the app's own set for its target rings: the part done in the app's theme
 * orange, the part still to do in a light grey track.
 */
public class ColorTemplate {

    public static final int[] MATERIAL_COLORS = {
            Color.rgb(0x2e, 0xcc, 0x71), Color.rgb(0xf1, 0xc4, 0x0f),
            Color.rgb(0xe7, 0x4c, 0x3c), Color.rgb(0x34, 0x98, 0xdb)
    };

    public static final int[] JIXIAO_COLORS = {
            Color.rgb(0xfc, 0x8a, 0x49), Color.rgb(0xee, 0xee, 0xee)
    };
}
