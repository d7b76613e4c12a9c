package com.orange.orangeutils.view.dialog;

/**
 * 每各dialog点击事件接口
 */
public interface DialogEvent {
    void positiveBtnClick(String content);// 确认

    void negativeBtnClick();// 取消、关闭

    /**
     * This is called after every close, including after either button.
     */
    void dismiss(); // 关闭后
}
