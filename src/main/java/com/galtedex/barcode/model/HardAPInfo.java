package com.galtedex.barcode.model;

/**
 * one AP of the hard-AP device (wifiap_get_info aplist)
 */
public class HardAPInfo {
	private int wifienable;
	private String wifissid;
	private int wifisecurity;
	private String wifipasswd;
	private int wififrequency;
	private String mode;
	private int channel;

	public int getWifienable() {
		return wifienable;
	}

	public void setWifienable(int wifienable) {
		this.wifienable = wifienable;
	}

	public String getWifissid() {
		return wifissid;
	}

	public void setWifissid(String wifissid) {
		this.wifissid = wifissid;
	}

	public int getWifisecurity() {
		return wifisecurity;
	}

	public void setWifisecurity(int wifisecurity) {
		this.wifisecurity = wifisecurity;
	}

	public String getWifipasswd() {
		return wifipasswd;
	}

	public void setWifipasswd(String wifipasswd) {
		this.wifipasswd = wifipasswd;
	}

	public int getWififrequency() {
		return wififrequency;
	}

	public void setWififrequency(int wififrequency) {
		this.wififrequency = wififrequency;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

}
