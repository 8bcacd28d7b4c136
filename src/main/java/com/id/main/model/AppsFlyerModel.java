/*
 * Serializable carrier of eight string fields: appsflyerId, advertisingId, zuid, customerUserId
 * and pid, a raw conversion data string, an authentication value and the app version. It does no
 * parsing or checking. Getters return exactly what the setters stored, and any field never set
 * stays null.
 */
package com.id.main.model;

import java.io.Serializable;

public class AppsFlyerModel implements Serializable {
    private String appsflyerId;
    private String advertisingId;
    /**
     * Kept as one opaque string, so any structure inside it is left to whatever code reads it.
     */
    private String conversionData;
    private String zuid;
    private String customerUserId;
    private String pid;
    /**
     * Stored and returned as given; nothing in this class derives or checks it.
     */
    private String authentication;
    private String appVersion;

    public String getAppVersion() {
        return appVersion;
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public String getAppsflyerId() {
        return appsflyerId;
    }

    public String getAuthentication() {
        return authentication;
    }

    public String getConversionData() {
        return conversionData;
    }

    public String getCustomerUserId() {
        return customerUserId;
    }

    public String getPid() {
        return pid;
    }

    public String getZuid() {
        return zuid;
    }

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppsflyerId(String appsflyerId) {
        this.appsflyerId = appsflyerId;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public void setConversionData(String conversionData) {
        this.conversionData = conversionData;
    }

    public void setCustomerUserId(String customerUserId) {
        this.customerUserId = customerUserId;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setZuid(String zuid) {
        this.zuid = zuid;
    }
}
