/*
 * Holds a wan record as nine strings and one int, each with a plain getter and setter and no
 * validation. There is no explicit constructor, so every string starts null and the int starts at
 * 0, and readers must handle unset values.
 */
package com.galtedex.hardap.transport.model;

public class WanInfo {
	private String wansettype; // 网络获取类型
	private String wanip4addr;
	private String wanmask;
	private String wangateway;
	private String wandns;
	private String wandnsbak;
	private String wanmacaddr;
	private String username; // wan网口用户名
	private String password;
	/**
	 * Stored as an int, not a boolean, so any value can be set, and nothing here maps it to a true
	 * or false state.
	 */
	private int rj45plugged;

	public String getWansettype() {
		return wansettype;
	}

	public void setWansettype(String wansettype) {
		this.wansettype = wansettype;
	}

	public String getWanip4addr() {
		return wanip4addr;
	}

	public void setWanip4addr(String wanip4addr) {
		this.wanip4addr = wanip4addr;
	}

	public String getWanmask() {
		return wanmask;
	}

	public void setWanmask(String wanmask) {
		this.wanmask = wanmask;
	}

	public String getWangateway() {
		return wangateway;
	}

	public void setWangateway(String wangateway) {
		this.wangateway = wangateway;
	}

	public String getWandns() {
		return wandns;
	}

	public void setWandns(String wandns) {
		this.wandns = wandns;
	}

	public String getWandnsbak() {
		return wandnsbak;
	}

	public void setWandnsbak(String wandnsbak) {
		this.wandnsbak = wandnsbak;
	}

	public String getWanmacaddr() {
		return wanmacaddr;
	}

	public void setWanmacaddr(String wanmacaddr) {
		this.wanmacaddr = wanmacaddr;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * The password is kept as an ordinary String and returned unchanged by the getter.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	public int getRj45plugged() {
		return rj45plugged;
	}

	public void setRj45plugged(int rj45plugged) {
		this.rj45plugged = rj45plugged;
	}

}
