/*
 * Plain holder for a response carrying ret and retInfo strings, a marqueeVersion and a list of
 * ConfigImageBean entries. toString prints the list through each element's own toString.
 */
package com.galtedex.download.model;

import java.util.List;

public class ConfigBean {
	private String ret;
	private String retInfo;
	private String marqueeVersion;
	private List<ConfigImageBean> marqueeList;
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
	public String getRetInfo() {
		return retInfo;
	}
	public void setRetInfo(String retInfo) {
		this.retInfo = retInfo;
	}
	public String getMarqueeVersion() {
		return marqueeVersion;
	}
	public void setMarqueeVersion(String marqueeVersion) {
		this.marqueeVersion = marqueeVersion;
	}
	public List<ConfigImageBean> getMarqueeList() {
		return marqueeList;
	}
	public void setMarqueeList(List<ConfigImageBean> marqueeList) {
		this.marqueeList = marqueeList;
	}

	/**
	 * A null marqueeList prints as "null" rather than failing.
	 */
	@Override
	public String toString() {
		return "ConfigBean [ret=" + ret + ", retInfo=" + retInfo + ", marqueeVersion=" + marqueeVersion
				+ ", marqueeList=" + marqueeList + "]";
	}
	
}
