package com.dorronex.polylionrosas.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Usage of the connected device, cached as JSON under "deviceUseInfo": its address and one
 * ModeUseInfo a tracked device type (entry 0 for type 2000, entry 1 for type 2001).
 */
public class DeviceUseInfo {
    private String mac;
    private List<ModeUseInfo> content = new ArrayList<>();

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public List<ModeUseInfo> getContent() {
        return content;
    }

    public void setContent(List<ModeUseInfo> content) {
        this.content = content;
    }
}
