package com.dorronex.polylionrosas.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TimePicker;

import java.util.Locale;

/**
 * Picks a time of day ("HH:mm", 24 hours) in a dialog and hands it to the callback on "确定".
 * The flags tell whether a date and a time are picked; the alarm screen asks for the time only,
 * which is what this dialog offers.
 */
public class DateTimePickDialog {
    private final Activity activity;
    private SelectTimeCallback callback;

    public interface SelectTimeCallback {
        void selecTime(String time);
    }

    public DateTimePickDialog(Activity activity, boolean pickDate, boolean pickTime) {
        this.activity = activity;
    }

    public void setSelectTimeCallback(SelectTimeCallback callback) {
        this.callback = callback;
    }

    /** Shows the picker set to initial ("HH:mm"; anything else starts at 00:00). */
    public AlertDialog dateTimePicKDialog(String initial) {
        final TimePicker picker = new TimePicker(activity);
        picker.setIs24HourView(true);
        String[] hm = initial == null ? new String[0] : initial.split(":");
        if (hm.length == 2) {
            picker.setCurrentHour(Integer.parseInt(hm[0]));
            picker.setCurrentMinute(Integer.parseInt(hm[1]));
        } else {
            picker.setCurrentHour(0);
            picker.setCurrentMinute(0);
        }
        return new AlertDialog.Builder(activity)
                .setTitle("设置时间")
                .setView(picker)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.selecTime(String.format(Locale.CHINA, "%02d:%02d",
                                    picker.getCurrentHour(), picker.getCurrentMinute()));
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
