/*
 * Orders RoleInfo objects by getRoleId, smallest first, using their difference.
 */
package com.galtedex.download.tools;

import com.galtedex.download.model.RoleInfo;

import java.util.Comparator;

/**
 * 直播角色信息按照id升序排列
 */
public class RoleInfoComparable implements Comparator<RoleInfo> {

	@Override
	public int compare(RoleInfo lhs, RoleInfo rhs) {
		// A null on either side makes the pair compare as equal.
		if (null == rhs || lhs == null) {
			return 0;
		} else {
			int lRoleId = lhs.getRoleId();
			int rRoleId = rhs.getRoleId();
			return lRoleId - rRoleId;
		}

	}

}
