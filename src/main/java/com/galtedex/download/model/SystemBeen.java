/*
 * Six string properties with plain getters and setters, and every setter stores what it receives,
 * null included. Nothing here converts or checks values, so any defaulting is left to whoever
 * reads them.
 */
package com.galtedex.download.model;

public class SystemBeen {
	private String mSysVersionCode;
	private String mPlatform;
	private String mCityCode;
	private String mAppType;
	private String mType;
	/**
	 * Unlike RequestBeen.isTest, this has no "0" default and stays null until setIsTest is called.
	 */
	private String isTest;

	public String getSysVersionCode() {
		return mSysVersionCode;
	}

	public void setSysVersionCode(String versionCode) {
		mSysVersionCode = versionCode;
	}

	public String getPlatform() {
		return mPlatform;
	}

	public void setPlatform(String platform) {
		mPlatform = platform;
	}

	public String getCityCode() {
		return mCityCode;
	}

	public void setCityCode(String code) {
		mCityCode = code;
	}

	public String getAppType() {
		return mAppType;
	}

	public void setAppType(String appType) {
		mAppType = appType;
	}

	public String getType() {
		return mType;
	}

	public void setType(String type) {
		mType = type;
	}
	
	public void setIsTest(String isTest) {
		this.isTest = isTest;
	}

	public String getIsTest(){
		return isTest;
	}
}
