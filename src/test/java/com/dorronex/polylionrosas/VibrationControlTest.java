/*
 * Robolectric tests that drive the bracelet app's screens from a hub and check what reaches the
 * simulated device in host.device. They cover mode, range and strength from the vibration modes
 * screen, the level set on the strength dial, the level picked from microphone loudness, and
 * stopping the device on going back. The hub, host and tap come from PolylionScreens; tap is given
 * a start screen, a view id and a screen class, and returns the controller of the screen opened.
 * Before each step that sends a command a test calls pause(), and afterwards it often idles the
 * main looper for 100 ms so posted work runs before the asserts.
 */
package com.dorronex.polylionrosas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorronex.polylionrosas.activity.AboutActivity;
import com.dorronex.polylionrosas.activity.DeviceBraceleteActivity;
import com.dorronex.polylionrosas.activity.DynamicsControlActivity;
import com.dorronex.polylionrosas.activity.SettingActivity;
import com.dorronex.polylionrosas.activity.VibrateModeActivity;
import com.dorronex.polylionrosas.activity.VoiceControlActivity;
import com.dorronex.polylionrosas.ui.DynamicsControlView;
import com.dorronex.polylionrosas.util.DeviceTools;
import com.dorronex.polylionrosas.util.MediaRecorderDemo;
import com.dorronex.polylionrosas.util.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import support.Microphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: vibration modes, strength setting and about, the strength dial, voice control. */
@RunWith(RobolectricTestRunner.class)
public class VibrationControlTest extends PolylionScreens {

    /**
     * Runs before each test, so every test begins from the same hub, reached through the
     * ll_device_bracelete entry.
     */
    @Before
    public void connected() {
        connectedHub(R.id.ll_device_bracelete, DeviceBraceleteActivity.class);
    }

    /** The device takes a command at most every 80 ms of wall-clock time. */
    private static void pause() {
        // The interrupt is rethrown unchecked so callers need no throws clause, and an interrupted
        // sleep fails the test.
        try {
            // 100 ms leaves 20 ms to spare over the 80 ms gap, so a command sent right after a
            // pause does not come too soon for the device.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void chosenStrengthAndModeReachTheDeviceAndBackStopsIt() {
        ActivityController<SettingActivity> setting = tap(hub.get(), R.id.ll_setting, SettingActivity.class);
        // The strength picked here is what the device later reports as strength 3 once a mode is
        // chosen.
        setting.get().findViewById(R.id.tv_crazy).performClick();
        ActivityController<AboutActivity> about = tap(setting.get(), R.id.tv_about, AboutActivity.class);
        assertEquals("版本 1.0", ((TextView) about.get().findViewById(R.id.tv_version)).getText().toString());

        ActivityController<VibrateModeActivity> modes = tap(hub.get(), R.id.ll_vibrate_mode, VibrateModeActivity.class);
        // Opening the modes screen already sends a command, so a pause separates it from the mode
        // 5 click.
        pause();
        modes.get().findViewById(R.id.rl_vibration_5).performClick();
        // 100 ms of main looper time lets the click's posted work reach the device before the
        // asserts.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, modes.get().findViewById(R.id.rl_select_bg_5).getVisibility());
        assertEquals(5, host.device.mode);
        // 70 is the range the device gets with no stored range, as in the test of two quick steps.
        assertEquals(70, host.device.range);
        assertEquals(3, host.device.strength);
        // Index 4 is the fifth slot of the first usage record's rock_info, the slot for mode 5;
        // one tap counts it once.
        assertEquals(Integer.valueOf(1), DeviceTools.getInstance(hub.get()).getDeviceUseInfo().getContent().get(0).getRock_info().get(4));

        pause();
        // Going back must stop the device, so it is paused for the same reason as the mode click.
        modes.get().onBackPressed();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(host.device.vibrating);
    }

    @Test
    public void reopenedModesScreenRestoresTheStoredModeAndStepsTheRangeFromItsValue() {
        // These stored values are read when the screen opens. The device gets mode 4 and range 40,
        // so the device range is the stored bar value plus 10.
        PreferencesUtils.putInt(hub.get(), "vibration_mode", 4);
        PreferencesUtils.putInt(hub.get(), "vibration_range", 30);
        pause();
        ActivityController<VibrateModeActivity> modes = tap(hub.get(), R.id.ll_vibrate_mode, VibrateModeActivity.class);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(4, host.device.mode);
        assertEquals(40, host.device.range);

        pause();
        // One step up moves the bar from 30 to 31 and sends 31 + 10 = 41 at once, with no looper
        // idling.
        modes.get().findViewById(R.id.rl_add).performClick();
        assertEquals(31, ((SeekBar) modes.get().findViewById(R.id.seekbar)).getProgress());
        assertEquals(41, host.device.range);
    }

    @Test
    public void twoQuickStepsLeaveTheDeviceOnTheBarsValue() {
        pause();
        ActivityController<VibrateModeActivity> modes = tap(hub.get(), R.id.ll_vibrate_mode, VibrateModeActivity.class);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(70, host.device.range);

        pause();
        // Two clicks with no pause between them, each moving the bar down by one from 60 (device
        // 70 − 10), so the bar ends on 58.
        modes.get().findViewById(R.id.rl_minus).performClick();
        modes.get().findViewById(R.id.rl_minus).performClick();
        // The second click came well inside the 80 ms gap. After this pause and idling the device
        // must hold 58 + 10 = 68, the bar's final value, not the 69 of the first click.
        pause();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(58, ((SeekBar) modes.get().findViewById(R.id.seekbar)).getProgress());
        assertEquals(68, host.device.range);
    }

    @Test
    public void dialTurnedToThreeOClockSendsEighty() {
        ActivityController<DynamicsControlActivity> dial = tap(hub.get(), R.id.ll_dynamics, DynamicsControlActivity.class);
        // The dial view is the first child of the screen's layout.
        View knob = ((RelativeLayout) dial.get().findViewById(R.id.layout)).getChildAt(0);
        // Bitmap.createBitmap throws for a zero width or height, so the knob must already be laid
        // out. Drawing onto this canvas is what makes the view send its level.
        Canvas canvas = new Canvas(Bitmap.createBitmap(knob.getWidth(), knob.getHeight(), Bitmap.Config.ARGB_8888));
        pause();
        knob.draw(canvas);
        // The first draw sends 100, the same value used as the default when vibration_dynamics is
        // read.
        assertEquals(100, host.device.dynamics);

        pause();
        // The touch point lies a third of the screen width right of the knob's centre, at the same
        // height: three o'clock. The next draw sends that position as 80 and stores it.
        int r = knob.getResources().getDisplayMetrics().widthPixels / 3;
        float x = knob.getWidth() / 2f + r, y = knob.getHeight() / 2f;
        knob.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        knob.draw(canvas);
        assertEquals(80, host.device.dynamics);
        assertEquals(80, PreferencesUtils.getInt(hub.get(), "vibration_dynamics", 100));
    }

    @Test
    @Config(shadows = Microphone.class)
    public void loudVoiceDrivesTheTopLevel() {
        Microphone.level = 20000; // about 86 dB
        pause();
        ActivityController<VoiceControlActivity> voice = tap(hub.get(), R.id.ll_voice, VoiceControlActivity.class);
        // Level 11 and the voice7 icon are asserted right after opening, with no looper idling.
        assertEquals(11, host.device.level);
        ImageView icon = voice.get().findViewById(R.id.img_voice);
        // getCreatedFromResId tells which drawable resource the image view's drawable was built
        // from.
        assertEquals(R.drawable.voice7, shadowOf(icon.getDrawable()).getCreatedFromResId());
        pause();
        // Back must both stop the device and finish the screen.
        voice.get().onBackPressed();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(host.device.vibrating);
        assertTrue(voice.get().isFinishing());
    }

    @Test
    public void strengthChangesQuickerThanTheDeviceTakesStillGetThrough() throws Exception {
        DeviceTools tools = DeviceTools.getInstance(hub.get());
        pause();
        // Three levels 50 ms apart, each inside the 80 ms gap. The device must still hold the last
        // one, 30, right after the third call, with no idling.
        tools.setVibrationDynamics(10);
        Thread.sleep(50);
        tools.setVibrationDynamics(20);
        Thread.sleep(50);
        tools.setVibrationDynamics(30);
        assertEquals(30, host.device.dynamics);
    }

    @Test
    public void gaugeShowsTheValueSetOnIt() {
        DynamicsControlView gauge = new DynamicsControlView(hub.get());
        List<String> shown = new ArrayList<>();
        // The canvas subclass records each drawText string instead of drawing it, so the list
        // holds exactly the texts the gauge writes.
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                shown.add(text);
            }
        };
        // Set to 150, the gauge shows 50. Both draws give the same text, so drawing does not
        // change the shown value.
        gauge.setValue(150);
        gauge.draw(canvas);
        gauge.draw(canvas);
        assertEquals(Arrays.asList("50", "50"), shown);
    }

    @Test
    @Config(shadows = Microphone.class)
    public void recorderThatCouldNotPrepareStopsQuietly() {
        // busy is the shadow's switch that makes the recorder fail to prepare; stopRecord must
        // then return 0 without throwing.
        Microphone.busy = true;
        try {
            MediaRecorderDemo recorder = new MediaRecorderDemo();
            recorder.startRecord();
            assertEquals(0, recorder.stopRecord());
        } finally {
            // Microphone.busy is static, so it is reset even when an assert fails, keeping it from
            // reaching later tests.
            Microphone.busy = false;
        }
    }
}
