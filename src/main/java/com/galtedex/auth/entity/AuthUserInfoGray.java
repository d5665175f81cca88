/*
 * Pairs one user record with the URLData key/value list that AuthHelper.refreshAuthInfo stores and
 * then applies to the shared address data.
 */
package com.galtedex.auth.entity;

import java.util.List;

public class AuthUserInfoGray {
	private AuthUserInfo user;
	private List<URLData> paramInfoList;

	public AuthUserInfo getUser() {
		return user;
	}

	public void setUser(AuthUserInfo user) {
		this.user = user;
	}

	public List<URLData> getParamInfoList() {
		return paramInfoList;
	}

	public void setParamInfoList(List<URLData> paramInfoList) {
		this.paramInfoList = paramInfoList;
	}

}
