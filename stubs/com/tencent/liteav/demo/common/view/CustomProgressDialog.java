package com.tencent.liteav.demo.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the Tencent LiteAV demo's loading dialog (demo source, not a published artifact):
 * a dialog with a spinner and an optional message.
 */
public class CustomProgressDialog {
    private Dialog dialog;

    public void createLoadingDialog(Context context, String msg) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(context));
        if (msg != null && !msg.isEmpty()) {
            TextView text = new TextView(context);
            text.setText(msg);
            layout.addView(text);
        }
        dialog = new Dialog(context);
        dialog.setContentView(layout);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
