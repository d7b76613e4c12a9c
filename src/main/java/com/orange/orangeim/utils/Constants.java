/*
 * Holds shared static values: storage folder names, video cover size, a video storage path and
 * paired request/result int codes.
 */
package com.orange.orangeim.utils;

import android.os.Environment;

import java.io.File;

/**
 * 常量信息
 *
 */
public class Constants {

    /**
     * Not final, so it stays null until code assigns it at runtime.
     */
    public static String IMEI;
    public final static String RECORD_DIR = "record/";      //聊天语音文件夹
    public final static String ROOT_PATH = "wxr/";          //根文件夹

    public final static int COVER_WIDTH = 320;              //视频截图的宽度
    public final static int COVER_HEIGHT = 180;             //视频截图的高度
    /**
     * Resolved once, when the class first loads.
     */
    public final static String VIDEO_PATH = Environment.getExternalStorageDirectory().getPath()+ File.separator+"video";  //视频存储的路径

    public static final int CHATROOM_REQUEST = 10001;
    public static final int CHATROOM_RESULT = 10002;

    public static final int REMARK_REQUEST = 10003;
    public static final int REMARK_RESULT = 10004;

    public static final int NOTIFICATIONMANAGER = 10005;

}
