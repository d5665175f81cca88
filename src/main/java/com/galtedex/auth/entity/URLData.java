package com.galtedex.auth.entity;

/**
 * 服务器下发的地址参数(pramKey/pramValue)
 */
public class URLData {
	private String pramKey;
	private String pramValue;
	private String remark;
	private String rank;
	private String version;

	public String getPramKey() {
		return pramKey;
	}

	public void setPramKey(String pramKey) {
		this.pramKey = pramKey;
	}

	public String getPramValue() {
		return pramValue;
	}

	public void setPramValue(String pramValue) {
		this.pramValue = pramValue;
	}

	public String getRemark() {
		return remark;
	}

	public String getRank() {
		return rank;
	}

	public String getVersion() {
		return version;
	}
}
