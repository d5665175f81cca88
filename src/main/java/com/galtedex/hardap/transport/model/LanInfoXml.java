/*
 * Holds an address string and a mask string, stored exactly as given with no checks.
 */
package com.galtedex.hardap.transport.model;

public class LanInfoXml {
	private String lanip4addr;
	private String lanmask;

	/**
	 * Package-private, so only classes in this package can create instances.
	 */
	LanInfoXml(String lanip4addr, String lanmask) {
		this.lanip4addr = lanip4addr;
		this.lanmask = lanmask;
	}

	public String getLanip4addr() {
		return lanip4addr;
	}

	public void setLanip4addr(String lanip4addr) {
		this.lanip4addr = lanip4addr;
	}

	public String getLanmask() {
		return lanmask;
	}

	public void setLanmask(String lanmask) {
		this.lanmask = lanmask;
	}
}
