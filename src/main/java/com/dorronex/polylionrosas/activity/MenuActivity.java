package com.dorronex.polylionrosas.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorronex.polylionrosas.R;
import com.dorronex.polylionrosas.base.BaseActivity;
import com.dorronex.polylionrosas.ble.BleManager;
import com.dorronex.polylionrosas.bean.DeviceUseInfo;
import com.dorronex.polylionrosas.bean.ModeUseInfo;
import com.dorronex.polylionrosas.receiver.DeviceBroadcastReceiver;
import com.dorronex.polylionrosas.service.AlarmService;
import com.dorronex.polylionrosas.service.BluetoothLeService;
import com.dorronex.polylionrosas.util.CacheUtils;
import com.dorronex.polylionrosas.util.DeviceTools;
import com.dorronex.polylionrosas.util.GlobalInit;
import com.dorronex.polylionrosas.util.ScreenManager;

/**
 * The device hub, opened from the "mine" tab (route /polylionrosas/menu, extras uid, i, sex and
 * local). It prepares what the device screens share: the BLE manager, the screen sizes and
 * folders, the cached usage info (one entry for type 2000, one for 2001), the receiver that turns
 * the GATT service's broadcasts into the link state and device data, and the alarm. Each tile
 * opens one screen. The link lives as long as the hub: closing it ends the link.
 */
public class MenuActivity extends BaseActivity {
    private static final String[] TRACKED_DEVICES = {"R-Brazalete", "R-Petalos"};

    private final DeviceBroadcastReceiver mDeviceReceiver = new DeviceBroadcastReceiver();
    TextView tv_title, tv_state;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_polylion);

        BleManager.initInstance(getApplicationContext());
        GlobalInit.initialize(this);
        DeviceTools.getInstance(getApplicationContext()).setDeviceUseInfo(loadDeviceUseInfo());
        IntentFilter gatt = new IntentFilter();
        gatt.addAction(BluetoothLeService.ACTION_GATT_CONNECTED);
        gatt.addAction(BluetoothLeService.ACTION_GATT_DISCONNECTED);
        gatt.addAction(BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED);
        gatt.addAction(BluetoothLeService.ACTION_DATA_AVAILABLE);
        registerReceiver(mDeviceReceiver, gatt);
        registerReceiver(mStateReceiver, new IntentFilter("mainactivity_update_view"));
        startService(new Intent(this, AlarmService.class));

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_title.setText("设备");
        tv_state.setText("未连接");
        findViewById(R.id.rl_top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenManager.getInstance().closeActivity(MenuActivity.this);
            }
        });
        open(R.id.ll_device_bracelete, DeviceBraceleteActivity.class);
        open(R.id.ll_device_petalos, DevicePetalosActivity.class);
        open(R.id.ll_device_rud, DeviceRudActivity.class);
        open(R.id.ll_vibrate_mode, VibrateModeActivity.class);
        open(R.id.ll_music, MusicMainActivity.class);
        open(R.id.ll_voice, VoiceControlActivity.class);
        open(R.id.ll_dynamics, DynamicsControlActivity.class);
        open(R.id.ll_alarm, AlarmActivity.class);
        open(R.id.ll_sport, SportRecordlActivity.class);
        open(R.id.ll_record, BraceletRecordOneActivity.class);
        open(R.id.ll_setting, SettingActivity.class);
    }

    private void open(int tile, final Class<?> screen) {
        findViewById(tile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MenuActivity.this, screen));
            }
        });
    }

    /** The cached usage info, with an entry for each tracked device type. */
    private DeviceUseInfo loadDeviceUseInfo() {
        String json = CacheUtils.readJson(this, "deviceUseInfo");
        DeviceUseInfo info = json == null ? null : JSON.parseObject(json, DeviceUseInfo.class);
        if (info == null) {
            info = new DeviceUseInfo();
        }
        while (info.getContent().size() < TRACKED_DEVICES.length) {
            ModeUseInfo mode = new ModeUseInfo();
            mode.setDevice_name(TRACKED_DEVICES[info.getContent().size()]);
            info.getContent().add(mode);
        }
        return info;
    }

    private final BroadcastReceiver mStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            tv_state.setText(intent.getBooleanExtra("connect", false) ? "已连接" : "未连接");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mDeviceReceiver);
        unregisterReceiver(mStateReceiver);
        // Nothing hears the link's events once the receiver is gone: the session's time is
        // counted here and the link is closed.
        if (BleManager.getInstance().isBleConnected()) {
            setDuration();
            BleManager.getInstance().setBleConnected(false);
        }
        BleManager.getInstance().onDestroy();
    }
}
