package com.galtedex.auth.entity;

/**
 * IUC用户信息(login2/registerUser2 返回的 user)
 */
public class AuthUserInfo {
	private String userName;
	private String passwd;
	private String userCode;
	private String nickName;
	private String logo;
	private String sign;
	private String email;
	private String phone;
	private String bindDeviceNo;
	private String remark;
	private String token;
	private String mac;
	private String synced;
	private String gray;
	private int userGray;// 0=非灰度用户, 1=灰度用户
	private String loginTime;
	private String createTime;
	private String bossUserId;
	private String isTest;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getNickName() {
		return nickName;
	}

	public String getLogo() {
		return logo;
	}

	public String getSign() {
		return sign;
	}

	public String getEmail() {
		return email;
	}

	public String getPhone() {
		return phone;
	}

	public String getBindDeviceNo() {
		return bindDeviceNo;
	}

	public String getRemark() {
		return remark;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getSynced() {
		return synced;
	}

	public String getGray() {
		return gray;
	}

	public boolean isUserGray() {
		return userGray == 1;
	}

	public String getLoginTime() {
		return loginTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getBossUserId() {
		return bossUserId;
	}

	public String getIsTest() {
		return isTest;
	}
}
