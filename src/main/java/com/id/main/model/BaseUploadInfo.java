/*
 * Plain holder of the common upload fields appid, ch, ch_biz, ch_sub, ctime, latitude, longitude,
 * mid, swv, ugid and zuid, all strings. Unlike BaseUploadInfoDB it extends nothing, so LitePal
 * does not persist it. It also lacks dc_type, ext_biz_type and a toString override.
 */
package com.id.main.model;

public class BaseUploadInfo {

	private String appid;
	private String ch;
	private String ch_biz;
	private String ch_sub;
	/**
	 * ctime and the coordinates are strings, so their time and number formats are whatever the
	 * caller writes.
	 */
	private String ctime;
	private String latitude;
	private String longitude;
	private String mid;
	private String swv;
	private String ugid;

	private String zuid;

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

}
