package com.altocumulus.statistics.models;

/**
 * Page-view record: the page path and its element id.
 */
public class ACQ01Info {
    private String path;
    private String eleId;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getEleId() {
        return eleId;
    }

    public void setEleId(String eleId) {
        this.eleId = eleId;
    }
}
