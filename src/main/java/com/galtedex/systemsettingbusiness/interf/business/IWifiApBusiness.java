/*
 * Wi-Fi hotspot control. getInit returns a WifiConfigurationInfo, which setWifiApEnabled takes
 * back together with the on or off flag. State changes arrive as the WIFI_AP_STATE_CHANGED
 * broadcast.
 */
package com.galtedex.systemsettingbusiness.interf.business;

import com.galtedex.systemsettingbusiness.interf.data.WifiConfigurationInfo;

public interface IWifiApBusiness {
	/**
	 * 描述：wifiap状态改变广播.<br>
	 */
	public static final String WIFI_AP_STATE_CHANGED_ACTION = "android.net.wifi.WIFI_AP_STATE_CHANGED";

	/**
	 * 描述：  初始化信息.<br>
	 * @return
	 */
	public WifiConfigurationInfo getInit();
	
	/**
	 * 描述：设置WifiAp.<br>
	 * @param info
	 * @param enabled
	 */
	public void setWifiApEnabled(WifiConfigurationInfo info, boolean enabled);
	
	/**
	 * 描述：wifiap是否打开.<br>
	 * @return
	 */
	public boolean isWifiApEnabled();
}
