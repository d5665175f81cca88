/*
 * Holds a device id with an int result code. Because an unset int is 0, resultCode equals
 * RET_INVALID_MAC until something sets it, for example to 1 (RET_SUCCESS).
 */
package com.galtedex.auth.entity;

public class DeviceInit {
	public static final int RET_SUCCESS = 1;
	public static final int RET_INVALID_MAC = 0;
	private String deviceId;
	private int resultCode;
	
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public int getResultCode() {
		return resultCode;
	}
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
}
