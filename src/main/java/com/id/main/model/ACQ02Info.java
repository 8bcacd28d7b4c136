/*
 * Stored record of one element visit: element id, path, session id, start and end time, stay time
 * and a value, all kept as strings. The setters assign without validation. toString prints these
 * seven fields in a fixed key:value form and leaves out the inherited base fields.
 */
package com.id.main.model;

/**
 * Inherits the common upload columns, such as ctime, latitude and longitude, and LitePal
 * persistence from BaseUploadInfoDB.
 */
public class ACQ02Info extends BaseUploadInfoDB {

	private String eleId;
	private String endTime;
	private String path;
	private String sessionId;
	private String startTime;
	private String stayTime;
	private String val;

	public String getEleId() {
		return eleId;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getPath() {
		return path;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getStayTime() {
		return stayTime;
	}

	public String getVal() {
		return val;
	}

	public void setEleId(String eleId) {
		this.eleId = eleId;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setStayTime(String stayTime) {
		this.stayTime = stayTime;
	}

	public void setVal(String val) {
		this.val = val;
	}

	@Override
	public String toString() {
		return "ACQ02Info:{" + "eleId:" + eleId + ",endTime:" + endTime
				+ ",path:" + path + ",sesstionId:" + sessionId + ",startTime:"
				+ startTime + ",stayTime:" + stayTime + ",val:" + val + "}";
	}

}
