/*
 * Process-wide holder for the link to BluetoothLeService: it binds that service on the first
 * connect, then forwards connect, disconnect and writes to it. connectBle stores the address, and
 * the binding callback initializes the service and connects to that address once bound. After
 * services are discovered, doServiceDiscovered either requests a read of one characteristic or
 * records a write characteristic and enables notifications on another, and wiiteByte writes
 * through the recorded one. disconnect and onDestroy share the canDestroy flag, so the first
 * onDestroy after a disconnect is skipped.
 */
package com.dorronex.polylionrosas.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.dorronex.polylionrosas.service.BluetoothLeService;
import com.dorronex.polylionrosas.util.DeviceTools;
import com.dorronex.polylionrosas.util.L;

import java.util.List;

public class BleManager {

	private Context mContext;
	private static BleManager instance;
	private String mDeviceAddress = null;
	/**
	 * Cleared by disconnect; while false, the next onDestroy only sets it back to true and does
	 * nothing else.
	 */
	private boolean canDestroy = true;
	private boolean isBleConnected = false;

	/**
	 * Always replaces any existing instance with a new one built on this context.
	 */
	public static void initInstance(Context context) {
		instance = new BleManager(context);
	}

	private BleManager(Context context) {
		mContext = context;
	}

	/**
	 * Creates the instance lazily only if none exists; later calls ignore their context argument.
	 */
	public static BleManager getInstance(Context context) {
		if (instance == null) {
			instance = new BleManager(context);
		}
		return instance;
	}

	/**
	 * Returns null until initInstance or getInstance(Context) has run.
	 */
	public static BleManager getInstance() {
		return instance;
	}

	public void setCanDestroy(boolean canDestroy) {
		this.canDestroy = canDestroy;
	}

	public boolean isCanDestroy() {
		return canDestroy;
	}

	public BluetoothLeService getBluetoothLeService() {
		return mBluetoothLeService;
	}

	private BluetoothLeService mBluetoothLeService;

	public void setBleConnected(boolean isBleConnected) {
		this.isBleConnected = isBleConnected;
	}

	public boolean isBleConnected() {
		return isBleConnected;
	}

	public boolean isHaveBleFeature() {
		try {
			return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * If the service is already bound, the address goes straight to it and true is returned.
	 * Otherwise the result is whether bindService accepted the bind, and the connect happens later
	 * in onServiceConnected using the stored address.
	 */
	public boolean connectBle(String mDeviceAddress) {
		this.mDeviceAddress = mDeviceAddress;
		if (mBluetoothLeService != null) {
			mBluetoothLeService.connect(this.mDeviceAddress);
			return true;
		}
		Intent gattServiceIntent = new Intent(mContext, BluetoothLeService.class);
		return mContext.bindService(gattServiceIntent, mServiceConnection, mContext.BIND_AUTO_CREATE);
	}

	public void disconnect() {
		setCanDestroy(false);
		if (mBluetoothLeService != null) {
			mBluetoothLeService.disconnect();
		}
	}

	/**
	 * Full teardown runs only when canDestroy is true: it stops vibration, disconnects, unbinds
	 * and drops the service reference, so the next connectBle binds again.
	 */
	public void onDestroy() {
		if (!canDestroy) {
			canDestroy = true;
			return;
		}
		if (mBluetoothLeService != null) {
			if (DeviceTools.getInstance(mContext.getApplicationContext()) != null) {
				DeviceTools.getInstance(mContext.getApplicationContext()).closeVibration();
			}
			mBluetoothLeService.disconnect();
			mContext.unbindService(mServiceConnection);
			mBluetoothLeService = null;
		}
	}

	// 蓝牙连接服务代理
	private final ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName componentName, IBinder service) {
			// If initialize fails, the reference is still kept but no connect is made.
			mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
			if (!mBluetoothLeService.initialize()) {
				L.e("Unable to initialize Bluetooth");
				return;
			}
			// Automatically connects to the device upon successful start-up
			// initialization.
			mBluetoothLeService.connect(mDeviceAddress);
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			// With the reference gone, connectBle binds again and wiiteByte returns false.
			mBluetoothLeService = null;
		}
	};

	private BluetoothGattCharacteristic writeGattCharacteristic;
	private BluetoothGattCharacteristic notifyGattCharacteristic;

	/**
	 * Returns false only when no service is bound; otherwise it returns the service's write result
	 * using the characteristic found during discovery.
	 */
	public boolean wiiteByte(byte[] command) {
		if (mBluetoothLeService == null) {
			return false;
		}
		return mBluetoothLeService.write(writeGattCharacteristic, command);
	}

	/**
	 * Call after the GATT services are discovered; it does nothing while unbound. With getVersion
	 * true it also looks for characteristic 00002a28 in service 0000180a and requests its read.
	 */
	public void doServiceDiscovered(boolean getVersion) {
		if (getBluetoothLeService() != null) {
			doServiceDiscovered(getBluetoothLeService().getSupportedGattServices(), getVersion);
		}
	}

	@SuppressLint("NewApi")
	private void doServiceDiscovered(List<BluetoothGattService> gattServices, boolean getVersion) {
		for (BluetoothGattService gattService : gattServices) {
			String uuid = gattService.getUuid().toString();
			L.e("uuid--" + uuid);
			List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
			// The version branch is taken only when getVersion is set; otherwise this service
			// falls through to the 00002000 check.
			if (getVersion && uuid.equals("0000180a-0000-1000-8000-00805f9b34fb")) {
				for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
					String charaUuid = gattCharacteristic.getUuid().toString();
					L.e("uuid2--" + charaUuid);
					try {
						// Blocks the calling thread for 100 ms before each characteristic of this
						// service is checked; an interrupt is only printed.
						new Thread();
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (charaUuid.equalsIgnoreCase("00002a28-0000-1000-8000-00805f9b34fb")) {
						getBluetoothLeService().readCharacteristic(gattCharacteristic);
						// Returning here ends the scan, so services after this one are not
						// examined for the write or notify characteristics.
						return;
					}
				}
			} else if (uuid.equalsIgnoreCase("00002000-0000-1000-8000-00805f9b34fb")) {
				for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
					String charaUuid = gattCharacteristic.getUuid().toString();
					L.e("uuid1--" + charaUuid);
					if (charaUuid.equalsIgnoreCase("00002013-0000-1000-8000-00805f9b34fb")) {
						// If several characteristics match, the last one seen is kept.
						writeGattCharacteristic = gattCharacteristic;
					}
					if (charaUuid.equalsIgnoreCase("00002014-0000-1000-8000-00805f9b34fb")) {
						getBluetoothLeService().setCharacteristicNotification(gattCharacteristic, true);
						notifyGattCharacteristic = gattCharacteristic;
					}
				}
			}
		}
	}
}
