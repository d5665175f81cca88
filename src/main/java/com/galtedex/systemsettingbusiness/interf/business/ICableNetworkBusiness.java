package com.galtedex.systemsettingbusiness.interf.business;

import android.os.Handler;

import com.galtedex.systemsettingbusiness.interf.data.EnternetInfo;

/** 描述：  网络配置接口
*    类名：  ICableNetworkBusiness 
*/
public interface ICableNetworkBusiness {
	int ETH_STATE_UNKNOWN = 0;
	/**
	 * Intent action and extra key are literal strings. Receivers match them exactly, so any change
	 * in spelling stops the match.
	 */
	String ETHERNET_STATE_CHANGED = "android.net.ethernet.ETH_STATE_CHANGED";
	String ETHEXTRA_ETH_STATE = "eth_state";
	/**
	 * These hold the same strings as DHCP_SET and MANUAL_SET in ISysSettingCollection, so the two
	 * sets must stay equal.
	 */
	String CONNECT_MODE_DHCP = "dhcp";
	String CONNECT_MODE_MANUAL = "manual";
	
	/**
	 * Event codes run from 1 to 4, apart from ETH_STATE_UNKNOWN at 0.
	 */
	int EST_EVENT_INTERFACE_CONFIGURATION_SUCCEEDED= 1;
	int EST_EVENT_INTERFACE_CONFIGURATION_FAILED= 2;
	int EST_EVENT_HW_CONNECTED= 3;
	int EST_EVENT_HW_DISCONNECTED= 4;
	
	/**
	 * 描述：   获取以太网信息.<br>
	 * @return
	 */
	public EnternetInfo getEnternetDevInfo();
	
	/**
	 * 描述：   设置以太网信息.<br>
	 * @param enternetInfo
	 */
	public void updateDevInfo(EnternetInfo enternetInfo);
	
	/**
	 * 描述：   接口是否有效.<br>
	 * @param interfaceName
	 * @return
	 */
	public boolean isNetInterfaceAvailable(String interfaceName);
	
	/**
	 * 描述：   设置网络监听.<br>
	 * @param mHandler
	 */
	public void setHandler(Handler mHandler);
	
	/**
	 * 描述：   以太网是否已配置.<br>
	 * @return
	 */
	public boolean isEthConfigured();
	
	public boolean isNetworkConnected();
	
	public void setEthEnabled(boolean enabled);
}
