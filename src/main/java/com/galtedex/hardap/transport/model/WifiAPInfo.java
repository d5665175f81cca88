package com.galtedex.hardap.transport.model;

public class WifiAPInfo {
	private int ssid_id;
	private int apState;
	private String ssid;
	private int security;
	private String password;
	private int fequency;
	private int mode;
	private int channel;
	private String mac;

	public int getSsid_id() {
		return ssid_id;
	}

	public void setSsid_id(int ssid_id) {
		this.ssid_id = ssid_id;
	}

	public int getApState() {
		return apState;
	}

	public void setApState(int apState) {
		this.apState = apState;
	}

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public int getSecurity() {
		return security;
	}

	public void setSecurity(int security) {
		this.security = security;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getFequency() {
		return fequency;
	}

	public void setFequency(int fequency) {
		this.fequency = fequency;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

}
