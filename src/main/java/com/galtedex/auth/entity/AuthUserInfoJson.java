/*
 * Extends BaseJsonBean with one AuthUserInfo.
 */
package com.galtedex.auth.entity;

/**
 * 用户信息类bean
 */
public class AuthUserInfoJson extends BaseJsonBean {
	private AuthUserInfo user;
	
	public AuthUserInfoJson()
	{
		
	}
	
	/**
	 * Hands the code and info to BaseJsonBean, then stores the user through the setter.
	 */
	public AuthUserInfoJson(int retCode, String retInfo, AuthUserInfo user)
	{
		super(retCode, retInfo);
		
		setUser(user);
	}

	public AuthUserInfo getUser() {
		return user;
	}

	public void setUser(AuthUserInfo user) {
		this.user = user;
	}

}
