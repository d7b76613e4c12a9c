/*
 * Captures screen metrics from an Activity once and creates the app's folders on external storage,
 * keeping both in a static instance. The same instance carries x, y and z sample lists and a
 * BraceletBean list, which callers pass to one another by reference.
 */
package com.dorronex.polylionrosas.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.dorronex.polylionrosas.bean.BraceletBean;

import java.io.File;
import java.util.ArrayList;

public class GlobalInit {

    public final int mStatusBarHeight;
    public final int screenWidth;
    public final int screenHeight;
    public final float screenDensity;
    public final float scaledDensity;
    private final String projectPath;
    private final String filePath;

    private static GlobalInit instance;
    private ArrayList<Double> xList;
    private ArrayList<Double> yList;
    private ArrayList<Double> zList;
    private ArrayList<BraceletBean> mXRecordInfos;

    /**
     * Replaces any existing instance on each call; getInstance returns null until this has run.
     */
    public static void initialize(Activity activity){
        instance = new GlobalInit(activity);
    }

    public static GlobalInit getInstance() {
        return instance;
    }

    private GlobalInit(Activity activity){
        Rect outRect = new Rect();
        // The top of the window's visible frame is taken as the status bar height.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        mStatusBarHeight = outRect.top;

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        screenDensity = dm.density;
        scaledDensity = dm.scaledDensity;

        // The root folder under external storage ends in a separator, so names can be appended to
        // it directly.
        projectPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + "polylion" + File.separator;

        File projectFile = new File(projectPath);
        // mkdir creates only one level, so the root must exist before the file folder inside it is
        // made.
        if (!projectFile.exists())
            projectFile.mkdir();

        filePath = projectPath + "file" + File.separator;
        File dir = new File(filePath);
        if (!dir.exists())
            dir.mkdir();

    }


    /**
     * Stores the caller's list itself, not a copy, so later changes made by the caller show
     * through the getters.
     */
    public void setXList(ArrayList<Double> mXList) {
        this.xList = mXList;
    }
    public void setYList(ArrayList<Double> yList) {
        this.yList = yList;
    }
    public void setZList(ArrayList<Double> zList) {
        this.zList = zList;
    }

    public void setBraceletRecordInfoList(ArrayList<BraceletBean> mXRecordInfos) {
        this.mXRecordInfos = mXRecordInfos;
    }




    public ArrayList<Double> getXList() {
        return xList;
    }
    public ArrayList<Double> getYList() {
        return yList;
    }
    public ArrayList<Double> getZList() {
        return zList;
    }

    public ArrayList<BraceletBean> getBraceletRecordInfoList() {
        return mXRecordInfos;
    }

    public String getProjectPath() {
        return projectPath;
    }

    public String getFilePath() {
        return filePath;
    }
}
