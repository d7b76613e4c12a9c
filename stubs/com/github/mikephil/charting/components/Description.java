package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Description (v3, JitPack only): the text a chart draws in its
 * bottom right corner; v2's Chart.setDescription(String) sets the same text.
 */
public class Description extends ComponentBase {
    private String text = "";

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public String getText() {
        return text;
    }
}
