/*
 * Keeps int-keyed child panels inside a vertical LinearLayout and shows at most one of them,
 * sizing itself to funcHeight when shown and to zero when hidden. addFuncView registers panels as
 * hidden. selectFunc or toggleFunc makes one visible, and hide() clears the selection. Both paths
 * end in setVisibility(boolean), which notifies every registered LayoutVisibilityListener.
 * currentFuncKey records the shown panel, with noFuncKey meaning none, and the FuncChangeListener
 * hears each selection. toggleFunc also opens or closes the soft keyboard through KeyboardUtils
 * and casts the Context to Activity, so the panel must live in an Activity.
 */
package com.dortator.orange.util;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Panel holding function views by key; at most one of them is shown at a time.
 */
public class FuncLayout extends LinearLayout {

    /**
     * Sentinel for "no panel shown". currentFuncKey starts at this value, so isHidden() is true
     * until a panel is selected, and a panel registered under Integer.MIN_VALUE would also read as
     * hidden.
     */
    public final int noFuncKey = Integer.MIN_VALUE;
    private final SparseArray<View> funcViews = new SparseArray<View>();

    private int currentFuncKey = Integer.MIN_VALUE;
    /**
     * Height in pixels applied when the panel opens. It stays 0 until setFuncHeight is called, so
     * showing a panel before then gives a zero-height layout.
     */
    protected int funcHeight = 0;
    private FuncChangeListener funcChangeListener;
    private List<LayoutVisibilityListener> visibilityListeners;

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }


    /**
     * Select Func.
     *
     * @param funcKey The key to select
     */
    public void selectFunc(int funcKey) {
        // Unknown keys are ignored, with no change to visibility, currentFuncKey or listeners.
        if (funcViews.get(funcKey) == null) {
            return;
        }

        for (int i = 0; i < funcViews.size(); i++) {
            int key = funcViews.keyAt(i);
            if (key == funcKey) {
                funcViews.get(key).setVisibility(View.VISIBLE);
            } else {
                funcViews.get(key).setVisibility(View.GONE);
            }
        }

        currentFuncKey = funcKey;
        // Reselecting the key already shown still runs this, so visibility listeners and the
        // change listener are notified again.
        setVisibility(true);
        if (funcChangeListener != null)
            funcChangeListener.onFuncChange(currentFuncKey);
    }

    /**
     * Add a Func from Views
     *
     * @param key
     * @param contentView
     */
    public void addFuncView(int key, View contentView) {
        // A key already present keeps its first view; the new view is neither stored nor added as
        // a child.
        if (funcViews.get(key) == null) {
            funcViews.put(key, contentView);
            addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            contentView.setVisibility(GONE);
        }
    }

    /**
     * toggle Show a func and handle the keyboard status
     *
     * @param key
     */
    public void toggleFunc(int key, boolean isKeyboardShowing, EditText editText) {
        // Same panel pressed again: only the keyboard is toggled and the panel stays selected.
        if (getCurrentFuncKey() == key) {//点击的是当前键盘类型
            if (isKeyboardShowing) {//打开键盘
                // In a full-screen activity the keyboard is closed through the EditText's view;
                // otherwise it is hidden through the Context.
                if (KeyboardUtils.isFullScreen((Activity) getContext())) {
                    KeyboardUtils.closeSoftKeyboard((View) editText);
                } else {
                    KeyboardUtils.hideSoftKeyboard(getContext());
                }
            } else {//关闭键盘
                KeyboardUtils.openSoftKeyboard(editText);
            }
        } else {//类型不同
            if (isKeyboardShowing) {//打开键盘
                if (KeyboardUtils.isFullScreen((Activity) getContext())) {
                    KeyboardUtils.closeSoftKeyboard((View) editText);
                } else {
                    KeyboardUtils.hideSoftKeyboard(getContext());
                }
            }
            selectFunc(key);

        }
    }

    public void addVisibilityListener(LayoutVisibilityListener layoutVisibilityListener) {
        if (visibilityListeners == null) {
            visibilityListeners = new ArrayList<LayoutVisibilityListener>();
        }
        visibilityListeners.add(layoutVisibilityListener);
    }

    public void setFuncHeight(int height) {
        funcHeight = height;
    }

    public boolean isHidden() {
        return currentFuncKey == noFuncKey;
    }

    public int getCurrentFuncKey() {
        return currentFuncKey;
    }

    public void setOnFuncChangeListener(FuncChangeListener funcChangeListener) {
        this.funcChangeListener = funcChangeListener;
    }

    public void hide() {
        for (int i = 0; i < funcViews.size(); i++) {
            int key = funcViews.keyAt(i);
            funcViews.get(key).setVisibility(View.GONE);
        }
        currentFuncKey = noFuncKey;
        setVisibility(false);
    }

    public void setVisibility(boolean visible) {
        // Needs LinearLayout params from the parent; the height change below takes effect only
        // through the setLayoutParams call at the end.
        LayoutParams params = (LayoutParams) getLayoutParams();
        if (visible) {
            setVisibility(View.VISIBLE);
            params.height = funcHeight;
            if (visibilityListeners != null) {
                for (LayoutVisibilityListener layoutVisibilityListener : visibilityListeners) {
                    layoutVisibilityListener.onFuncShow(funcHeight);
                }
            }
        } else {
            setVisibility(View.GONE);
            params.height = 0;
            if (visibilityListeners != null) {
                for (LayoutVisibilityListener layoutVisibilityListener : visibilityListeners) {
                    layoutVisibilityListener.onFuncClose();
                }
            }
        }
        setLayoutParams(params);
    }
}
