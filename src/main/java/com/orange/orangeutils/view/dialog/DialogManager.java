/*
 * Keeps one shared manager that owns at most one MyDialogView at a time. Each showDialog call
 * first closes the current dialog, then builds a new one for the key and opens it with the
 * permission layout for keys 0 and 1 or with the text-input layout for keys 2 and 3.
 */
package com.orange.orangeutils.view.dialog;

import android.content.Context;

import com.orange.orangeutils.utils.LogUtils;

/**
 * UI弹窗管理
 */

public class DialogManager {
    /**
     * 调Dialog的key
     */
    public static final int
            SHOW_PHONE_STATE_PERMISSION = 0,
            SHOW_AUDIO_PERMISSION = 1,
            SHOW_RENAME = 2,
            SHOW_COMMON_USER = 3 // 添加常用语
            ;

    // 核心的对象实例，静态的
    private static DialogManager requestMaker = null;
    private MyDialogView dialogView = null;

    /**
     * 入口的地方，获取唯一的实例，getInstance()的方法（线程安全）
     */
    public static synchronized DialogManager getInstance() {
        // 单例实例
        if (requestMaker == null) {
            requestMaker = new DialogManager();
        }
        return requestMaker;
    }

    // 私有的构造方法
    private DialogManager() {
    }

    /**
     * 显示dialog
     */
    public void showDialog(Context context, int showkey, DialogEvent event) {
        // Passes an empty string, so the input dialogs always find a first content value.
        showDialog(context, showkey, event, "");
    }

    /**
     * 显示dialog
     */
    public void showDialog(Context context, int showKey, DialogEvent event, String... content) {
        // Closing first keeps one dialog on screen; with an unknown key nothing is shown
        // afterwards and dialogView stays null.
        disDialog();

        switch (showKey) {
            case SHOW_PHONE_STATE_PERMISSION:
            case SHOW_AUDIO_PERMISSION:
                dialogView = new MyDialogView(context, showKey, event, content);
                dialogView.showDialog1();
                break;
            case SHOW_RENAME:
            case SHOW_COMMON_USER:
                dialogView = new MyDialogView(context, showKey, event, content);
                dialogView.showDialog2();
                break;
            default:
                break;
        }
    }

    /**
     * 取消dialog
     */
    public void disDialog() {
        // If dismissing throws, the exception is only logged and dialogView keeps its old
        // reference.
        try {
            if (dialogView != null) {
                if (dialogView.isShowing()) {
                    dialogView.dismiss();
                }
            }
            dialogView = null;
        } catch (Exception e) {
            LogUtils.d("dialogvide", e.toString());
        }
    }
}
