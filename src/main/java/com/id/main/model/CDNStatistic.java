/*
 * Stored record of one line test, persisted through LitePal's DataSupport and also Serializable.
 * It gathers request context (zuid, sysv, appid, ugid, appver, ctime) and network details
 * (netType, carrier, model, dns, apiIP with apiDn, pgIP with pgDn). It also holds user data
 * (phoneNo, loginType, chl), the timings maxTime and loadTime, the coordinates lon and lat, and
 * two boolean outcomes. Everything except the booleans is a string, so units and formats come from
 * whoever fills the fields.
 */
package com.id.main.model;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * CDN线路测试
 */

public class CDNStatistic extends DataSupport implements Serializable {
    /**
     * zuid, appid, ugid and ctime share names with BaseUploadInfoDB fields. This class extends
     * DataSupport directly, so it has its own copies and none of the dc_type or ext_biz_type
     * defaults.
     */
    private String zuid;
    private String sysv;
    private String appid;
    private String ugid;
    private String appver;
    private String ctime;
    
    private String netType;
    private String carrier;
    private String model;
    private String dns;
    /**
     * apiIP goes with apiDn and pgIP with pgDn by name only. Each is set on its own, and nothing
     * here links or checks the pairs.
     */
    private String apiIP;
    private String apiDn;
    private String pgIP;
    private String pgDn;
    private String phoneNo;
    private String loginType;
    private String chl;
    /**
     * maxTime and loadTime are strings, so comparing them as numbers needs parsing first; nothing
     * here checks their format.
     */
    private String maxTime;
    private String loadTime;
    private String lon;
    private String lat;
    /**
     * A primitive, so it reads false until set. Its accessors are named getIsSuccess and
     * setIsSuccess, and callers use them by those names.
     */
    private boolean isSuccess;
    /**
     * Also a primitive that defaults to false, read through getBaiduAvail rather than an
     * is-prefixed getter.
     */
    private boolean baiduAvail;// 百度接口是否可用

    public String getApiDn() {
        return apiDn;
    }

    public String getApiIP() {
        return apiIP;
    }

    public String getAppid() {
        return appid;
    }

    public String getAppver() {
        return appver;
    }

    public boolean getBaiduAvail() {
        return baiduAvail;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getChl() {
        return chl;
    }

    public String getCtime() {
        return ctime;
    }

    public String getDns() {
        return dns;
    }

    public boolean getIsSuccess() {
        return isSuccess;
    }

    public String getLat() {
        return lat;
    }

    public String getLoadTime() {
        return loadTime;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getLon() {
        return lon;
    }

    public String getMaxTime() {
        return maxTime;
    }

    public String getModel() {
        return model;
    }

    public String getNetType() {
        return netType;
    }

    public String getPgDn() {
        return pgDn;
    }

    public String getPgIP() {
        return pgIP;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getSysv() {
        return sysv;
    }

    public String getUgid() {
        return ugid;
    }

    public String getZuid() {
        return zuid;
    }

    public void setApiDn(String apiDn) {
        this.apiDn = apiDn;
    }

    public void setApiIP(String apiIP) {
        this.apiIP = apiIP;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAppver(String appver) {
        this.appver = appver;
    }

    public void setBaiduAvail(boolean baiduAvail) {
        this.baiduAvail = baiduAvail;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setChl(String chl) {
        this.chl = chl;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLoadTime(String loadTime) {
        this.loadTime = loadTime;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setMaxTime(String maxTime) {
        this.maxTime = maxTime;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setPgDn(String pgDn) {
        this.pgDn = pgDn;
    }

    public void setPgIP(String pgIP) {
        this.pgIP = pgIP;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setSysv(String sysv) {
        this.sysv = sysv;
    }

    public void setUgid(String ugid) {
        this.ugid = ugid;
    }

    public void setZuid(String zuid) {
        this.zuid = zuid;
    }

    @Override
    public String toString() {
        return "CDNStatistic{" +
                '}';
    }
}
