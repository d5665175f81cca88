package com.galtedex.hardap.transport.model;

public class DHCPInfo {
	private int dhcpenable;
	private String beginip;
	private String endip;
	private String mask;
	private String gateway;
	private String dns;
	private String dnsbak;
	private String lanip;

	public int getDhcpenable() {
		return dhcpenable;
	}

	public void setDhcpenable(int dhcpenable) {
		this.dhcpenable = dhcpenable;
	}

	public String getBeginip() {
		return beginip;
	}

	public void setBeginip(String beginip) {
		this.beginip = beginip;
	}

	public String getEndip() {
		return endip;
	}

	public void setEndip(String endip) {
		this.endip = endip;
	}

	public String getMask() {
		return mask;
	}

	public void setMask(String mask) {
		this.mask = mask;
	}

	public String getGateway() {
		return gateway;
	}

	public void setGateway(String gateway) {
		this.gateway = gateway;
	}

	public String getDns() {
		return dns;
	}

	public void setDns(String dns) {
		this.dns = dns;
	}

	public String getDnsbak() {
		return dnsbak;
	}

	public void setDnsbak(String dnsbak) {
		this.dnsbak = dnsbak;
	}

	public String getLanip() {
		return lanip;
	}

	public void setLanip(String lanip) {
		this.lanip = lanip;
	}

}
