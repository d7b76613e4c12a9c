/*
 * Builds command frames for a wrist device and sends them over BLE through BleManager, while
 * holding the settings that go into those frames. One instance is kept in a static field:
 * initialize or getInstance(Context) creates it on first use, and onDestroy calls closeVibration
 * and clears it. The setters record vibration mode, range and strength in fields, and
 * setVibrationRange and setVibrationMode both send all three in one 03 03 frame, so each frame
 * carries the latest values of the others. Every frame built here goes through writeToDevice,
 * which keeps writes at least 80 ms apart by dropping or delaying them.
 */
package com.dorronex.polylionrosas.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorronex.polylionrosas.bean.DeviceUseInfo;
import com.dorronex.polylionrosas.ble.BleManager;

/**
 * 手环数据工具类，需要初始化，销毁时需要释放资源
 */
public class DeviceTools {
    /**
     * Set by initialize only while null and cleared by onDestroy; the constructor does not keep
     * the Context it is given.
     */
    private static DeviceTools instance;

    private boolean isPlayingMusic = false;
    private int mDynamics = 0;


    /**
     * Strength levels 1 to 3 map to these bytes, and getStrength and setVibrationStrength
     * translate through this table, so changing a byte here changes what is sent without changing
     * the level numbers callers use.
     */
    private byte[] mStrengths = new byte[]{1, 2, 3};

    /**
     * Starts at level 1.
     */
    private byte mVibrationStrength = mStrengths[0];

    /**
     * Holds the range byte from setVibrationRange; it stays 0 until that runs, so a mode frame
     * sent before any range carries 0 in this slot.
     */
    private byte mVibrationRange;
    private String mDeviceVersion;

    /**
     * Time of the last counted write for the 80 ms spacing; it starts at 0, so the first write
     * always goes straight out.
     */
    private long writeTime;
    private int deviceType;


    public DeviceUseInfo deviceUseInfo;


    /**
     * Bound to the main looper, so delayed writes run on the UI thread whatever thread asked for
     * them.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    long stime;

    public void setStime(long stime) {
        this.stime = stime;
    }

    public long getStime() {
        return stime;
    }


    public DeviceUseInfo getDeviceUseInfo() {
        return deviceUseInfo;
    }

    public void setDeviceUseInfo(DeviceUseInfo deviceUseInfo) {
        this.deviceUseInfo = deviceUseInfo;
    }

    /**
     * Creates the instance only if none exists, so later calls with another Context keep the first
     * instance.
     */
    public static void initialize(Context context) {
        if (instance == null) {
            instance = new DeviceTools(context);
        }
    }

    /**
     * After this, getInstance(Context) builds a new instance with default strength, mode and range
     * and a zero write time.
     */
    public void onDestroy() {
        closeVibration();
        instance = null;
    }

    private static DeviceTools getInstance() {
        return instance;
    }

    public static DeviceTools getInstance(Context context) {
        initialize(context);
        return instance;
    }

    private DeviceTools(Context context) {
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setPlayingMusic(boolean playingMusic) {
        isPlayingMusic = playingMusic;
    }

    public boolean isPlayingMusic() {
        return isPlayingMusic;
    }

    public void setDeviceVersion(String deviceVersion) {
        mDeviceVersion = deviceVersion;
    }

    /**
     * Returns a placeholder text saying no device version was detected until setDeviceVersion
     * stores a non-null value, so callers never get null.
     */
    public String getDeviceVersion() {
        if (mDeviceVersion != null) {
            return mDeviceVersion;
        } else {
            return "未检测到设备版本号";
        }
    }

    public void requestDeviceVersion() {
        BleManager.getInstance().doServiceDiscovered(true);
    }

    public void closePedometer() {
    }

    /**
     * Asks the device for its step count: command 04 with no payload. It answers with a 04 03
     * notification carrying the 24-bit count.
     */
    public void getPedometer() {
        // Sent forced, so it is delayed rather than lost when another write went out less than 80
        // ms earlier.
        writeToDevice(true, new byte[]{(byte) 0x04, (byte) 0x00});
    }

    public void openPedometer() {
    }

    public void closeTerminator() {
    }

    public void openTerminator() {
    }

    /**
     * 关闭振动
     */
    public void closeVibration() {
        L.e("");
        // Forced, so a call within 80 ms of another write is delayed, not dropped.
        writeToDevice(true, new byte[]{});
    }

    public int getVibrationDynamics() {
        return mDynamics;
    }

    public int getStrength() {
        // Reads the level back from the stored byte; any byte not in the table reports 1.
        if (mVibrationStrength == mStrengths[0]) {
            return 1;
        } else if (mVibrationStrength == mStrengths[1]) {
            return 2;
        } else if (mVibrationStrength == mStrengths[2]) {
            return 3;
        }
        return 1;
    }

    /**
     * 连续运动振动设置
     *
     * @param seekBarProgress
     */
    public void setVibrationDynamics(int seekBarProgress) {
        mDynamics = seekBarProgress;

        // Frame 02 01 plus one byte. The hex round trip gives back the same number: progress 20
        // becomes "14", which parses to 20, and the cast keeps the low 8 bits. Unforced, so it is
        // dropped if it comes within 80 ms of the last write.
        writeToDevice(false, new byte[]{(byte) 0x02, (byte) 0x01, (byte) Integer.parseInt(Integer.toHexString(seekBarProgress), 16)});
    }

    /**
     * 音频振动设置
     *
     * @param sensitivity
     */
    public void setVibrationForMusicVoice(int sensitivity) {
        byte vibrationSensitivity = 0;
        // Values 1 to 11 pass through unchanged; any other value leaves the byte at 0.
        switch (sensitivity) {
            case 1:
                vibrationSensitivity = 1;
                break;
            case 2:
                vibrationSensitivity = 2;
                break;
            case 3:
                vibrationSensitivity = 3;
                break;
            case 4:
                vibrationSensitivity = 4;
                break;
            case 5:
                vibrationSensitivity = 5;
                break;
            case 6:
                vibrationSensitivity = 6;
                break;
            case 7:
                vibrationSensitivity = 7;
                break;
            case 8:
                vibrationSensitivity = 8;
                break;
            case 9:
                vibrationSensitivity = 9;
                break;
            case 10:
                vibrationSensitivity = 10;
                break;
            case 11:
                vibrationSensitivity = 11;
                break;
        }

        // Frame 01 01 plus the sensitivity; unforced, so it is dropped within 80 ms of another
        // write.
        writeToDevice(false, new byte[]{1, 1, vibrationSensitivity});
    }

    public void setVibrationStrength(int seekBarProgress) {
        // Only stores the byte and sends nothing; the new strength reaches the device with the
        // next setVibrationRange or setVibrationMode frame. Values other than 1 to 3 leave it
        // unchanged.
        switch (seekBarProgress) {
            case 1:
                mVibrationStrength = mStrengths[0];
                break;
            case 2:
                mVibrationStrength = mStrengths[1];
                break;
            case 3:
                mVibrationStrength = mStrengths[2];
                break;
        }
    }

    public void setVibrationRange(Context context, int vibrationRange) {
        // Saves 10 less than the value given, while the device gets a byte made from the value
        // itself.
        PreferencesUtils.putInt(context, "vibration_range", vibrationRange - 10);

        // The decimal digits are read as hex: 15 becomes 0x15 (21) and 9 stays 9. From 100 up the
        // result needs more than 8 bits and the cast keeps only the low byte, so 100 (0x100) sends
        // 0.
        mVibrationRange = (byte) Integer.parseInt(vibrationRange + "", 16);
        // Frame 03 03 with mode, range and strength. It is unforced, so within 80 ms of the
        // previous write it is dropped, while the field still keeps the new range for the next
        // frame.
        writeToDevice(false, new byte[]{(byte) 0x03, (byte) 0x03, mVibrationMode, mVibrationRange, mVibrationStrength});
    }

    /**
     * Initialised with the other field initialisers before the constructor body runs, even though
     * it sits below the methods; it starts at mode 1.
     */
    private byte mVibrationMode = (byte) 0x01;

    /**
     * 震动模式
     *
     * @param vibrationMode 注意该参数为手环的响应次序。
     */
    public void setVibrationMode(int vibrationMode) {
        // Zero or a negative value returns without sending; values above 9 keep the previous mode
        // but still send the frame.
        if (vibrationMode <= 0) return;
        switch (vibrationMode) {
            case 1:
                mVibrationMode = (byte) 0x01;
                break;
            case 2:
                mVibrationMode = (byte) 0x02;
                break;
            case 3:
                mVibrationMode = (byte) 0x03;
                break;
            case 4:
                mVibrationMode = (byte) 0x04;
                break;
            case 5:
                mVibrationMode = (byte) 0x05;
                break;
            case 6:
                mVibrationMode = (byte) 0x06;
                break;
            case 7:
                mVibrationMode = (byte) 0x07;
                break;
            case 8:
                mVibrationMode = (byte) 0x08;
                break;
            case 9:
                mVibrationMode = (byte) 0x09;
                break;
        }
        // Forced: a mode chosen right after a range change (the screen restores both on opening)
        // is sent 80 ms later rather than dropped.
        writeToDevice(true, new byte[]{(byte) 0x03, (byte) 0x03, mVibrationMode, mVibrationRange, mVibrationStrength});
    }

    public void getDeviceInfo() {
        writeToDevice(true, new byte[]{});
    }

    public void setAlarmToDevice(Context context) {
        byte byte1 = (byte) 0x0A;
        // Reads the alarm settings from preferences when called, so they must be saved before this
        // runs.
        int enable = (PreferencesUtils.getBoolean(context, "alarm_open")) ? 1 : 0;
        int repeat = (PreferencesUtils.getBoolean(context, "alarm_repeat")) ? 1 : 0;
        // The digits of the "HH:MM" text are read as hex, so "23:45" sends 0x23 and 0x45; a stored
        // value without a colon makes split[1] throw.
        String[] split = PreferencesUtils.getString(context, "alarm_time", "00:00").split(":");
        byte bhour = (byte) Integer.parseInt(split[0], 16);
        byte bminute = (byte) Integer.parseInt(split[1], 16);
        byte mode = 0x01;

        // Modes 1 to 9 pass through, and every other stored value sends 1.
        switch (PreferencesUtils.getInt(context, "alarm_mode")) {
            case 1:
                mode = (byte) 0x01;
                break;
            case 2:
                mode = (byte) 0x02;
                break;
            case 3:
                mode = (byte) 0x03;
                break;
            case 4:
                mode = (byte) 0x04;
                break;
            case 5:
                mode = (byte) 0x05;
                break;
            case 6:
                mode = (byte) 0x06;
                break;
            case 7:
                mode = (byte) 0x07;
                break;
            case 8:
                mode = (byte) 0x08;
                break;
            case 9:
                mode = (byte) 0x09;
                break;
            default:
                mode = (byte) 0x01;
                break;
        }
        byte strength = (byte) 0x06;
        byte duration = (byte) 0x03;
        // Frame 0A 08 followed by eight bytes: enable, repeat, hour, minute, a fixed 01, mode,
        // strength 06 and duration 03. In every frame built in this class, the second byte equals
        // the count of bytes after it.
        writeToDevice(true, new byte[]{byte1, (byte) 0x08, (byte) enable, (byte) repeat, bhour, bminute, (byte) 0x01, mode, strength, duration});


    }

    public void setSystemTimeToDevice() {
        // Frame 07 07 with seven values from Tools. Each value is written as decimal text and read
        // back as hex, so minute 59 goes out as 0x59.
        writeToDevice(true, new byte[]{(byte) 0x07, (byte) 0x07, (byte) Integer.parseInt(Tools.getYearHighDigits() + "", 16), (byte) Integer.parseInt(Tools.getYearLowDigits() + "", 16), (byte) Integer.parseInt(Tools.getMonthByTimeStamp() + "", 16)
                , (byte) Integer.parseInt(Tools.getDayByTimeStamp() + "", 16), (byte) Integer.parseInt(Tools.getHourByTimeStamp() + "", 16), (byte) Integer.parseInt(Tools.getMinuteByTimeStamp() + "", 16), (byte) Integer.parseInt(Tools.getSecondByTimeStamp() + "", 16)});
    }

    public void updateDevice() {
        writeToDevice(true, new byte[]{});
    }


    /**
     * 发送设备命令到SDK
     *
     * @param isForceWrite 是否强制执行  true 不论时间间隔长短都输送数据 写入队列排队
     * @param bytes        要输送的数据
     */
    private void writeToDevice(boolean isForceWrite, final byte[] bytes) {
        // A write less than 80 ms after the last one is dropped unless forced. For example, a
        // write at 0 ms goes out; a forced one at 30 ms is posted for 110 ms and moves writeTime
        // to 30; an unforced one at 90 ms is only 60 ms later and is dropped.
        long current = System.currentTimeMillis();
        if (current - writeTime < 80) {
            L.d("----------------------指令时间太短");
            if (isForceWrite) {
                //将要发送的数据延迟80毫秒发送
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        L.d("----------------------已经延迟了80毫秒再来的一发");
                        BleManager.getInstance().wiiteByte(bytes);
                    }
                }, 80);
                // The delayed write is timed from when it was requested, not from when it goes out
                // at current + 80.
                writeTime = current;
            }
        } else {
            BleManager.getInstance().wiiteByte(bytes);
            writeTime = current;
        }

    }


}
