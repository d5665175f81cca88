/*
 * Public string fields only, and they start null except isTest, which starts as "0".
 */
package com.galtedex.download.model;

public class RequestBeen {
	
	public String platFrom;
	public String versionCode;
	public String cityCode;
	public String terminalType;
	public String ip;
	public String type;
	public String appType;
	public String isTest = "0";
}
