/*
 * Adds to BaseJsonBean a single AuthUserInfoGray payload under the field name datas.
 */
package com.galtedex.auth.entity;

public class AuthUserInfoGrayJson extends BaseJsonBean {
	private AuthUserInfoGray datas;

	public AuthUserInfoGray getDatas() {
		return datas;
	}

	public void setDatas(AuthUserInfoGray datas) {
		this.datas = datas;
	}

}
