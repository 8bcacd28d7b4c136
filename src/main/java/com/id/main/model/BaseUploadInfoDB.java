/*
 * Base for stored statistics records. Because it extends LitePal's DataSupport, it and subclasses
 * such as ACQ02Info and ACQ03Info can be saved and queried as database rows, with the private
 * fields as columns. It carries the same common fields as BaseUploadInfo plus dc_type and
 * ext_biz_type. Every field is a string with plain accessors, and only ext_biz_type has a default.
 */
package com.id.main.model;

import org.litepal.crud.DataSupport;

public class BaseUploadInfoDB extends DataSupport {
    private String mid;
    private String zuid;
    private String appid;
    private String ctime;
    private String ugid;
    private String latitude;
    private String longitude;
    private String ch_biz;
    private String ch_sub;
    private String ch;
    private String swv;
    /**
     * Has no default and stays null until setDc_type assigns it.
     */
    private String dc_type;
    /**
     * Every new instance starts with "ina", so records carry that value unless setExt_biz_type
     * replaces it.
     */
    private String ext_biz_type = "ina";

    public String getAppid() {
        return appid;
    }

    public String getCh() {
        return ch;
    }

    public String getCh_biz() {
        return ch_biz;
    }

    public String getCh_sub() {
        return ch_sub;
    }

    public String getCtime() {
        return ctime;
    }

    public String getDc_type() {
        return dc_type;
    }

    public String getExt_biz_type() {
        return ext_biz_type;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMid() {
        return mid;
    }

    public String getSwv() {
        return swv;
    }

    public String getUgid() {
        return ugid;
    }

    public String getZuid() {
        return zuid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public void setCh_biz(String ch_biz) {
        this.ch_biz = ch_biz;
    }

    public void setCh_sub(String ch_sub) {
        this.ch_sub = ch_sub;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setDc_type(String dc_type) {
        this.dc_type = dc_type;
    }

    /**
     * Accepts any value, null included, in place of the "ina" default.
     */
    public void setExt_biz_type(String ext_biz_type) {
        this.ext_biz_type = ext_biz_type;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setSwv(String swv) {
        this.swv = swv;
    }

    public void setUgid(String ugid) {
        this.ugid = ugid;
    }

    public void setZuid(String zuid) {
        this.zuid = zuid;
    }

    @Override
    public String toString() {
        // Prints all thirteen fields in declaration order, each single-quoted. ACQ02Info and
        // ACQ03Info override toString without calling this one, so their output leaves these base
        // fields out.
        return "BaseUploadInfoDB{" +
                "mid='" + mid + '\'' +
                ", zuid='" + zuid + '\'' +
                ", appid='" + appid + '\'' +
                ", ctime='" + ctime + '\'' +
                ", ugid='" + ugid + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", ch_biz='" + ch_biz + '\'' +
                ", ch_sub='" + ch_sub + '\'' +
                ", ch='" + ch + '\'' +
                ", swv='" + swv + '\'' +
                ", dc_type='" + dc_type + '\'' +
                ", ext_biz_type='" + ext_biz_type + '\'' +
                '}';
    }
}
