/*
 * Describes an upgrade package as plain fields read and written through accessors that do no
 * checking. versionId is the only number, and versionName, packageType, pakageLocation,
 * packageStatus, upgradeState and md5 are strings. Nothing here checks or compares values.
 */
package com.galtedex.auth.entity;

public class Upgrade {

	private String platformId;
	/**
	 * Stays 0 until setVersionId is called, unlike the string fields, which stay null.
	 */
	private int versionId;
	private String versionName;
	private String packageType;
	private String pakageLocation;
	private String packageStatus;
	private String upgradeState;
	private String md5;
	public String getPlatformId() {
		return platformId;
	}
	public void setPlatformId(String platformId) {
		this.platformId = platformId;
	}
	public int getVersionId() {
		return versionId;
	}
	public void setVersionId(int versionId) {
		this.versionId = versionId;
	}
	public String getVersionName() {
		return versionName;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	public String getPackageType() {
		return packageType;
	}
	public void setPackageType(String packageType) {
		this.packageType = packageType;
	}
	public String getPakageLocation() {
		return pakageLocation;
	}
	public void setPakageLocation(String pakageLocation) {
		this.pakageLocation = pakageLocation;
	}
	public String getPackageStatus() {
		return packageStatus;
	}
	public void setPackageStatus(String packageStatus) {
		this.packageStatus = packageStatus;
	}
	public String getUpgradeState() {
		return upgradeState;
	}
	public void setUpgradeState(String upgradeState) {
		this.upgradeState = upgradeState;
	}
	public String getMd5() {
		return md5;
	}
	public void setMd5(String md5) {
		this.md5 = md5;
	}
	
}
