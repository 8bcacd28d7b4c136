/*
 * Plain carrier for three strings about a live-capture run: its start time, the system version and
 * the device model. Each setter stores its argument unchanged, so null or any text format passes
 * straight through to the getters.
 */
package com.id.main.model;

/**
 * Live-capture process info: start time, system version and device model.
 */
public class LiveProc {

    private String startLive;
    private String sysVer;
    private String device;

    public String getStartLive() {
        return startLive;
    }

    public void setStartLive(String startLive) {
        this.startLive = startLive;
    }

    public String getSysVer() {
        return sysVer;
    }

    public void setSysVer(String sysVer) {
        this.sysVer = sysVer;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }
}
