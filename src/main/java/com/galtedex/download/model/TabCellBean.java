/*
 * Holds ret, retInfo and version strings plus a CellInfoData list, typed as IData, and TabInfo
 * keeps one of these per tab.
 */
package com.galtedex.download.model;

import java.util.List;

public class TabCellBean implements IData{
	private String ret;
	private String retInfo;
	private String version;
	/**
	 * May be null, and the getter hands out this same list reference, so changes through it affect
	 * this object.
	 */
	private List<CellInfoData> tabCell;

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}

	public void setRetInfo(String retInfo) {
		this.retInfo = retInfo;
	}

	public String getRetInfo() {
		return retInfo;
	}

	public void setTabCell(List<CellInfoData> tabCell) {
		this.tabCell = tabCell;
	}

	public List<CellInfoData> getTabCell() {
		return tabCell;
	}
	


	public void setRet(String ret) {
		this.ret = ret;
	}

	public String getRet() {
		return ret;
	}
}
