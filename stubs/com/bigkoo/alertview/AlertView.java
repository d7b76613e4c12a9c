package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for AlertView (com.bigkoo:alertview): a dialog (Alert, centred) or a sheet (ActionSheet,
 * at the bottom) with a title, a message, an optional extra view and one button per label. The
 * destructive labels come first, then the others, numbered from 0; the cancel button reports
 * CANCELPOSITION. A tap calls onItemClick, then closes the dialog, then calls the dismiss listener.
 */
public class AlertView {
    public static final int CANCELPOSITION = -1;

    public enum Style {
        ActionSheet, Alert
    }

    private final Dialog dialog;
    private final LinearLayout content;
    private final LinearLayout extViews;
    private OnDismissListener onDismissListener;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        // The library's AlertView is not a Dialog. It adds its own view to the activity's content
        // view and animates it in and out. Here a plain Dialog holds the view.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        addText(context, title, 18, Color.BLACK, null);
        addText(context, msg, 15, Color.DKGRAY, null);
        extViews = new LinearLayout(context);
        extViews.setOrientation(LinearLayout.VERTICAL);
        content.addView(extViews);
        List<String> labels = new ArrayList<>();
        if (destructive != null) {
            labels.addAll(Arrays.asList(destructive));
        }
        if (others != null) {
            labels.addAll(Arrays.asList(others));
        }
        // The buttons here are always stacked in one column, while the library lays out an Alert
        // with at most two buttons side by side.
        for (int i = 0; i < labels.size(); i++) {
            // Only the first destructive label is red here, while the library colours every
            // destructive label.
            addButton(context, labels.get(i), i == 0 && destructive != null && destructive.length > 0 ? Color.RED : Color.BLUE,
                    i, onItemClickListener);
        }
        if (cancel != null) {
            addButton(context, cancel, Color.GRAY, CANCELPOSITION, onItemClickListener);
        }
        dialog.setContentView(content);
        dialog.setOnDismissListener(d -> {
            if (onDismissListener != null) {
                onDismissListener.onDismiss(this);
            }
        });
        if (style == Style.ActionSheet && dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    private void addText(Context context, String text, int sp, int color, View.OnClickListener onClick) {
        if (text == null) {
            return;
        }
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        if (onClick != null) {
            view.setOnClickListener(onClick);
        }
        content.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void addButton(Context context, String label, int color, int position, OnItemClickListener listener) {
        addText(context, label, 16, color, v -> {
            if (listener != null) {
                listener.onItemClick(this, position);
            }
            dialog.dismiss();
        });
    }

    public AlertView addExtView(View view) {
        extViews.addView(view);
        return this;
    }

    public AlertView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public void show() {
        dialog.show();
    }

    /** Collects the same settings as the constructor. */
    public static class Builder {
        private Context context;
        private Style style = Style.Alert;
        private String title;
        private String message;
        private String cancel;
        private String[] destructive;
        private String[] others;
        private OnItemClickListener onItemClickListener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setStyle(Style style) {
            this.style = style;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelText(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setDestructive(String... destructive) {
            this.destructive = destructive;
            return this;
        }

        public Builder setOthers(String[] others) {
            this.others = others;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            return this;
        }

        public AlertView build() {
            return new AlertView(title, message, cancel, destructive, others, context, style, onItemClickListener);
        }
    }
}
