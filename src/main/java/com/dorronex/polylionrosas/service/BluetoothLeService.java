/*
 * Owns the one BluetoothGatt link to a device and turns its callbacks into app-wide broadcasts.
 * Clients bind to get the instance through LocalBinder and call initialize before connect; then
 * they read, write or enable notifications. Unbinding closes the link. Connection changes, service
 * discovery and data from two specific characteristics go out as the ACTION_* intents, with the
 * bytes under the key "data". mBluetoothGatt and mConnectionState are written both by client calls
 * and by the GATT callbacks.
 */
package com.dorronex.polylionrosas.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.dorronex.polylionrosas.util.L;

import java.util.List;
import java.util.UUID;

/**
 * 蓝牙通讯的service
 */
@SuppressLint("NewApi")
public class BluetoothLeService extends Service {
    private final static String TAG = "ycm";

    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;
    private String mBluetoothDeviceAddress;
    /**
     * Holds one of the three STATE_ values below: connect sets CONNECTING and
     * onConnectionStateChange sets the final state.
     */
    private int mConnectionState = STATE_DISCONNECTED;

    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;

    /**
     * 连接成功
     */
    public final static String ACTION_GATT_CONNECTED = "com.dorronex.polylionrosas.service.ACTION_GATT_CONNECTED";

    /**
     * 断开连接
     */
    public final static String ACTION_GATT_DISCONNECTED = "com.dorronex.polylionrosas.service.ACTION_GATT_DISCONNECTED";

    /**
     * 服务发现成功
     */
    public final static String ACTION_GATT_SERVICES_DISCOVERED = "com.dorronex.polylionrosas.service.ACTION_GATT_SERVICES_DISCOVERED";

    /**
     *数据可用
     */
    public final static String ACTION_DATA_AVAILABLE = "com.dorronex.polylionrosas.service.ACTION_DATA_AVAILABLE";

    /**
     * Sent bare on each successful characteristic write, just before the written value is
     * rebroadcast as ACTION_DATA_AVAILABLE.
     */
    public final static String ACTION_GATT_WRITE_SUCCESS="com.dorronex.polylionrosas.service.ACTION_GATT_WRITE_SUCCESS";

    // 自定义回调函数实现各种状态
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        // Only newState is checked and status is ignored, so a connection that drops with an error
        // status is still reported as a plain disconnect.
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status,
                                            int newState) {
            //当前手机 与 设备连接上之后、 调用发现服务
            if (newState == BluetoothProfile.STATE_CONNECTED) {
               mConnectionState = STATE_CONNECTED;
                broadcastUpdate(ACTION_GATT_CONNECTED);
                // discoverServices is called inside the log argument, so deleting this log line
                // would stop service discovery; its result arrives in onServicesDiscovered.
                L.d("Connected to GATT server."
                        + mBluetoothGatt.discoverServices());
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                mConnectionState = STATE_DISCONNECTED;
                L.d("Disconnected from GATT server.");
                broadcastUpdate(ACTION_GATT_DISCONNECTED);
            }

        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // A failed discovery is only logged and sends no broadcast, so receivers never learn
            // that the link is ready.
            if (status == BluetoothGatt.GATT_SUCCESS) {
               //发现好服务后才开始发送广播
               broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
            } else {
                L.d("onServicesDiscovered received: " + status);

            }

        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
            L.d("---------------------写数据");

            // Only a successful write produces broadcasts; failures and other statuses are dropped
            // silently.
            switch (status) {
                case BluetoothGatt.GATT_SUCCESS:
                    //发送写成功信息
                    Intent intent = new Intent(ACTION_GATT_WRITE_SUCCESS);
                    sendBroadcast(intent);

                    //广播写入的数据
                    broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
                    break;
                case BluetoothGatt.GATT_FAILURE:
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic, int status) {
            L.d("---------------------读取数据");


            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            // Fires for values the device pushes once notifications are enabled through
            // setCharacteristicNotification.
            broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);


        }
    };

    private void broadcastUpdate(final String action) {
        final Intent intent = new Intent(action);
        sendBroadcast(intent);
    }

    /**
     * 根据不同的UUID 读取不同的数据
     * @param action
     * @param characteristic
     */
    private void broadcastUpdate(final String action,
                                 final BluetoothGattCharacteristic characteristic) {
        // Only the two UUIDs below lead to a broadcast; values from any other characteristic are
        // dropped.
        final Intent intent = new Intent(action);



        byte[] data = characteristic.getValue();
        //将数据封装在bundle中传递
        Bundle bundle=new Bundle();
        bundle.putByteArray("data", data);

        //读取数据
        if (UUID.fromString("00002014-0000-1000-8000-00805f9b34fb").equals(characteristic.getUuid())) {
            L.d("------------------------读取数据-------------------------");

            intent.putExtras(bundle);
            sendBroadcast(intent);
        }else if (UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb").equals(characteristic.getUuid())) {
            //获取硬件版本号
            L.d("----------------------获取设备版本号----------------------");
            // This flag tells DeviceBroadcastReceiver to read the bytes as UTF-8 text rather than
            // as a hex packet.
            bundle.putBoolean("device_info",true);
            intent.putExtras(bundle);
            sendBroadcast(intent);
        }
    }

    // 服务回调类
    public class LocalBinder extends Binder {
        /**
         * Lets a client in the same process call this service's public methods directly after
         * binding.
         */
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return mBinder;
    }

    /**
     * mBinder is created when the service is constructed, so it exists before any onBind call.
     */
    private final IBinder mBinder = new LocalBinder();

    @Override
    public boolean onUnbind(Intent intent) {
        // 调用closeGATT服务
        close();
        // After unbinding, mBluetoothGatt is null, so the next connect builds a new GATT link.
        return super.onUnbind(intent);
    }

    /**
     * 初始化蓝牙
     *
     * @return 成败
     */
    public boolean initialize() {
        // The manager is looked up once and kept; the adapter is fetched again on each call.
        // connect refuses to run until this has set mBluetoothAdapter.
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                L.d("Unable to initialize BluetoothManager.");
                return false;
            }
        }

        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            L.d("Unable to obtain a BluetoothAdapter.");
            return false;
        }

        return true;
    }

    /**
     * 根据指定的mac地址连接设备
     *
     * @param address mac 地址
     * @return 成败
     */
    public boolean connect(final String address) {
        if (mBluetoothAdapter == null || address == null) {
            L.d("BluetoothAdapter not initialized or unspecified address.");
            return false;
        }

        // 如果之前已经连接过used to connect，就直接连接。
        if (mBluetoothDeviceAddress != null
                && address.equals(mBluetoothDeviceAddress)
                && mBluetoothGatt != null) {
            L.d("Trying to use an existing mBluetoothGatt for connection.");
            // For the same address, the existing GATT object is reconnected instead of a new one
            // being created.
            if (mBluetoothGatt.connect()) {
                mConnectionState = STATE_CONNECTING;
                return true;
            } else {
                return false;
            }
        }

        final BluetoothDevice device = mBluetoothAdapter
                .getRemoteDevice(address);
        if (device == null) {
            L.d("Device not found.  Unable to connect.");
            return false;
        }
        // 重连
        if (mBluetoothGatt != null) {
            // The old GATT object is closed before it is replaced, so the service holds at most
            // one.
            mBluetoothGatt.close();
        }
        // autoConnect is true, so the system connects whenever the device comes in range instead
        // of failing fast.
        mBluetoothGatt = device.connectGatt(this, true, mGattCallback);
        if (mBluetoothGatt.connect()) {
            mConnectionState = STATE_CONNECTING;
        } else {
            // On failure the new object is closed and cleared, so the next call starts fresh.
            mBluetoothGatt.close();
            mBluetoothGatt = null;
            return false;
        }
        L.d("Trying to create a new connection.");
        // The address is only recorded after success; it enables the reuse branch on the next
        // connect.
        mBluetoothDeviceAddress = address;
        mConnectionState = STATE_CONNECTING;
        return true;
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
        	return;
        }
        // disconnect keeps the GATT object so that connect with the same address can reuse it, and
        // the result arrives as ACTION_GATT_DISCONNECTED.
        mBluetoothGatt.disconnect();
    }

    public void close() {
        if (mBluetoothGatt == null) {
        	return;
        }
        mBluetoothGatt.close();
        // Once this is null, read, write and notification calls return early until connect runs
        // again.
        mBluetoothGatt = null;
    }

    /**
     * 读取一个 Characteristic.
     *
     * @param characteristic 读取对象
     */
    public boolean readCharacteristic(
            BluetoothGattCharacteristic characteristic) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            return false;
        }

        // true only means the read was started; the value arrives in onCharacteristicRead and is
        // broadcast from there.
        return mBluetoothGatt.readCharacteristic(characteristic);
    }

    /**
     * 写入一个 Characteristic.
     *
     * @param characteristic 写入对象
     */
    public Boolean write(BluetoothGattCharacteristic characteristic, byte[] data) {
        if (mBluetoothGatt == null) {
            return false;
        }
        if (characteristic == null) {
            return false;
        }
        characteristic.setValue(data);
        // true only means the write was queued; the outcome comes back in onCharacteristicWrite.
        return mBluetoothGatt.writeCharacteristic(characteristic);
    }
    /**
     * 写入一个 Characteristic.
     *
     * @param characteristic 写入对象
     */
    public Boolean write(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothGatt == null) {
            return false;
        }
        // Sends whatever value is already set on the characteristic.
        return mBluetoothGatt.writeCharacteristic(characteristic);
    }

    /**
     * 通知我们客户端characteristic变化.
     *
     * @param characteristic 对象.
     */
    public void setCharacteristicNotification(
            BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            return;

        }
        // This call only enables local delivery. For the characteristic below, the device itself
        // is also told to notify, by writing ENABLE_NOTIFICATION_VALUE to its configuration
        // descriptor.
        mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);

        if (UUID.fromString("00002014-0000-1000-8000-00805f9b34fb").equals(
                characteristic.getUuid())) {
            BluetoothGattDescriptor descriptor = characteristic
                    .getDescriptor(UUID
                            .fromString("00002902-0000-1000-8000-00805f9b34fb"));
            // If the descriptor is missing, nothing is written to the device.
            if (descriptor != null) {
                descriptor
                        .setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                mBluetoothGatt.writeDescriptor(descriptor);
            }
        }

    }

    /**
     * 返回所有支持GattServices .
     */
    public List<BluetoothGattService> getSupportedGattServices() {
        if (mBluetoothGatt == null) {
            // null before any connect or after close, so callers must check the result.
            return null;
        }
        return mBluetoothGatt.getServices();
    }

    public BluetoothGatt getmBluetoothGatt() {
        return mBluetoothGatt;
    }

    public void setmBluetoothGatt(BluetoothGatt mBluetoothGatt) {
        // Replaces the reference without closing the previous GATT object.
        this.mBluetoothGatt = mBluetoothGatt;
    }
    

}
