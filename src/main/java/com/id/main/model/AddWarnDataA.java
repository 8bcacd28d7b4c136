/*
 * Holds three strings, machineSequence, usergid and userNet, with plain getters and setters and no
 * checks. Each stays null until set.
 */
package com.id.main.model;

public class AddWarnDataA {
	private String machineSequence,usergid,userNet;

	public String getMachineSequence() {
		return machineSequence;
	}

	public String getUserNet() {
		return userNet;
	}

	public String getUsergid() {
		return usergid;
	}

	public void setMachineSequence(String machineSequence) {
		this.machineSequence = machineSequence;
	}

	public void setUserNet(String userNet) {
		this.userNet = userNet;
	}

	public void setUsergid(String usergid) {
		this.usergid = usergid;
	}
}
