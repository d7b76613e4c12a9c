/*
 * Runs a firmware update screen: it checks for a connected BLE device, asks a server for a newer
 * firmware version, downloads the package and then prompts to install it. Every screen change goes
 * through mHandler, and most of its message codes also set updateState. The single operate button
 * reads updateState to choose its next step, so the flow goes connect, then check, then download,
 * then install prompt. mHandler treats 10000000 as the version-check reply and 10000001 as its
 * failure, and DownFileAsyncTask reports completion through a callback that posts DOWNLOAD_OVER.
 */
package com.dorronex.polylionrosas.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorronex.polylionrosas.R;
import com.dorronex.polylionrosas.base.BaseActivity;
import com.dorronex.polylionrosas.ble.BleManager;
import com.dorronex.polylionrosas.dialog.HintDialog;
import com.dorronex.polylionrosas.net.UpdateDeviceThread;
import com.dorronex.polylionrosas.util.DeviceTools;
import com.dorronex.polylionrosas.util.DownFileAsyncTask;
import com.dorronex.polylionrosas.util.GlobalInit;
import com.dorronex.polylionrosas.util.ScreenManager;
import com.dorronex.polylionrosas.util.Tools;

import java.util.ArrayList;

import okhttp3.FormBody;

public class DeviceUpdateActivity extends BaseActivity
{
	
	/*===================================================================================================================================*/
	/* 						    																											 */
	/* 								   																				activity_device_update.xml */
	/* 																										 							 */
	/*===================================================================================================================================*/

	TextView tv_title;																//title
	/**
	 * Single action button whose label and action follow updateState; see tv_operate().
	 */
	TextView tv_operate;
	
	RelativeLayout rl_top;															//title 布局
	
	ImageView img_device;															//设备图片
	ImageView img_connecting;														//正在连接与搜索中显示的图片
	
	TextView tv_no_device;															//没有设备连接
	
	TextView tv_ble_device;															//设备图标
	TextView tv_name;																//设备名称
	TextView tv_version;															//设备当前版本号信息
	
	LinearLayout ll_device_info;													//设备信息
	
	TextView tv_findnew;															//新版本检测结果提示
	TextView tv_version_new;														//设备最新版本信息
	TextView tv_volume;																//数据包大小
	TextView tv_date;																//数据包更新日期
	
	ProgressBar mProgressBar;														//下载数据包进度条
	TextView tv_progress;															//下载数据进度百分比
	
	
	private HintDialog dialog;														//下载完成后，安装到设备对话框
	
	/**
	 * Loaded once in afterViews() and reused for the spinner each time a version check starts.
	 */
	private Animation rotateAnim;
	
	//控制
	private static final int NO_CONNECT = 100;
	/**
	 * Message codes for mHandler that double as updateState values; 1031 for NOTFINDNEWVERSION
	 * stays distinct from every other code here.
	 */
	private static final int CONNECTED = 101;
	private static final int DETECTIONNING = 102;
	private static final int FINDNEWVERSION = 103;
	private static final int NOTFINDNEWVERSION = 1031;
	private static final int DOWNLOADING = 104;
	private static final int DOWNLOAD_OVER = 105;
	private static final int INSTALLING = 106;
	private static final int INSTALLED = 107;
	
	/**
	 * Starts at 0, which matches no case in tv_operate(), so taps do nothing until mHandler
	 * handles NO_CONNECT or CONNECTED.
	 */
	private int updateState;
	
	/**
	 * Set from the version-check reply; mDownUrl is the URL downFile() uses, and mSavePath comes
	 * from the download callback.
	 */
	private String mDeviceNewVersion;
	private String mDownUrl;
	private String mSavePath;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_device_update);
    	// Must run before afterViews(), which uses the bound title, top bar and spinner views.
    	initViews();
    	afterViews();
	}
	
    private void initViews()
    {
    	tv_title = (TextView) findViewById(R.id.tv_title);
    	tv_operate = (TextView) findViewById(R.id.tv_operate);
    	
    	tv_no_device = (TextView) findViewById(R.id.tv_no_device);
    	
    	tv_ble_device = (TextView) findViewById(R.id.tv_ble_device);
    	tv_name = (TextView) findViewById(R.id.tv_name);
    	tv_version = (TextView) findViewById(R.id.tv_version);
    	
    	tv_findnew = (TextView) findViewById(R.id.tv_findnew);
    	tv_version_new = (TextView) findViewById(R.id.tv_version_new);
    	tv_volume = (TextView) findViewById(R.id.tv_volume);
    	tv_date = (TextView) findViewById(R.id.tv_date);
    	
    	tv_progress = (TextView) findViewById(R.id.tv_progress);
    	
    	rl_top = (RelativeLayout) findViewById(R.id.rl_top);
    	
    	img_device = (ImageView) findViewById(R.id.img_device);
    	img_connecting = (ImageView) findViewById(R.id.img_connecting);
    	
    	ll_device_info = (LinearLayout) findViewById(R.id.ll_device_info);
    	
    	mProgressBar = (ProgressBar) findViewById(R.id.mProgressBar);
    	

    	findViewById(R.id.rl_top_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				rl_top_left();
			}
		});

    	findViewById(R.id.tv_operate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tv_operate();
			}
		});
    }
    
	
	
	
	void afterViews()
	{
		tv_title.setText("设备升级");
		
		rl_top.setBackgroundColor(getResources().getColor(R.color.transparency));
		
		rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_1);
	    // A linear interpolator keeps the spinner turning at a constant speed instead of easing in
	    // and out.
	    LinearInterpolator lin = new LinearInterpolator();
	    rotateAnim.setInterpolator(lin);
		
	    if(!BleManager.getInstance().isBleConnected())
	    {
	    	// Posted rather than applied directly, so the first screen state is set when the
	    	// handler runs on the UI thread after onCreate.
	    	mHandler.sendEmptyMessage(NO_CONNECT);
	    }
	    else
	    {
	    	// reads the device's firmware revision, which the check sends
	    	DeviceTools.getInstance(getApplicationContext()).requestDeviceVersion();
	    	mHandler.sendEmptyMessage(CONNECTED);
	    }
	}
	
	 protected void onDestroy() 
	 {
	    	super.onDestroy();
	    	// Stops the spinner if the page closes while a check is running.
	    	img_connecting.clearAnimation();
	 }
	    
	
	 /**
	  * Created on the UI thread, so handleMessage runs there and may touch views;
	  * UpdateDeviceThread and the download callback reach the screen only through it.
	  */
	 Handler mHandler = new Handler()
	 {
		 @Override
		public void handleMessage(Message msg) 
		{
			switch (msg.what)
			{
			case NO_CONNECT:
				// Shows only the no-device text; the button now reads back-to-menu and
				// tv_operate() closes the page.
				updateState = NO_CONNECT;
				
				tv_no_device.setVisibility(View.VISIBLE);
				
				ll_device_info.setVisibility(View.GONE);
				tv_operate.setText("返回菜单");
				break;
				
			case CONNECTED:
				// Shows the name from getDeviceName() and the current version; the next tap starts
				// findNewVervison().
				updateState = CONNECTED;
				tv_operate.setText("检测更新");
				
				tv_no_device.setVisibility(View.GONE);
				
				ll_device_info.setVisibility(View.VISIBLE);
				tv_name.setText(getDeviceName());
				
				tv_version.setText(DeviceTools.getInstance(getApplicationContext()).getDeviceVersion());
				if(DeviceTools.getInstance(getApplicationContext()).getDeviceVersion() != null)
				{
					tv_version.setText(DeviceTools.getInstance(getApplicationContext()).getDeviceVersion());
				}
				
				break;
				
			case DETECTIONNING:
				updateState = DETECTIONNING;
				break;
				
			case FINDNEWVERSION:
				updateState = FINDNEWVERSION;
				break;
				
			case NOTFINDNEWVERSION:
				// Reached from the 10000000 case when the version is empty; the button then closes
				// the page.
				updateState = NOTFINDNEWVERSION;
				
				tv_findnew.setVisibility(View.VISIBLE);
				tv_findnew.setText("暂无版本更新");
				tv_operate.setText("返回菜单");
				break;
				
			case DOWNLOADING:
				// Puts the target version in the current-version field and hides the check result
				// and the button, so a second download cannot be started while this one runs.
				updateState = DOWNLOADING;
				tv_version.setText(mDeviceNewVersion);
				
				tv_findnew.setVisibility(View.GONE);
				tv_version_new.setVisibility(View.GONE);
				tv_volume.setVisibility(View.GONE);
				tv_date.setVisibility(View.GONE);
				tv_operate.setVisibility(View.GONE);
				break;
				
			case DOWNLOAD_OVER:
				// The button comes back with an install label and the install prompt opens at
				// once; tapping the button later reopens the prompt.
				updateState = DOWNLOAD_OVER;
				tv_operate.setVisibility(View.VISIBLE);
				tv_operate.setText("安装到设备");
				
				fileDownOverHint();
				break;
				
			case INSTALLING:
				updateState = INSTALLING;
				break;
				
			case INSTALLED:
				updateState = INSTALLED;
				break;
				
			// Success reply from UpdateDeviceThread. Index 0 holds the new version and index 1 the
			// download URL. An empty version means there is no newer firmware.
			case 10000000:
				// Re-enables the button that findNewVervison() disabled.
				tv_operate.setEnabled(true);
				ArrayList<String> list = (ArrayList<String>) msg.obj;
				
				if(null != list)
				{
					if(!list.get(0).equals(""))
					{
						updateState = FINDNEWVERSION;
						// For a reply of ["1.2", url], the state becomes FINDNEWVERSION, so the
						// next tap calls downFile() with that url.
						mDeviceNewVersion = list.get(0);
						mDownUrl = list.get(1);
						
						img_connecting.setVisibility(View.GONE);
		    			img_connecting.clearAnimation();
		    			
		    			tv_findnew.setVisibility(View.VISIBLE);
		    			tv_version_new.setVisibility(View.VISIBLE);
		    			tv_version_new.setText(mDeviceNewVersion);
		    			
		    			tv_volume.setVisibility(View.VISIBLE);
		    			// The size shows a fixed placeholder and the date is today's; neither
		    			// comes from the reply.
		    			tv_volume.setText("数据包:----kb");
		    			tv_date.setVisibility(View.VISIBLE);
		    			tv_date.setText(Tools.getTodayDottedDate());
		    			tv_operate.setText("下载数据包");
					}
					else
					{
						img_connecting.setVisibility(View.GONE);
		    			img_connecting.clearAnimation();
		    			// Queued, so the NOTFINDNEWVERSION case runs after this message finishes.
		    			mHandler.sendEmptyMessage(NOTFINDNEWVERSION);
					}
					
				}
				break;
				
			case 10000001:
				// updateState is left at CONNECTED, so another tap on the re-enabled button
				// retries the check.
				tv_operate.setEnabled(true);
				oxToast("获取设备版本信息失败");
				img_connecting.setVisibility(View.GONE);
    			img_connecting.clearAnimation();
    			
				break;
			}
		}
	 };

	 
	 
	/*===================================================================================================================================*/
	/* 						    																											 */
	/* 								   																				事件监听                  */
	/* 																										 							 */
	/*===================================================================================================================================*/
	 
    /**
     * 关闭页面
     */
    void rl_top_left(){
    	ScreenManager.getInstance().closeActivity(this);
    }

    
    /**
     * 操作按钮，按当前状态处理
     */
    void tv_operate()
    {
    	// Taps in states not listed here, such as while downloading, fall to default and do
    	// nothing.
    	switch (updateState)
    	{
		case FINDNEWVERSION://下载文件
			
			downFile();
			break;

		case NOTFINDNEWVERSION:
		case NO_CONNECT:
			rl_top_left();
			break;
			
		case CONNECTED:
			
			findNewVervison();
			break;
			
		case DOWNLOAD_OVER:
			
			fileDownOverHint();
			
			break;
			
		default:
			break;
		}
    	
    }
    /*===================================================================================================================================*/
	/* 						    																											 */
	/* 								   																				业务逻辑                  */
	/* 																										 							 */
	/*===================================================================================================================================*/
    private String getDeviceName()
    {
    	// Maps the type code from DeviceTools to a display name; any other code gives an empty
    	// name.
    	switch (DeviceTools.getInstance(getApplicationContext()).getDeviceType())
    	{
		case 2000:
			return "R-Brazalete";
			
		case 2001:
			return "R-Petalos";
			
		case 2002:
			return "R-Rud";
		}
    	
    	return "";
    }
    
    
    private void findNewVervison()
    {
		// Stays disabled until mHandler gets 10000000 or 10000001, which stops repeat taps from
		// starting a second request.
		tv_operate.setEnabled(false);    	
    	img_connecting.setVisibility(View.VISIBLE);
    			
    	img_connecting.startAnimation(rotateAnim);
    	
		// Form fields name the server action and carry the device's current version from
		// DeviceTools.
		FormBody body = new FormBody.Builder()
		.add("action", "upgrade_firm")													//接口
		.add("firm_version", DeviceTools.getInstance(getApplicationContext()).getDeviceVersion())//设备当前版本号
		.build();
		
    	// Runs the request on its own thread and hands the result back through mHandler.
    	new UpdateDeviceThread(mContext, mHandler, body).start();
    }
    
    
    /**
     * 下载文件
     */
    private void downFile()
    {
    	// Posted first, so the button is hidden as the download begins.
    	mHandler.sendEmptyMessage(DOWNLOADING);

    	// Given the progress bar and percent label to show progress, GlobalInit's file path as the
    	// target, and the URL from the version reply.
    	DownFileAsyncTask downFileAsyncTask = new DownFileAsyncTask(mProgressBar, tv_progress, GlobalInit.getInstance().getFilePath(), mDownUrl);
    	downFileAsyncTask.setDownOverCallBack(new DownFileAsyncTask.DownOverCallBack()
		{
			@Override
			public void downOver(String filePath)
			{
				mHandler.sendEmptyMessage(DOWNLOAD_OVER);
				// mSavePath is what the install dialog's second button shows.
				mSavePath = filePath;
			}
		});

    	downFileAsyncTask.execute();
    }
    
    
    /**
     * 文件下载完成后，对话框提示是否安装到设备
     */
    
    private void fileDownOverHint()
    {
    	// A new dialog is built on each call. Both listeners dismiss it, and the second one also
    	// toasts mSavePath.
    	dialog = new HintDialog(DeviceUpdateActivity.this, "是否安装升级设备?",new View.OnClickListener()
		{	
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		} , new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
	
				oxToast(mSavePath);

			}
		});
    	
		// A failure in show() is printed and ignored, so the handler case that called this still
		// completes.
		try
		{
			dialog.show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
    }
}
