package com.leaking.slideswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Placeholder (see pending/README.md) for the SlideSwitch stand-in. */
public class SlideSwitch extends View {
    public interface SlideListener {
        void open();

        void close();
    }

    private boolean state;

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public void setSlideable(boolean slideable) {
    }

    public void setSlideListener(SlideListener listener) {
    }
}
