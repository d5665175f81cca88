package com.galtedex.auth.entity;

/**
 * CIBN返回的地址 <address type url>
 */
public class AddressBean {
	private int type;
	private String url;

	public void setType(int type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
