/*
 * Wraps a single cdn string, set by the constructor and replaceable through setCdn.
 */
package com.id.main.model;

/**
 * CDN统计上报类
 */

public class CDNUploadInfo {
    private String cdn;

    public CDNUploadInfo(String cdn) {
        this.cdn = cdn;
    }

    public String getCdn() {
        return cdn;
    }

    public void setCdn(String cdn) {
        this.cdn = cdn;
    }
}
