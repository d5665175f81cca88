package com.galtedex.download.model;

import java.util.ArrayList;

public class RoleTabBean implements IData {
	private String planId;
	private String planVersion;
	private ArrayList<RoleInfo> roleList;

	public String getPlanId() {
		return planId;
	}

	public String getPlanVersion() {
		return planVersion;
	}

	public ArrayList<RoleInfo> getRoleList() {
		return roleList;
	}
}
