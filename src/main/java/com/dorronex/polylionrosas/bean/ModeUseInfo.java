/*
 * Mutable value object for one use of a device: a device name, a start time and duration as longs,
 * counters for the music, sound, power, rock and alarm modes, and a list of per-slot rock counts.
 * The fields are package-private and also reachable through plain getters and setters, and
 * toString prints every field for logging.
 */
package com.dorronex.polylionrosas.bean;

import java.util.ArrayList;
import java.util.List;

public class ModeUseInfo {
    String device_name;
    long stime;
    long duration;
    int music_num;
    int sound_num;
    int power_num;
    int rock_num;
    int alarm_num;
    /**
     * The constructor seeds nine zero entries, so indexed set or get calls on slots 0 to 8 work
     * without first adding elements.
     */
    List<Integer> rock_info = new ArrayList<>();

    public ModeUseInfo(){
        for (int i=0;i<9;i++){
            rock_info.add(0);
        }
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public long getStime() {
        return stime;
    }

    public void setStime(long stime) {
        this.stime = stime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getMusic_num() {
        return music_num;
    }

    public void setMusic_num(int music_num) {
        this.music_num = music_num;
    }

    public int getSound_num() {
        return sound_num;
    }

    public void setSound_num(int sound_num) {
        this.sound_num = sound_num;
    }

    public int getPower_num() {
        return power_num;
    }

    public void setPower_num(int power_num) {
        this.power_num = power_num;
    }

    public int getRock_num() {
        return rock_num;
    }

    public void setRock_num(int rock_num) {
        this.rock_num = rock_num;
    }

    public int getAlarm_num() {
        return alarm_num;
    }

    public void setAlarm_num(int alarm_num) {
        this.alarm_num = alarm_num;
    }

    /**
     * Returns the live list, so a caller that changes it changes this object's state.
     */
    public List<Integer> getRock_info() {
        return rock_info;
    }

    /**
     * Replaces the list reference outright; the nine seeded zeros are not kept, and the new list
     * may have any length.
     */
    public void setRock_info(List<Integer> rock_info) {
        this.rock_info = rock_info;
    }

    @Override
    public String toString() {
        return "ModeUseInfo{" +
                "device_name='" + device_name + '\'' +
                ", stime=" + stime +
                ", duration=" + duration +
                ", music_num=" + music_num +
                ", sound_num=" + sound_num +
                ", power_num=" + power_num +
                ", rock_num=" + rock_num +
                ", alarm_num=" + alarm_num +
                ", rock_info=" + rock_info +
                '}';
    }
}
