package com.galtedex.hardap.transport.model;

public class VersionInfo {
	private String hardware;
	private String software;

	public String getHardware() {
		return hardware;
	}

	public void setHardware(String hardware) {
		this.hardware = hardware;
	}

	public String getSoftware() {
		return software;
	}

	public void setSoftware(String software) {
		this.software = software;
	}

}
