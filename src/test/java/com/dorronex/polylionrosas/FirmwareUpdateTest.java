/*
 * Opens the update screen from the hub's settings for the connected rud device and steps its
 * single operate button through its states, waiting on the button's label each time. On V1.0, the
 * check must find V1.2, the backend must record exactly one check for V1.0, and the download must
 * write a 4096-byte image into the GlobalInit file path before the install prompt appears. On
 * V1.2, the check ends on the no-update message with the progress image hidden.
 */
package com.dorronex.polylionrosas;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.dorronex.polylionrosas.activity.DeviceRudActivity;
import com.dorronex.polylionrosas.activity.DeviceUpdateActivity;
import com.dorronex.polylionrosas.activity.SettingActivity;
import com.dorronex.polylionrosas.util.GlobalInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import devicehost.PolylionDevice;
import server.BackendServer;
import server.PolylionApi;
import support.BleHost;
import support.Idle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 7: the firmware check against the firmware host and the download of the new image. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateTest extends PolylionScreens {


    @Test
    public void checkFindsTheNewerFirmwareForTheDevicesVersionAndDownloadsIt() throws Exception {
        connectedHub(R.id.ll_device_rud, DeviceRudActivity.class);
        ActivityController<SettingActivity> setting = tap(hub.get(), R.id.ll_setting, SettingActivity.class);
        ActivityController<DeviceUpdateActivity> update = tap(setting.get(), R.id.tv_update, DeviceUpdateActivity.class);
        // The button shows this label once the screen has read the device's name and version.
        Idle.until(() -> "检测更新".equals(text(update.get(), R.id.tv_operate)));
        assertEquals("R-Rud", text(update.get(), R.id.tv_name));
        assertEquals("V1.0", text(update.get(), R.id.tv_version));

        // The first press asks the firmware host for a newer image; the second press downloads it.
        update.get().findViewById(R.id.tv_operate).performClick();
        Idle.until(() -> "下载数据包".equals(text(update.get(), R.id.tv_operate)));
        assertEquals("V1.2", text(update.get(), R.id.tv_version_new));
        // Reads the firmware part of the test backend's state, which lists the version sent with
        // each check.
        PolylionApi.Firmware checks = BackendServer.start().state().part(PolylionApi.Firmware.class, PolylionApi.Firmware::new);
        assertEquals(Arrays.asList("V1.0"), checks.checkedVersions);

        update.get().findViewById(R.id.tv_operate).performClick();
        Idle.until(() -> "安装到设备".equals(text(update.get(), R.id.tv_operate)));
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals("是否安装升级设备?", ((TextView) hint.findViewById(R.id.tv_msg)).getText().toString());
        // The image is saved as the device name and new version joined by an underscore, with a
        // .bin suffix.
        File image = new File(GlobalInit.getInstance().getFilePath(), "R-Rud_V1.2.bin");
        assertTrue(image.isFile());
        assertEquals(4096, Files.readAllBytes(image.toPath()).length);
    }

    @Test
    public void checkOnTheNewestFirmwareSaysThereIsNoUpdate() {
        // Set before install so the device reports the newest version and the check finds nothing
        // newer.
        PolylionDevice device = new PolylionDevice("AA:BB:CC:DD:EE:01");
        device.firmware = "V1.2";
        host = BleHost.install(device);
        hub = openHub();
        // connectedHub would install a default device, so the steps are done by hand here.
        connect(R.id.ll_device_rud, DeviceRudActivity.class);
        ActivityController<SettingActivity> setting = tap(hub.get(), R.id.ll_setting, SettingActivity.class);
        ActivityController<DeviceUpdateActivity> update = tap(setting.get(), R.id.tv_update, DeviceUpdateActivity.class);
        Idle.until(() -> "检测更新".equals(text(update.get(), R.id.tv_operate)));
        assertEquals("V1.2", text(update.get(), R.id.tv_version));

        update.get().findViewById(R.id.tv_operate).performClick();
        Idle.until(() -> "返回菜单".equals(text(update.get(), R.id.tv_operate)));
        assertEquals("暂无版本更新", text(update.get(), R.id.tv_findnew));
        // The progress image is hidden once the check has finished.
        assertEquals(View.GONE, update.get().findViewById(R.id.img_connecting).getVisibility());
    }
}
