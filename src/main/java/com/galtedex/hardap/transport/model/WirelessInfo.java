package com.galtedex.hardap.transport.model;

public class WirelessInfo {
	private String bssid;
	private String ssid;
	private int capabilities;
	private int encrypttype;
	private int level;
	private int channel;
	private int extchannel;
	private int connectstate;

	public String getBssid() {
		return bssid;
	}

	public void setBssid(String bssid) {
		this.bssid = bssid;
	}

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public int getCapabilities() {
		return capabilities;
	}

	public void setCapabilities(int capabilities) {
		this.capabilities = capabilities;
	}

	public int getEncrypttype() {
		return encrypttype;
	}

	public void setEncrypttype(int encrypttype) {
		this.encrypttype = encrypttype;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public int getExtchannel() {
		return extchannel;
	}

	public void setExtchannel(int extchannel) {
		this.extchannel = extchannel;
	}

	public int getConnectstate() {
		return connectstate;
	}

	public void setConnectstate(int connectstate) {
		this.connectstate = connectstate;
	}

}
