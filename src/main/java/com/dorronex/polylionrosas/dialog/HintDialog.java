/*
 * Shows a modal message with up to two clickable text buttons, built in onCreate from the values
 * the constructor stores. onCreate inflates the layout at four fifths of the screen width taken
 * from GlobalInit. It then fills in the message and hides each part that has nothing to show.
 */
package com.dorronex.polylionrosas.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorronex.polylionrosas.R;
import com.dorronex.polylionrosas.util.GlobalInit;

public class HintDialog extends Dialog{


    private Context mContext;
    private String mMsg;
    private View.OnClickListener mLeftListener,mRightListener;
    private TextView msg_tv,left_tv,right_tv;

    public HintDialog(Context context,String msg , View.OnClickListener l,View.OnClickListener r ) {
        // Views don't exist until onCreate runs, so the stored message and listeners are only
        // applied there.
        super(context, R.style.MyDialogTheme);
        mContext=context;
        mMsg=msg;
        mLeftListener=l;
        mRightListener=r;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int sWidth = GlobalInit.getInstance().screenWidth;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.dialog_hint,
                null);
        // Integer math rounds down: on a screen 1080 pixels wide, 1080*4/5 gives 864 pixels, and
        // the height follows the content.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(sWidth*4/5, ViewGroup.LayoutParams.WRAP_CONTENT);

        setContentView(layout,params);
        // findViewById only finds these views after setContentView, so these lookups must stay
        // below it.
        msg_tv=(TextView)findViewById(R.id.tv_msg);
        left_tv=(TextView)findViewById(R.id.tv_left);
        right_tv=(TextView)findViewById(R.id.tv_right);

        msg_tv.setText(mMsg);

        // msg must not be null, since equals is called on it; an empty message hides the text and
        // leaves only the buttons.
        if(mMsg.equals("")){
            msg_tv.setVisibility(View.GONE);
        }

        // A null listener hides its button, so passing only one listener gives a one-button
        // dialog.
        if(mLeftListener==null){
            left_tv.setVisibility(View.GONE);
        }else{
            left_tv.setOnClickListener(mLeftListener);
        }

        if(mRightListener==null){
            right_tv.setVisibility(View.GONE);
        }else{
            right_tv.setOnClickListener(mRightListener);
        }


    }
}
