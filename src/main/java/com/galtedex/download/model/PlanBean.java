/*
 * Groups a RoleInfo list, a planId string and a RequestBeen in public, unchecked fields.
 */
package com.galtedex.download.model;

import java.util.List;

public class PlanBean {
	
	public List<RoleInfo> roleInfos;
	public String planId;
	public RequestBeen logoRequestBeen;
}
