package com.galtedex.auth.entity;

/**
 * 服务器返回的JSON公共部分
 */
public class BaseJsonBean {
	private int ret;
	private String retInfo;

	public BaseJsonBean() {
	}

	public BaseJsonBean(int ret, String retInfo) {
		this.ret = ret;
		this.retInfo = retInfo;
	}

	public int getRet() {
		return ret;
	}
}
