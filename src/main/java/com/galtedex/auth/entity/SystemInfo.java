/*
 * Plain public string fields with no accessors, each null until assigned.
 */
package com.galtedex.auth.entity;

public class SystemInfo {
	public String mac;
	public String smartCard;
	public String platform;
	public String areaCode;
	public String hVersion;
	public String sVersion;
}
