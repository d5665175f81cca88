package com.galtedex.hardap.transport;

/**
 * 接口url
 */
public class InterfaceUrls {

	/***************************** 系统信息 BEGIN ****************************/
	// 获取硬件版本信息
	public static final String GetVersion = "wifi_get_version";

	// 获取系统配置信息
	public static final String GetParameter = "wifi_get_parameter";

	// 设置lan口 状态信息,系统模式为cpe时用的
	public static final String SetLanPort = "wifi_set_lanport";

	// 设置AP工作模式
	public static final String setApWorkMode = "wifi_set_opmode";

	// 设置系统恢复出厂设置
	public static final String SetWifiOriginal = "wifi_set_original";

	// 设置系统固件更新
	public static final String SetWifiUpdate = "wifi_set_update";
	// 获取wan口状态信息
	public static final String GetWan = "wifiap_get_waninfo";
	// 设置wan口 状态信息
	public static final String SetWan = "wifiap_set_wan";
	// 获取当前wan口状态信息
	public static final String GetWanCurrent = "wifiap_get_wan";

	/***************************** 系统信息 END ****************************/
	/***************************** AP 信息 BEGIN ****************************/

	// 获取wifiap信息
	public static final String GetWifiapinfo = "wifiap_get_info";

	// 设置wifiap信息
	public static final String SetWifiapinfo = "wifiap_set_info";

	// 获取wifi client 信息
	public static final String GetWificlient = "wifiap_get_client";

	// 获取wifiap client 信息
	public static final String GetWifiapClient = "wifiap_get_client";

	/***************************** AP 信息 END ****************************/
	/***************************** DHCP BEGIN***************************/

	// 获取Dhcp信息
	public static final String GetWifiapDhcp = "wifiap_get_dhcp";

	// 设置Dhcp信息
	public static final String SetWifiapDhcp = "wifiap_set_dhcp";

	/***************************** DHCP END***************************/
	/***************************** sys mode***************************/

	// 获取系统模式
	public static final String GetSysmode = "wifi_get_sysmode";

	// 设置系统模式
	public static final String SetSysmode = "wifi_set_sysmode";

	/***************************** sys mode***************************/

	/***************************** 设置wifiap 频率***************************/

	// 设置wifiap频率
	public static final String SetWifiFrequency = "wifiap_set_band";

	/***************************** 设置wifiap 频率***************************/

	/***************************** 搜索可用wifi ***************************/
	// 获取wifi列表
	public static final String GetWifiapList = "wificlient_get_aplist";

	// 连接后对应的ssid密码相关信息
	public static final String SetWificlient = "wificlient_set_ap";

	// 获取连接状态信息
	public static final String GetConnectWifiStatus = "wifi_connect_probe";

	/***************************** 搜索可用wifi ***************************/
	
}
