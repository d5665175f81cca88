/*
 * Mutable holder for one int port value, which starts at 0.
 */
package com.galtedex.hardap.transport.model;

public class LanPlusInfo {
	private int lanPort;

	public int getLanPort() {
		return lanPort;
	}

	public void setLanPort(int lanPort) {
		this.lanPort = lanPort;
	}
}
