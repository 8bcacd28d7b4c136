/*
 * Plain carrier for four strings about one photo-taking run; each setter keeps its argument as is,
 * with no parsing or check, and the matching getter hands it back.
 */
package com.id.main.model;

/**
 * Photo process info: start time, photo type, system version and phone model.
 */
public class PhotoGraphProc {

    /**
     * Kept as text, so the time's format is whatever the caller sets; nothing here parses or
     * compares it.
     */
    private String signalTime;
    private String photoType;
    private String systemVersion;
    private String phoneModel;

    public String getSignalTime() {
        return signalTime;
    }

    public void setSignalTime(String signalTime) {
        this.signalTime = signalTime;
    }

    public String getPhotoType() {
        return photoType;
    }

    public void setPhotoType(String photoType) {
        this.photoType = photoType;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }
}
