package com.galtedex.systemsettingbusiness.interf.data;

/** 以太网配置信息 */
public class EnternetInfo {
	private String ifName;
	private String ipAddress;
	private String netMask;
	private String routeAddr;
	private String dnsAddr;
	private String connectMode;

	public String getIfName() {
		return ifName;
	}

	public void setIfName(String ifName) {
		this.ifName = ifName;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getNetMask() {
		return netMask;
	}

	public void setNetMask(String netMask) {
		this.netMask = netMask;
	}

	public String getRouteAddr() {
		return routeAddr;
	}

	public void setRouteAddr(String routeAddr) {
		this.routeAddr = routeAddr;
	}

	public String getDnsAddr() {
		return dnsAddr;
	}

	public void setDnsAddr(String dnsAddr) {
		this.dnsAddr = dnsAddr;
	}

	public String getConnectMode() {
		return connectMode;
	}

	public void setConnectMode(String connectMode) {
		this.connectMode = connectMode;
	}
}
