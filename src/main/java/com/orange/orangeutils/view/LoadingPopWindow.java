/*
 * Creates a popup holding the loading layout and sized to its content. It doesn't take focus, but
 * it accepts touches and isn't dismissed by touching outside.
 */
package com.orange.orangeutils.view;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.orange.orangeutils.R;

public class LoadingPopWindow extends PopupWindow {

    private Context mContext;
    private View view;


    public LoadingPopWindow(Context mContext, View view) {
        super(mContext);
        this.mContext = mContext;
        this.view = view;
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.item_popupwindow_loading,null));
        // The ActionBar.LayoutParams constant is the inherited WRAP_CONTENT of
        // ViewGroup.LayoutParams, so both dimensions follow the content.
        this.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        this.setWidth(ActionBar.LayoutParams.WRAP_CONTENT);
        this.setFocusable(false);
        this.setTouchable(true);
        this.setOutsideTouchable(false);
        // An empty ColorDrawable gives the window a transparent background.
        this.setBackgroundDrawable(new ColorDrawable());
    }

    public void showAtLocation(){

    }

}
