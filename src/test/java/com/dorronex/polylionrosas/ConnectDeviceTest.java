/*
 * Connects the simulated device from a device page and checks what the connection leaves behind:
 * the hub's state label, the device's clock, and the usage record cached under "deviceUseInfo".
 * One test connects the bracelet from scratch. Another back-dates the session start by 60 s and
 * switches to the petalos page, which asks for confirmation, disconnects, reconnects and closes
 * the first usage entry. The third closes the hub and checks that the link is down and that a
 * newly opened hub still reads the stored usage.
 */
package com.dorronex.polylionrosas;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorronex.polylionrosas.activity.DeviceBraceleteActivity;
import com.dorronex.polylionrosas.activity.DevicePetalosActivity;
import com.dorronex.polylionrosas.activity.MenuActivity;
import com.dorronex.polylionrosas.bean.DeviceUseInfo;
import com.dorronex.polylionrosas.ble.BleManager;
import com.dorronex.polylionrosas.util.CacheUtils;
import com.dorronex.polylionrosas.util.DeviceTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import devicehost.PolylionDevice;
import support.BleHost;
import support.Idle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 1 and 2: the hub, and connecting the device from a device page. */
@RunWith(RobolectricTestRunner.class)
public class ConnectDeviceTest extends PolylionScreens {

    @Test
    public void braceletPageFindsAndConnectsTheDeviceThenTheHubShowsIt() {
        // This test installs the host itself instead of using connectedHub, so it can check every
        // step of the connection.
        host = BleHost.install(new PolylionDevice("AA:BB:CC:DD:EE:01"));
        hub = openHub();
        ActivityController<DeviceBraceleteActivity> page = tap(hub.get(), R.id.ll_device_bracelete, DeviceBraceleteActivity.class);
        TextView label = page.get().findViewById(R.id.tv_connection);
        assertEquals("WF2", text(page.get(), R.id.tv_title));

        label.performClick();
        // Gives the page 500 ms of virtual time to begin scanning before the label and the scan
        // are checked.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals("连接中...", label.getText().toString());
        assertTrue(host.scanning());

        // The device becomes visible only now; the page finishes once it has connected, which
        // Idle.until waits for.
        host.advertise();
        Idle.until(() -> page.get().isFinishing());
        assertEquals("连接成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已连接", text(hub.get(), R.id.tv_state));
        // Driving the page through its teardown is what writes the clock checked below.
        page.pause().stop().destroy();
        // leaving the page sets the device's clock
        assertNotNull(host.device.clock);
        // Reads the raw cached JSON and parses it with fastjson; the first content entry is the
        // session that has just begun.
        DeviceUseInfo used = JSON.parseObject(CacheUtils.readJson(hub.get(), "deviceUseInfo"), DeviceUseInfo.class);
        assertEquals("AA:BB:CC:DD:EE:01", used.getMac());
        assertTrue(used.getContent().get(0).getStime() > 0);
    }

    @Test
    public void sessionTimeIsCountedOnDisconnectAndSwitchingDeviceReconnectsAsTheOther() {
        connectedHub(R.id.ll_device_bracelete, DeviceBraceleteActivity.class);
        // the session began a minute ago (the wall clock doesn't move in a test)
        DeviceTools.getInstance(hub.get()).setStime(System.currentTimeMillis() / 1000 - 60);

        // another device type: confirm "disconnect and connect again"
        ActivityController<DevicePetalosActivity> petalos = tap(hub.get(), R.id.ll_device_petalos, DevicePetalosActivity.class);
        // With a device already connected, tapping connect on another device type shows a
        // confirmation dialog instead of scanning.
        petalos.get().findViewById(R.id.tv_connection).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认断开重新连接吗？", ((TextView) dialog.findViewById(R.id.dialog_tv_tip)).getText().toString());
        // The right button confirms; the app then disconnects, and the wait below blocks until its
        // toast appears.
        dialog.findViewById(R.id.app_exit_right).performClick();
        Idle.until(() -> "断开连接".equals(ShadowToast.getTextOfLatestToast()));
        // Lets the new scan start before the connecting label is checked.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals("连接中...", ((TextView) petalos.get().findViewById(R.id.tv_connection)).getText().toString());
        host.advertise();
        Idle.until(() -> petalos.get().isFinishing());
        // After the switch, the stored device type is the one the petalos page connects as, 2001.
        assertEquals(2001, DeviceTools.getInstance(hub.get()).getDeviceType());
        DeviceUseInfo used = JSON.parseObject(CacheUtils.readJson(hub.get(), "deviceUseInfo"), DeviceUseInfo.class);
        // Entry 0 is the closed bracelet session, at least 60 s long because of the back-dated
        // start; entry 1 is the new session, which has a start time.
        assertTrue(used.getContent().get(0).getDuration() >= 60);
        assertTrue(used.getContent().get(1).getStime() > 0);
    }

    @Test
    public void closingTheHubEndsTheLinkAndTheNextVisitKeepsTheUsage() throws Exception {
        connectedHub(R.id.ll_device_bracelete, DeviceBraceleteActivity.class);
        DeviceTools.getInstance(hub.get()).setStime(System.currentTimeMillis() / 1000 - 60);
        Thread.sleep(100);
        // The hub's top-left button and its teardown together must end the link.
        hub.get().findViewById(R.id.rl_top_left).performClick();
        hub.pause().stop().destroy();
        assertFalse(BleManager.getInstance().isBleConnected());
        // Closing sends exactly one frame of kind -1 to the device, and its vibration ends.
        assertEquals(1, host.device.frames(-1).size());
        assertFalse(host.device.vibrating);

        // A new hub opens in the same process, so it reads usage through DeviceTools instead of
        // from the cached JSON.
        ActivityController<MenuActivity> again = openHub();
        assertEquals("未连接", text(again.get(), R.id.tv_state));
        DeviceUseInfo used = DeviceTools.getInstance(again.get()).getDeviceUseInfo();
        assertEquals("AA:BB:CC:DD:EE:01", used.getMac());
        assertTrue(used.getContent().get(0).getDuration() >= 60);
    }
}
