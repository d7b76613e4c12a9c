/*
 * Both public entry points build the same keypad through show. They differ in where the digits
 * appear, what the bottom-left key says and whether a callback gets the result. Each key tap edits
 * a StringBuilder shared by the panel's keys, redraws the display view, and closes the panel once
 * six digits are in. close removes the panel and, when a callback exists, hands it the result.
 */
package com.orange.orangeutils.view;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.utils.Utils;

/**
 * The pay password keypad: a panel of digit keys at the bottom of a screen's root layout, taking
 * the six digits of the wallet's pay password.
 */
public class PasswordView {
    public static final int LENGTH = 6;
    private static final String PANEL = "password_keypad";
    /**
     * Twelve keys form a 3 by 4 grid. The empty tenth key is replaced by the caller's close key,
     * and the last key deletes.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};

    public interface Callback {
        /** The six digits typed, or "" when the keypad was closed first. */
        void onPassword(String password);
    }

    /** Asks for the pay password (shown as dots on the keypad) and hands it to callback. */
    public static void inputPassword(BaseActivity activity, ViewGroup anchor, Callback callback) {
        TextView dots = new TextView(activity);
        dots.setGravity(Gravity.CENTER);
        dots.setTextSize(22);
        dots.setTextColor(Color.parseColor("#333333"));
        show(activity, anchor, "请输入支付密码", dots, "取消", new StringBuilder(), callback);
    }

    /** Lets the keypad type a new password into text (which masks it by its input type). */
    public static void setPasswordToTextView(BaseActivity activity, ViewGroup anchor, TextView text) {
        text.setText("");
        // There is no callback here, so the digits go straight into text without masking by this
        // class, and closing only removes the panel.
        show(activity, anchor, "请设置6位数字支付密码", text, "完成", new StringBuilder(), null);
    }

    private static void show(BaseActivity activity, ViewGroup anchor, String title, TextView shown,
                             String closeKey, StringBuilder typed, Callback callback) {
        // The panel is found by its tag, so a second call on the same anchor replaces the keypad
        // instead of stacking another one.
        View old = anchor.findViewWithTag(PANEL);
        if (old != null) {
            anchor.removeView(old);
        }
        LinearLayout panel = new LinearLayout(activity);
        panel.setTag(PANEL);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.parseColor("#F5F5F5"));
        // A clickable panel takes the taps that land between keys, so they do not reach views
        // under it.
        panel.setClickable(true);
        panel.addView(label(activity, title, Color.parseColor("#999999")));
        // A view already in a layout, as setPasswordToTextView's text normally is, stays where it
        // is. Only a view with no parent, like inputPassword's dots, is placed in the panel.
        if (shown.getParent() == null) {
            panel.addView(shown, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dp2px(activity, 48)));
        }
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            // Every third key starts a new row, so row is set at i = 0 before any button is added
            // to it.
            if (i % 3 == 0) {
                row = new LinearLayout(activity);
                panel.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dp2px(activity, 52)));
            }
            String key = KEYS[i].isEmpty() ? closeKey : KEYS[i];
            TextView button = label(activity, key, Color.parseColor("#333333"));
            button.setBackgroundColor(Color.WHITE);
            button.setOnClickListener(v -> {
                if (key.equals(closeKey)) {
                    // The cancel key reports ""; any other close key, such as the done key,
                    // reports the digits typed so far.
                    close(anchor, panel, callback, "取消".equals(closeKey) ? "" : typed.toString());
                    return;
                }
                if (key.equals("删除")) {
                    typed.setLength(Math.max(0, typed.length() - 1));
                } else if (typed.length() < LENGTH) {
                    typed.append(key);
                }
                // With a callback, each digit shows as one dot, so "123" appears as three dots;
                // without one, the digits themselves are shown.
                shown.setText(callback == null ? typed : typed.toString().replaceAll(".", "●"));
                if (typed.length() == LENGTH) {
                    close(anchor, panel, callback, typed.toString());
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.setMargins(1, 1, 1, 1);
            row.addView(button, params);
        }
        ViewGroup.LayoutParams params;
        // Only a RelativeLayout anchor gets the bottom alignment rule; other anchors place the
        // panel by their own layout rules.
        if (anchor instanceof RelativeLayout) {
            RelativeLayout.LayoutParams bottom = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params = bottom;
        } else {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        anchor.addView(panel, params);
    }

    private static TextView label(BaseActivity activity, String text, int color) {
        TextView label = new TextView(activity);
        label.setText(text);
        label.setTextColor(color);
        label.setTextSize(18);
        label.setGravity(Gravity.CENTER);
        label.setPadding(0, Utils.dp2px(activity, 8), 0, Utils.dp2px(activity, 8));
        return label;
    }

    private static void close(ViewGroup anchor, View panel, Callback callback, String password) {
        anchor.removeView(panel);
        if (callback != null) {
            callback.onPassword(password);
        }
    }
}
