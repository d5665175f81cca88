/*
 * Holds seven descriptive strings about the device, such as model, kernel, serial number and
 * version numbers, each behind a plain getter and setter with no checks, so every field stays null
 * until its setter runs.
 */
package com.galtedex.systemsettingbusiness.interf.data;

public class DeviceSystemInfo {
	private String device_model; // 设备型号
    private String device_sys;	 // 内核版本
    private String device_sn;	 // 序列号
    private String sVersion_wVersion; // 软件版本/电视版本
    private String device_date;	 // 日期
    private String hVersion_wVersion; // 硬件版本
    private String rom_version; // rom版本
    
	public String getDevice_model() {
		return device_model;
	}
	public void setDevice_model(String device_model) {
		this.device_model = device_model;
	}
	public String getDevice_sys() {
		return device_sys;
	}
	public void setDevice_sys(String device_sys) {
		this.device_sys = device_sys;
	}
	public String getDevice_sn() {
		return device_sn;
	}
	public void setDevice_sn(String device_sn) {
		this.device_sn = device_sn;
	}
	/**
	 * Accessor names keep the field's lowercase first letter after get and set, so callers must
	 * use getsVersion_wVersion and gethVersion_wVersion exactly as written.
	 */
	public String getsVersion_wVersion() {
		return sVersion_wVersion;
	}
	public void setsVersion_wVersion(String sVersion_wVersion) {
		this.sVersion_wVersion = sVersion_wVersion;
	}
	public String getDevice_date() {
		return device_date;
	}
	public void setDevice_date(String device_date) {
		this.device_date = device_date;
	}
	public String gethVersion_wVersion() {
		return hVersion_wVersion;
	}
	public void sethVersion_wVersion(String hVersion_wVersion) {
		this.hVersion_wVersion = hVersion_wVersion;
	}
	public String getRom_version() {
		return rom_version;
	}
	public void setRom_version(String rom_version) {
		this.rom_version = rom_version;
	}
}
