/*
 * Mutable tab record that carries display strings, status styles and an attached TabCellBean, and
 * derives an edit flag from its type bits. toHashString gives the text RoleInfo folds into its
 * hash key, and onAddToDatabase writes the persisted subset of fields. The Integer and Long
 * setters ignore null, so the -1 defaults stay until a real value arrives.
 */
package com.galtedex.download.model;

import android.content.ContentValues;

import java.util.List;

public class TabInfo {

	/**
	 * Bit mask tested against tabType: only the lowest bit decides editability.
	 */
	private static final int IS_CAN_EDIT = 1;

	private int id = -1;
	private int tabType = -1, sort=-1;

	private String tabName, tabDetail, tabIconUrl,tabBgUrl;
	/**
	 * -1 marks an id not yet assigned, and since the setter ignores null it stays -1 until a
	 * non-null id is supplied.
	 */
	private long tabId = -1;

	// 本地图片路径
	private String tabIconLocal;
	private int roleId;

	private String mIsTest;
	private List<TabStatusStyle> tabStatusStyle ;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTabType(Integer tabType) {
		if (tabType != null) {
			this.tabType = tabType;
		}
	}

	public int getTabType() {
		return tabType;
	}

	public void setTabName(String tabName) {
		this.tabName = tabName;
	}

	public String getTabName() {
		return tabName;
	}

	public void setTabId(Long tabId) {
		if (tabId != null) {
			this.tabId = tabId;
		}
	}

	public long getTabId() {
		return tabId;
	}

	public void setTabDetail(String tabDetail) {
		this.tabDetail = tabDetail;
	}

	public String getTabDetail() {
		return tabDetail;
	}

	public void setSort(Integer sort) {
		if (sort != null) {
			this.sort = sort;
		}
	}

	public int getSort() {
		return sort;
	}

	public void setTabIconUrl(String tabIconUrl) {
		this.tabIconUrl = tabIconUrl;
	}

	public String getTabIconUrl() {
		return tabIconUrl;
	}

	public int getRoleId() {
		return roleId;
	}

	public void setRoleId(Integer roleId) {
		if (roleId != null) {
			this.roleId = roleId;
		}
	}

	public String getTabIconLocal() {
		return tabIconLocal;
	}

	public void setTabIconLocal(String tabIconLocal) {
		this.tabIconLocal = tabIconLocal;
	}

	/**
	 * Example: tabType 3 gives 3 & 1 = 1, so true, and tabType 2 gives 0, so false. The unset
	 * default -1 has every bit set, so it reports true.
	 */
	public boolean getIsCanEdit() {
		return getCanEdit(this.tabType);
	}
	private TabCellBean tabCellBean;
	
	public TabCellBean getTabCellBean() {
		return tabCellBean;
	}

	public void setTabCellBean(TabCellBean tabCellBean) {
		this.tabCellBean = tabCellBean;
	}
	
	public void setIsTest(String isTest) {
		mIsTest = isTest;
	}

	public String getIsTest(){
		return mIsTest;
	}

	public List<TabStatusStyle> getTabStatusStyle() {
		return tabStatusStyle;
	}

	public void setTabStatusStyle(List<TabStatusStyle> tabStatusStyle) {
		this.tabStatusStyle = tabStatusStyle;
	}
	
	/**
	 * Appends each style's toString with no separator, and returns an empty string when the list
	 * is null, so null and empty lists hash alike.
	 */
	private String tabStatusStylesToString() {
		if(tabStatusStyle == null){
			return "";
		}else{
			StringBuffer buffer = new StringBuffer();
			for (TabStatusStyle item : tabStatusStyle) {
			    	buffer.append(item.toString());
			}
			
			return buffer.toString();
		}
	}
	public String getTabBgUrl() {
		return tabBgUrl;
	}

	public void setTabBgUrl(String tabBgUrl) {
		this.tabBgUrl = tabBgUrl;
	}
	
	/**
	 * id, roleId, tabIconLocal, isTest and tabCellBean are left out, so changing them does not
	 * alter the owning RoleInfo's hash key.
	 */
	public String toHashString() {
		String result = "";
		result += "TabInfo [tabType=" + tabType + ", tabName=" + tabName + ", tabId=" + tabId + ", tabDetail=" + tabDetail + ", sort=" + sort + ", tabIconUrl="
				+ tabIconUrl + ", tabBgUrl="
				+ tabBgUrl + "tabStatusStyle=" +  tabStatusStylesToString()+ "]";
		return result;
	}
	
	
	private boolean getCanEdit(int t) {
		return (t & IS_CAN_EDIT) != 0;
	}

	/**
	 * Writes eight columns, and tabBgUrl, tabStatusStyle, tabCellBean, isTest and id are not
	 * written.
	 */
	public void onAddToDatabase(ContentValues cValues) {
		cValues.put("roleId", roleId);
		cValues.put("sort", sort);
		cValues.put("tabDetail", tabDetail);
		cValues.put("tabIconLocal", tabIconLocal);
		cValues.put("tabIconUrl", tabIconUrl);
		cValues.put("tabId", tabId);
		cValues.put("tabName", tabName);
		cValues.put("tabType", tabType);
	}

}
