/*
 * Base screen that registers itself with ScreenManager, reports the music stream volume, and
 * handles the volume keys. Volume changes are announced by broadcast through the fader actions. It
 * also offers a replace-not-queue toast, string storage in a private preferences file, and a step
 * that adds elapsed connection time to a cached DeviceUseInfo. Subclasses share the application
 * context in mContext.
 */
package com.dorronex.polylionrosas.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dorronex.polylionrosas.bean.DeviceUseInfo;
import com.dorronex.polylionrosas.bean.ModeUseInfo;
import com.dorronex.polylionrosas.util.CacheUtils;
import com.dorronex.polylionrosas.util.DeviceTools;
import com.dorronex.polylionrosas.util.ScreenManager;
import com.dorronex.polylionrosas.widget.SystemBarTintManager;

public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    public Toast oxToast;
    /**
     * 系统最大音量
     */
    private int max;
    /**
     * 系统当前音量
     */
    private int current;

    /**
     * Runs on every subclass creation: the music stream's maximum and current volume are read and
     * broadcast under service_music_fader_def in the extras defmax and defcurrent.
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getApplicationContext();
        ScreenManager.getInstance().addActivity(this);
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        current = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        Intent defIntent = new Intent("service_music_fader_def");
        defIntent.putExtra("defcurrent", current);
        defIntent.putExtra("defmax", max);
        sendBroadcast(defIntent);
    }

    /**
     * Changes only the translucent-status bit and leaves every other window flag as it was; on ORs
     * the bit in, and off masks it out.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Cancels the previous toast first, so quick successive messages replace one another instead
     * of waiting in a queue.
     */
    public void oxToast(String msg) {
        if (oxToast != null) {
            oxToast.cancel();
        }
        oxToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        oxToast.show();
    }

    /**
     * 不设置状态栏颜色
     *
     * @return
     */
    public boolean notSetStatuBarColor() {
        // The base default is false; a subclass can override it to return true.
        return false;
    }


    private SystemBarTintManager tintManager;

    /**
     * 保存设备用户信息
     */
    public void setUserDevicesInfo(String key, String value) {
        // commit() writes synchronously and returns its result; the value is stored in the private
        // file userdeviceinfo that getUserDevicesInfo reads.
        SharedPreferences preferences = getSharedPreferences("userdeviceinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);// 类似map
        editor.commit();// 提交数据
    }

    /**
     * 获取设备用户信息
     *
     * @return
     */
    public String getUserDevicesInfo(String key) {
        SharedPreferences preferences = getSharedPreferences("userdeviceinfo", Context.MODE_PRIVATE);
        // A key that was never stored comes back as an empty string, never null.
        return preferences.getString(key, "");
    }

    public static String getStr(Object obj) {
        // Turns null into an empty string instead of the text "null".
        if (obj == null) {
            return "";
        }
        return obj.toString();
    }

    /**
     * Adds the seconds since DeviceTools' stored start time to the duration of content entry 0 for
     * device type 2000, or entry 1 for type 2001. For example, a start at 1000 s and a call at
     * 1600 s add 600. Other types add nothing, but the whole info is still written as JSON under
     * deviceUseInfo.
     */
    public void setDuration() {
        DeviceUseInfo deviceUseInfo = DeviceTools.getInstance(getApplicationContext()).getDeviceUseInfo();
        if (DeviceTools.getInstance(getApplicationContext()).getDeviceType() == 2000) {
            ModeUseInfo modeUseInfo = deviceUseInfo.getContent().get(0);
            modeUseInfo.setDuration(modeUseInfo.getDuration() + (System.currentTimeMillis() / 1000 - DeviceTools.getInstance(getApplicationContext()).getStime()));
        } else if (DeviceTools.getInstance(getApplicationContext()).getDeviceType() == 2001) {
            ModeUseInfo modeUseInfo = deviceUseInfo.getContent().get(1);
            modeUseInfo.setDuration(modeUseInfo.getDuration() + (System.currentTimeMillis() / 1000 - DeviceTools.getInstance(getApplicationContext()).getStime()));
        }
        CacheUtils.writeJson(BaseActivity.this, JSON.toJSONString(deviceUseInfo), "deviceUseInfo", false);
    }


    /**
     * current is read before the adjustment, so the broadcast carries the old level. For example,
     * at level 5 a volume-up press sends fader 5 while the stream goes to 6.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audio.adjustStreamVolume(
                        AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);

                Intent intent = new Intent("service_music_fader_up");
                intent.putExtra("fader", current);
                sendBroadcast(intent);
                // Returning true consumes the key so the default handling does not change the
                // volume a second time.
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);

                Intent intent1 = new Intent("service_music_fader_down");
                intent1.putExtra("fader", current);
                sendBroadcast(intent1);
                return true;
            default:
                break;
        }
        // Every other key takes the normal activity handling.
        return super.onKeyDown(keyCode, event);
    }
}
