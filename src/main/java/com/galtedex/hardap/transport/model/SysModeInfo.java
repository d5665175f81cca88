/*
 * Mutable holder for a single int mode value, 0 until set.
 */
package com.galtedex.hardap.transport.model;

public class SysModeInfo {
	private int systemmode;

	public int getSystemmode() {
		return systemmode;
	}

	public void setSystemmode(int systemmode) {
		this.systemmode = systemmode;
	}

}
