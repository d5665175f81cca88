/*
 * Mutable role record that carries its tabs, builds a content hash over its fields and those tabs,
 * and writes its scalar columns into ContentValues. getHashKey feeds toHashString, which embeds
 * each TabInfo's own hash string, so a change to any hashed role or tab field yields a different
 * key.
 */
package com.galtedex.download.model;

import android.content.ContentValues;

import com.galtedex.download.tools.HashKeyTool;

import java.util.List;

public class RoleInfo {

	private int id = -1;
	/**
	 * In this declaration only roleType gets -1, so roleId defaults to 0.
	 */
	private int roleId, roleType = -1;
	private String wallPaper;
	private String roleDetail;
	private String roleName;
	private String accountId = "";
	private int current = -1;
	
	private List<TabInfo> tabList;
	private String mIsTest;
	

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	public int getRoleType() {
		return roleType;
	}

	/**
	 * A null argument is ignored and the previous value kept, so the field is never cleared back
	 * to its default.
	 */
	public void setRoleType(Integer roleType) {
		if (roleType != null) {
			this.roleType = roleType;
		}
	}

	public void setWallPaper(String wallPaper) {
		this.wallPaper = wallPaper;
	}

	public String getWallPaper() {
		return wallPaper;
	}

	public void setRoleId(Integer roleId) {
		if (roleId != null) {
			this.roleId = roleId;
		}
	}

	public int getRoleId() {
		return roleId;
	}

	public void setRoleDetail(String roleDetail) {
		this.roleDetail = roleDetail;
	}

	public String getRoleDetail() {
		return roleDetail;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setTabList(List<TabInfo> tabList) {
		this.tabList = tabList;
	}

	public List<TabInfo> getTabList() {
		return tabList;
	}

	public int getCurrent() {
		return current;
	}

	public void setCurrent(int current) {
		this.current = current;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setIsTest(String isTest) {
		mIsTest = isTest;
	}

	public String getIsTest(){
		return mIsTest;
	}
	// ------ logic area --------//
	private String toHashStringForTabList() {
		String result = "";
		if (tabList != null) {
			for (TabInfo tabInfo : tabList) {
				result += tabInfo.toHashString();
			}
			return result.trim();
		}
		return result;

	}

	/**
	 * id, current, roleType and isTest are not in the hash input, so changing only those leaves
	 * the key unchanged.
	 */
	public String getHashKey() {
		return HashKeyTool.hashKeyForDisk(toHashString());
	}

	public String toHashString() {
		String result = "";
		result += "RoleInfo [wallPaper=" + this.wallPaper + ", roleId="
				+ this.roleId + ", roleDetail=" + this.roleDetail
				+ ", roleName=" + this.roleName + ", accountId="
				+ this.accountId + ", tabList=" + toHashStringForTabList()
				+ "]";
		return result;
	}

	/**
	 * Writes seven columns, and id, tabList and isTest are not written, so tabs have to be stored
	 * separately.
	 */
	public void onAddToDatabase(ContentValues cValues) {
		cValues.put("roleId", roleId);
		cValues.put("accountId", accountId);
		cValues.put("current", current);
		cValues.put("roleName", roleName);
		cValues.put("roleDetail", roleDetail);
		cValues.put("roleType", roleType);
		cValues.put("wallPaper", wallPaper);
	}
	
}
