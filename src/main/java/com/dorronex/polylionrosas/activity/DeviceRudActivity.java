/*
 * Shows the connect screen for the "R-Rud" device. onCreate inflates activity_device_rud, binds
 * the title and connect label, sets the title and passes 2002 to the inherited initViews(int).
 * Tapping the connect label calls clickConnect(2002), and the top-left area closes the page
 * through ScreenManager. Both BleActivity hooks hand back one label, so connection text and state
 * text share it.
 */
package com.dorronex.polylionrosas.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.dorronex.polylionrosas.R;
import com.dorronex.polylionrosas.base.BleActivity;
import com.dorronex.polylionrosas.util.ScreenManager;

public class DeviceRudActivity extends BleActivity {
	
	/*===================================================================================================================================*/
	/* 						    																											 */
	/* 								   																				activity_device_rud.xml   */
	/* 																										 							 */
	/*===================================================================================================================================*/
	
	
	TextView tv_title;																//设备名
	
    TextView tv_connection;															//连接设备
    
    @Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_device_rud);
    	// Binding must come first because afterViews() sets text on tv_title.
    	initViews_();
    	afterViews();
	}
	
    
	/**
	 * The underscore separates this private binder from the inherited initViews(int) called in
	 * afterViews().
	 */
	private void initViews_()
	{
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_connection = (TextView) findViewById(R.id.tv_connection);
		
		findViewById(R.id.rl_top_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				rl_top_left();
			}
		});

		findViewById(R.id.tv_connection).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tv_connection();
			}
		});
	}
	
	
	
	void afterViews() {
		
		tv_title.setText("R-Rud");												//设置设备名title
		
		// 2002 is the code that DeviceUpdateActivity's getDeviceName() maps to "R-Rud", and
		// clickConnect(2002) below uses the same code.
		initViews(2002);
	}
	
	
	/**
     * 关闭页面
     */
    void rl_top_left(){
		ScreenManager.getInstance().closeActivity(this);
	}

	/**
     * 点击连接按钮
     */
    void tv_connection(){
    	clickConnect(2002);
    }
	
    /*===================================================================================================================================*/
	/* 						    																											 */
	/* 								   																				BleActivity    			 */
	/* 																										 							 */
	/*===================================================================================================================================*/
	
	@Override
	public TextView getConnectionText()
	{
		return tv_connection;
	}
	
	
	/**
	 * Same view as getConnectionText(), so state and connection updates from BleActivity overwrite
	 * each other on one label.
	 */
	@Override
	public TextView getStateText()
	{
		return tv_connection;
	}
}
