/*
 * A two-button dialog in one of two layouts, chosen by the DialogManager key held in showType. The
 * constructor picks the message through setData; the caller then runs showDialog1 for a fixed
 * permission prompt or showDialog2 for an editable text prefilled with the first string. Button
 * clicks and every close are reported to the DialogEvent, which must be non-null.
 */
package com.orange.orangeutils.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.orange.orangeutils.R;

/**
 * 自定义dialog
 */
public class MyDialogView extends Dialog implements View.OnClickListener {

    private int showType; // 显示类型
    private Context mContext;
    private String content;
    private EditText et;

    private DialogEvent dialogEvent;

    /**
     * 构造
     */
    public MyDialogView(@NonNull Context context, int showType, DialogEvent dialogEvent, String... s) {
        super(context, R.style.loading_dialog);
        this.showType = showType;
        mContext = context;
        this.dialogEvent = dialogEvent;

        setData(showType, s);
    }

    private void setData(int showType, String... s) {
        switch (showType) {
            case DialogManager.SHOW_PHONE_STATE_PERMISSION:
                content = "请在设置中开启基本信息权限，以正常使用桔色功能";
                break;
            case DialogManager.SHOW_AUDIO_PERMISSION:
                content = "请在设置中开启相机和麦克风权限，以正常使用视频通话功能";
                break;
            case DialogManager.SHOW_RENAME:
            case DialogManager.SHOW_COMMON_USER:
                // The input types need at least one string, since s[0] is read without a length
                // check.
                content = s[0];
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void showDialog1() {
        // 显示权限提示弹窗，2个按钮
        setContentView(R.layout.dialog_layout_permission);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.to_set).setOnClickListener(this);
        ((TextView) findViewById(R.id.permission_content)).setText(content);
        // Back presses and outside taps cannot close the permission prompt, so the user has to
        // choose a button.
        setCancelable(false);

        showDialog();
    }

    public void showDialog2() {
        setContentView(R.layout.dialog_layout_rename);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.to_set).setOnClickListener(this);
        et = findViewById(R.id.et_remarks);
        if (showType == DialogManager.SHOW_COMMON_USER) {
            ((TextView) findViewById(R.id.dialog_txt)).setText("添加常用语");
            et.setHint("输入常用语");
        }
        et.setText(content);
        // Puts the cursor after the prefilled text, e.g. a length of 4 places it at position 4.
        et.setSelection(content.length());
        setCancelable(true);

        showDialog();
    }

    private void showDialog() {
        // Closing an already showing dialog here also fires dialogEvent.dismiss before the dialog
        // reappears.
        if (isShowing()) {
            dismiss();
        }
        show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.to_set) {
            String content = "";
            // Permission dialogs report an empty string; only the input types have an et to read.
            if (showType == DialogManager.SHOW_RENAME || showType == DialogManager.SHOW_COMMON_USER) {
                content = et.getText().toString();
            }
            dialogEvent.positiveBtnClick(content);
            dismiss();

        } else if (id == R.id.cancel) {
            dialogEvent.negativeBtnClick();
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // et is set only by showDialog2, so the keyboard is hidden only for input dialogs.
        if (et != null) {
            hideKeyboard(et);
        }
        super.dismiss();
        // Fires on every close, including button clicks and DialogManager.disDialog, after the
        // window is gone.
        dialogEvent.dismiss();
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(View view) {
        Context context = view.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
