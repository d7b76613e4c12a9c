package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for AlertView (com.bigkoo, not served by a registry): an alert (centred) or action
 * sheet (at the bottom) with a title, a message, views added with addExtView and one button per
 * destructive and other text, then the cancel button. A tap reports the button's position
 * (destructive buttons first, then the others; CANCELPOSITION for cancel) and closes the alert.
 */
public class AlertView {
    public static final int CANCELPOSITION = -1;

    public enum Style {
        ActionSheet, Alert
    }

    private final Dialog dialog;
    private final LinearLayout content;
    private final LinearLayout extViews;
    private final OnItemClickListener onItemClickListener;
    private OnDismissListener onDismissListener;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        addText(title, 17, Color.BLACK, null);
        addText(msg, 15, Color.DKGRAY, null);
        extViews = new LinearLayout(context);
        extViews.setOrientation(LinearLayout.VERTICAL);
        content.addView(extViews);
        int position = 0;
        for (String[] texts : new String[][]{destructive, others}) {
            if (texts != null) {
                for (String text : texts) {
                    addButton(text, position++, texts == destructive ? Color.RED : Color.BLUE);
                }
            }
        }
        if (!TextUtils.isEmpty(cancel)) {
            addButton(cancel, CANCELPOSITION, Color.GRAY);
        }
        dialog.setContentView(content);
        dialog.getWindow().setGravity(style == Style.ActionSheet ? Gravity.BOTTOM : Gravity.CENTER);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(AlertView.this);
                }
            }
        });
    }

    private TextView addText(String text, int size, int color, View.OnClickListener click) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        TextView view = new TextView(content.getContext());
        view.setText(text);
        view.setTextSize(size);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * content.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(click);
        content.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private void addButton(String text, final int position, int color) {
        addText(text, 16, color, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
                dismiss();
            }
        });
    }

    public AlertView addExtView(View view) {
        extViews.addView(view);
        return this;
    }

    public AlertView setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
