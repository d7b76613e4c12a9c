/*
 * Base screen that links to one BLE device. It turns Bluetooth on, scans for a device with a fixed
 * name, connects through BleManager, and records usage start times. Subclasses supply the two
 * status text views and call initViews and clickConnect with a device type; types 2000 and 2001
 * use content entries 0 and 1. mReceiver follows adapter state changes, scanning when Bluetooth
 * comes on, and mainactivity_update_view reports. A connect report finishes the screen, and a
 * disconnect report runs any device switch stored in switchToType, so a switch disconnects first
 * and reconnects afterwards.
 */
package com.dorronex.polylionrosas.base;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorronex.polylionrosas.R;
import com.dorronex.polylionrosas.bean.DeviceUseInfo;
import com.dorronex.polylionrosas.bean.ModeUseInfo;
import com.dorronex.polylionrosas.ble.BleManager;
import com.dorronex.polylionrosas.util.CacheUtils;
import com.dorronex.polylionrosas.util.DeviceTools;
import com.dorronex.polylionrosas.util.L;

public abstract class BleActivity extends BaseActivity {
    /**
     * Bound to the main looper, so the delayed dialog check runs on the UI thread; onDestroy drops
     * anything still pending.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private BluetoothAdapter mBluetoothAdapter;
    private android.app.AlertDialog.Builder builder;
    /**
     * Stops a second startLeScan with the same callback while a scan is running; it is cleared
     * whenever scanning stops.
     */
    private boolean isLeScan;
    /** The device type to connect as once the current link is down (the switch-device dialog). */
    private int switchToType;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // finish() does not end this method, so the receiver below is still registered and the
        // unregister in onDestroy has a match.
        if (mBluetoothAdapter == null) {
            oxToast("手机不支持蓝牙4.0");
            finish();
        }
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            // enable() switches the adapter on without asking; when the adapter reports STATE_ON,
            // mReceiver starts a scan.
            mBluetoothAdapter.enable();
        }
        registerReceiver(mReceiver, getIntentFilter());
    }

    private IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction("mainactivity_update_view");
        return filter;
    }

    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, android.content.Intent intent) {
            if (intent.getAction().equals("mainactivity_update_view")) {
                // A connect report closes this screen; a disconnect report resets the label and
                // then carries out any pending device switch.
                if (intent.getBooleanExtra("connect", false)) {
                    getStateText().setText("点击断开");
                    finish();
                } else {
                    getStateText().setText("点击连接");
                    if (switchToType != 0) {
                        // The type is copied and cleared before connecting. For a switch from 2000
                        // to 2001: publishFinish stores 2001, the link to 2000 is dropped, the
                        // disconnect report arrives, and clickConnect(2001) finds no link, stores
                        // 2001 and connects.
                        int type = switchToType;
                        switchToType = 0;
                        clickConnect(type);
                    }
                }
            } else {
                // A missing extra gives -1, which matches no case and does nothing.
                switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)) {
                    case BluetoothAdapter.STATE_TURNING_ON:// 蓝牙正在打开
                        L.d("------------STATE_TURNING_ON");
                        break;
                    case BluetoothAdapter.STATE_ON:// 蓝牙打开成功
                        L.d("------------STATE_ON");
                        // The scan starts as soon as Bluetooth is on, whether or not a connect was
                        // requested on this screen.
                        scanLeDevice(true);
                        break;

                    case BluetoothAdapter.STATE_OFF:// 蓝牙已经关闭
                        L.d("------------STATE_OFF");
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:// 蓝牙正在关闭
                        L.d("------------STATE_TURNING_OFF");
                        break;
                }
            }
        }
    };


    @Override
    protected void onDestroy() {
        // Pending delayed dialog checks are dropped and the scan is stopped. A live link is kept
        // and only the system time is sent to the device; without a link BleManager is torn down.
        super.onDestroy();
        unregisterReceiver(mReceiver);
        mHandler.removeCallbacksAndMessages(null);
        scanLeDevice(false);
        if (BleManager.getInstance().isBleConnected()) {
            DeviceTools.getInstance(getApplicationContext()).setSystemTimeToDevice();
        } else {
            BleManager.getInstance().onDestroy();
        }
    }

    //--------------------------------------------------------------------------------------------------------
    protected void initViews(int deviceType) {
        // When connected, the connection text shows the disconnect label in both cases; for a
        // different type the state text offers connecting instead. Without a link the stored type
        // is reset to 0 until clickConnect stores a new one.
        if (BleManager.getInstance().isBleConnected()) {
            getConnectionText().setText("点击断开");
            if (DeviceTools.getInstance(getApplicationContext()).getDeviceType() == deviceType) {//点击的是同一个设备
                getConnectionText().setText("点击断开");
            } else {//不同一个设备
                getStateText().setText("点击连接");
            }
        } else {
            DeviceTools.getInstance(getApplicationContext()).setDeviceType(0);
        }
    }

    //--------------------------------------------------------------------------------------------------------
    protected void clickConnect(int deviceType) {
        // Handles three cases. The same type already connected is disconnected and announced by
        // broadcast. A different connected type asks for confirmation first. With no link, the
        // type is stored and a connection is started.
        if (BleManager.getInstance().isBleConnected()) {
            if (DeviceTools.getInstance(getApplicationContext()).getDeviceType() == deviceType) {//点击的是同一个设备
                BleManager.getInstance().disconnect();
                BleManager.getInstance().onDestroy();
                Intent disIntent = new Intent("com.dorronex.polylionrosas.service.ACTION_GATT_DISCONNECTED");
                sendBroadcast(disIntent);
            } else {//点击的是不同一个设备
                publishFinish("", deviceType);
            }
        } else {
            DeviceTools.getInstance(getApplicationContext()).setDeviceType(deviceType);
            bleConnect();
        }
    }

    public void bleConnect() {
        // Needs the BLE feature; when a link already exists it does nothing.
        if (BleManager.getInstance().isHaveBleFeature()) {
            if (!BleManager.getInstance().isBleConnected()) {//没有连接蓝牙
                askForBle();
            }
        } else {
            oxToast("此设备不支持蓝牙4.0");
        }
    }

    /**
     * 延时后检查蓝牙状态
     */
    private void askForBle() {
        // Waits 500 ms on the main looper before checking the adapter.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showBleDialog();
            }
        }, 500);
    }

    /**
     * 弹出框提示
     */
    protected void showBleDialog() {
        // The builder is made once and reused; each call shows a dialog from it. After the user
        // enables Bluetooth in settings, the STATE_ON broadcast starts the scan.
        if (!mBluetoothAdapter.isEnabled()) {// 如果蓝牙未开启开启蓝牙
            getStateText().setText("蓝牙未开启");
            if (builder == null) {
                builder = new android.app.AlertDialog.Builder(this);
                builder.setMessage("与设备连接需要开启蓝牙");
                builder.setTitle("温馨提示");
                builder.setPositiveButton("设置",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create();
            }
            builder.show();
        } else {
            scanLeDevice(true);
        }
    }

    /**
     * 搜索蓝牙
     *
     * @param enable
     */
    @SuppressLint("NewApi")
    private void scanLeDevice(final boolean enable) {
        // Enabling always updates the label but starts scanning only when no scan is running.
        // Disabling checks for null because onDestroy still runs after onCreate finished with no
        // adapter.
        if (enable) {
            getConnectionText().setText("连接中...");
            if (!isLeScan) {
                isLeScan = true;
                mBluetoothAdapter.startLeScan(mLeScanCallback);
            }
        } else {
            isLeScan = false;
            if (mBluetoothAdapter != null) {
                mBluetoothAdapter.stopLeScan(mLeScanCallback);
            }
        }
    }

    /**
     * 搜索蓝牙回调
     *
     * @param
     */
    @SuppressLint("NewApi")
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi,
                             byte[] scanRecord) {
            // Moves onto the UI thread before touching views, scan flags or the connection.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String deviceName = device.getName();
                    L.e("扫描到------------->" + deviceName);
                    // The name must equal this literal exactly, trailing spaces included. Calling
                    // equals on the literal also keeps a device with a null name from throwing.
                    if ("TTC_DANDING         ".equals(deviceName)) {
                        L.e("连接设备到------------->" + deviceName);
                        connectBle(device);
                        // The scan stops even when connectBle returns false, and nothing here
                        // restarts it.
                        scanLeDevice(false);
                    }
                }
            });
        }
    };

    private void connectBle(BluetoothDevice device) {
        // Only a successful connect records the MAC address, the DeviceTools start time in
        // seconds, and the per-mode start time.
        if (BleManager.getInstance().connectBle(device.getAddress())) {
            DeviceTools.getInstance(getApplicationContext()).getDeviceUseInfo().setMac(device.getAddress());
            DeviceTools.getInstance(getApplicationContext()).setStime(System.currentTimeMillis() / 1000);
            setStime();
        }
    }

    //点击连接时记录时间
    public void setStime() {
        // A mode's start time is set only while it is still 0, so later connects keep the first
        // one. For example, a first connect at 1700 s stores 1700 and later connects leave it.
        // Other types change nothing, but the info is still cached.
        DeviceUseInfo deviceUseInfo = DeviceTools.getInstance(getApplicationContext()).getDeviceUseInfo();
        if (DeviceTools.getInstance(getApplicationContext()).getDeviceType() == 2000) {
            ModeUseInfo modeUseInfo = deviceUseInfo.getContent().get(0);
            if (modeUseInfo.getStime() == 0) {
                modeUseInfo.setStime(System.currentTimeMillis() / 1000);
            }
        } else if (DeviceTools.getInstance(getApplicationContext()).getDeviceType() == 2001) {
            ModeUseInfo modeUseInfo = deviceUseInfo.getContent().get(1);
            if (modeUseInfo.getStime() == 0) {
                modeUseInfo.setStime(System.currentTimeMillis() / 1000);
            }
        }
        CacheUtils.writeJson(BleActivity.this, JSON.toJSONString(deviceUseInfo), "deviceUseInfo", false);
    }

    /**
     * Supplies the label that shows scan progress and the disconnect prompt.
     */
    public abstract TextView getConnectionText();

    /**
     * Supplies the label that shows the Bluetooth state and connect prompts, which mReceiver
     * updates.
     */
    public abstract TextView getStateText();

    //----------------------------------------------------------------------------------------------------
    //断开连接时候记录时间

    public void publishFinish(String text, int tdeviceType) {
        // An empty text keeps the default confirmation question. The left button only dismisses
        // the dialog; the right one starts the switch to tdeviceType.
        final Dialog yxtDialog = new Dialog(this, R.style.Dialog);
        View dialog = LayoutInflater.from(this).inflate(R.layout.layout_dialog, null);
        final TextView textView = (TextView) dialog.findViewById(R.id.dialog_tv_tip);
        textView.setText("确认断开重新连接吗？");
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
        dialog.findViewById(R.id.app_exit_left).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                yxtDialog.dismiss();
            }
        });
        dialog.findViewById(R.id.app_exit_right).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (yxtDialog != null) {
                    yxtDialog.dismiss();
                }
                // Disconnects as for the same device (the receiver counts the old type's time);
                // the disconnect report then connects again as the new type.
                switchToType = tdeviceType;
                clickConnect(DeviceTools.getInstance(getApplicationContext()).getDeviceType());
            }
        });
        yxtDialog.setContentView(dialog, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        yxtDialog.setCanceledOnTouchOutside(true);
        // show() can throw when the activity's window is no longer valid; the exception is only
        // printed.
        try {
            yxtDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
