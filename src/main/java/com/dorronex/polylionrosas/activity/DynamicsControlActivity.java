/*
 * Lets the user set vibration strength by touch. A TouchPaintView placed in layout_2 reports a
 * strength value, which is saved under "vibration_dynamics" and sent to the device through
 * DeviceTools. Writes happen at most once per 100 ms, and the last value of a burst goes out after
 * a delay through sendDynamics. The view starts from the saved value, or 100 if none is saved.
 * Leaving by the top-left button or the back key calls closeVibration() before the page closes.
 */
package com.dorronex.polylionrosas.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorronex.polylionrosas.R;
import com.dorronex.polylionrosas.base.BaseActivity;
import com.dorronex.polylionrosas.ui.TouchPaintView;
import com.dorronex.polylionrosas.util.DeviceTools;
import com.dorronex.polylionrosas.util.L;
import com.dorronex.polylionrosas.util.PreferencesUtils;
import com.dorronex.polylionrosas.util.ScreenManager;

public class DynamicsControlActivity extends BaseActivity
{
	
	/*===================================================================================================================================*/
	/* 						    																											 */
	/* 								   																				activity_dynamics_control.xml */
	/* 																										 							 */
	/*===================================================================================================================================*/

	TextView tv_title;																//title
	
	/**
	 * Hosts the paint view and is also the view that sendDynamics is posted to and removed from.
	 */
	RelativeLayout layout_2;
	
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_dynamics_control);
    	initViews();
    	afterViews();
	}
	
    private void initViews()
    {
    	tv_title = (TextView) findViewById(R.id.tv_title);
    	layout_2 = (RelativeLayout) findViewById(R.id.layout);
    	
    	findViewById(R.id.rl_top_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				rl_top_left();
			}
		});
    }

    
	
	void afterViews()
	{
		tv_title.setText("强弱控制");
		
		// Created in code and added to layout_2 below, after its callback is attached.
		TouchPaintView mTouchPaintView = new TouchPaintView(mContext);
		mTouchPaintView.setSelectDynamicsCallBack(new TouchPaintView.SelectDynamicsCallBack()
		{
			@Override
			public void dynamics(int dynamics)
			{
				L.e("dynamics------" + dynamics);
				
				// The callback can fire on every touch movement, so writes are limited to one per
				// 100 ms. With events at t, t+50 and t+120 ms, the values at t and t+120 are
				// stored and sent; a last event inside the window is sent 100 ms after it.
				long timeNow = System.currentTimeMillis();
				// Kept in a field so the delayed send uses the newest value, not the one current
				// when it was posted.
				mDynamics = dynamics;
				// Cancels any pending delayed send, so each event either writes now or re-queues
				// and at most one send is waiting.
				layout_2.removeCallbacks(sendDynamics);
				
				// 限制发送频率，间隔超过100毫秒才写入
				if((timeNow - nowTime) > 100)
				{
					// nowTime starts at 0, so the first event always passes the check and is
					// written at once.
					nowTime = timeNow;
					
					PreferencesUtils.putInt(mContext, "vibration_dynamics", dynamics);
					
					DeviceTools.getInstance(getApplicationContext()).setVibrationDynamics(dynamics);
				}
				else
				{
					// Example: after a write at t, an event at t+50 queues a send for t+150;
					// another at t+80 cancels it and queues one for t+180.
					layout_2.postDelayed(sendDynamics, 100);
				}
			}
		});
		
		layout_2.addView(mTouchPaintView);
		// Default 100 applies when nothing has been saved yet.
		mTouchPaintView.setDynamics(PreferencesUtils.getInt(mContext, "vibration_dynamics", 100));
	}
	
	 protected void onDestroy() 
	 {
	    	super.onDestroy();
	 }
	    
	
	 @Override
	 public void onBackPressed()
	 {
		 // Back key takes the same path as the top-left button, so vibration is closed either way
		 // out.
		 rl_top_left();
	 }
	 
	/*===================================================================================================================================*/
	/* 						    																											 */
	/* 								   																				事件监听                  */
	/* 																										 							 */
	/*===================================================================================================================================*/
	 
    /**
     * 关闭页面
     */
	void rl_top_left(){
	    	
	    DeviceTools.getInstance(getApplicationContext()).closeVibration();
	    	
    	ScreenManager.getInstance().closeActivity(this);
    }
	
	
	/**
	 * Time in ms of the last write, from either the callback or sendDynamics.
	 */
	private long nowTime;
	
	private int mDynamics;
	
	/**
	 * The delayed send of the last value; none once the page is closing.
	 */
	private final Runnable sendDynamics = new Runnable()
	{
		@Override
		public void run()
		{
			if (isFinishing())
				return;
			// Counts as a write, so an event within 100 ms after it is deferred again.
			nowTime = System.currentTimeMillis();
			PreferencesUtils.putInt(mContext, "vibration_dynamics", mDynamics);
			DeviceTools.getInstance(getApplicationContext()).setVibrationDynamics(mDynamics);
		}
	};
}
