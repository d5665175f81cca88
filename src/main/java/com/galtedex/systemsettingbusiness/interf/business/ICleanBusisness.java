package com.galtedex.systemsettingbusiness.interf.business;

import com.galtedex.systemsettingbusiness.impl.clean.AppInfo;

import java.util.ArrayList;

/**描述：业务层删除缓存接口,用于清除缓存业务管理<br>
 *类名：ICleanBusisness
 */
public interface ICleanBusisness {
	/**
	 * 描述：获取可以清除缓存的应用列表
	 */
	public ArrayList<AppInfo> getCache();
	/**
	 * 描述：计算缓存大小
	 */
	public String getCacheSize();
	/**
	 * 描述：清除所有缓存
	 */
	public void cleanCache(ArrayList<AppInfo> appList);
	
}
