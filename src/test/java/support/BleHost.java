/*
 * Puts the device model in reach of the app's Bluetooth code. install builds the host, which
 * grants the Bluetooth permissions, turns the adapter on, names the remote device and binds the
 * app's BluetoothLeService, since Robolectric won't start it. When the app connects to the
 * device's address, connected builds the GATT services and swaps in a callback that forwards every
 * event to the app's own callback. Each write to the command characteristic is passed to
 * device.write, and each reply goes out through send. send needs that connection first, because
 * notify, app and gatt are only set in connected.
 */
package support;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dorronex.polylionrosas.service.BluetoothLeService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import devicehost.PolylionDevice;

import static org.robolectric.Shadows.shadowOf;

/**
 * Puts the device stand-in within the app's Bluetooth reach through Robolectric's shadows: the
 * adapter is on, the device answers the app's LE scan under its name, its GATT offers the command,
 * notify and firmware-revision characteristics, each frame the app writes reaches the device, and
 * the device's answers come back as notifications once the app has switched them on.
 */
public final class BleHost {
    /**
     * Public so tests can inspect or drive the device model directly.
     */
    public final PolylionDevice device;
    private final BluetoothAdapter adapter;
    private final BluetoothDevice remote;
    private BluetoothGatt gatt;
    /**
     * The callback the app passed when connecting, kept so the replacement callback can forward
     * every event to it.
     */
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;

    private BleHost(PolylionDevice device) {
        this.device = device;
        Application context = RuntimeEnvironment.getApplication();
        // Granted up front so the app's runtime permission checks for scanning and connecting pass
        // without a dialog.
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        remote = adapter.getRemoteDevice(device.address);
        shadowOf(remote).setName(PolylionDevice.NAME);
        // Runs connected when the app opens a GATT connection to this remote device.
        shadowOf(remote).setGattConnectionInterceptor(this::connected);
        // Robolectric runs no bound service of its own: the app's GATT service is bound as Android would
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        // Any bindService for this component receives the binder of this service instance, as a
        // bound service would give on a device.
        shadowOf(context).setComponentNameAndServiceForBindService(new ComponentName(context, BluetoothLeService.class),
                service.onBind(new Intent(context, BluetoothLeService.class)));
    }

    public static BleHost install(PolylionDevice device) {
        return new BleHost(device);
    }

    /** Answers the app's running LE scans with the device's advertisement. */
    public void advertise() {
        // Iterates over a copy because an app that stops scanning from inside onLeScan removes its
        // callback from the live list. Each scan sees RSSI -50 and an empty scan record.
        for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            scan.onLeScan(remote, -50, new byte[0]);
        }
    }

    public boolean scanning() {
        return !shadowOf(adapter).getLeScanCallbacks().isEmpty();
    }

    private void connected(BluetoothGatt gatt) {
        this.gatt = gatt;
        BluetoothGattService service = new BluetoothGattService(PolylionDevice.SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(PolylionDevice.COMMAND,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        notify = new BluetoothGattCharacteristic(PolylionDevice.NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        // The app writes this client configuration descriptor to switch notifications on; send
        // reads it before sending anything.
        notify.addDescriptor(new BluetoothGattDescriptor(PolylionDevice.CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        BluetoothGattService info = new BluetoothGattService(PolylionDevice.DEVICE_INFO, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic revision = new BluetoothGattCharacteristic(PolylionDevice.SOFTWARE_REVISION,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        // The app reads the firmware version as UTF-8 bytes from the software revision
        // characteristic.
        revision.setValue(device.firmware.getBytes(StandardCharsets.UTF_8));
        info.addCharacteristic(revision);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).addDiscoverableService(info);
        // Lets the app's setCharacteristicNotification call succeed for this characteristic.
        shadowOf(gatt).allowCharacteristicNotification(notify);
        // Captured before the callback is replaced below; otherwise the forwarding methods would
        // call themselves.
        app = shadowOf(gatt).getGattCallback();
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                app.onCharacteristicRead(g, c, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                // The app first sees its write complete, then the device's replies arrive, in the
                // order device.write lists them. A write with no value reaches the device as an
                // empty frame.
                app.onCharacteristicWrite(g, c, status);
                if (PolylionDevice.COMMAND.equals(c.getUuid())) {
                    for (byte[] reply : device.write(c.getValue() == null ? new byte[0] : c.getValue())) {
                        send(reply);
                    }
                }
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
                app.onCharacteristicChanged(g, c);
            }
        });
    }

    /** The device sends a notification, if the app switched notifications on. */
    public void send(byte[] frame) {
        // Before the app writes the enable value the descriptor holds none, so Arrays.equals is
        // false and the frame is dropped without error.
        BluetoothGattDescriptor config = notify.getDescriptor(PolylionDevice.CLIENT_CONFIG);
        if (Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, config.getValue())) {
            notify.setValue(frame);
            // Delivered straight to the app's callback, bypassing the forwarding wrapper.
            app.onCharacteristicChanged(gatt, notify);
        }
    }
}
