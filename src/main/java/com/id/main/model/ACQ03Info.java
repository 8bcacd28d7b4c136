/*
 * Stored record of one click on an element: click time, element id, path and session id as
 * strings, persisted through BaseUploadInfoDB.
 */
package com.id.main.model;

import statistics.StatisticsUploader;

public class ACQ03Info extends BaseUploadInfoDB{
	private String clickTime;
	private String eleId;
	private String path;
	private String sessionId;

	public String getClickTime() {
		return clickTime;
	}

	public String getEleId() {
		return eleId;
	}

	public String getPath() {
		return path;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setClickTime(String clickTime) {
		this.clickTime = clickTime;
	}

	public void setEleId(String eleId) {
		// Besides storing the id, this writes it to the static StatisticsUploader.btnId, so the id
		// most recently set on any ACQ03Info is visible there.
		this.eleId = eleId;
		StatisticsUploader.btnId = eleId;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	@Override
	public String toString() {
		return "ACQ03Info:{" + "clickTime:" + clickTime + ",eleId:" + eleId
				+ ",path:" + path + ",sesstionId:" + sessionId + "}";
	}

}
