package com.galtedex.systemsettingbusiness.interf.business;

import java.util.Map;

/**描述： 本接口用于判断某个功能是否需要显示 参考配置文件CoshipConfig文件夹下的CoshipSettingInfo.json<br>
 *类名：ISysSettingCollection
 */
public interface ISysSettingCollection {
	
	/**
	 * Callers compare the result of isShowItem with this value to decide whether an entry is
	 * displayed.
	 */
	int SHOW = 1;
	/**常量:系统设置主要包括的表项*/
	String SYSSETTINGINFO_TABLE = "sysSettingInfo";
	/**常量:工作模式下的表项*/
	String ACTIVITYSTYLE_TABLE = "activityStyle";
	/**常量:系统设置主要包括的表项wan网络配置项*/
	String WANSETTINGINFO_TABLE = "wanSettingInfo";
	/**常量:系统设置主要包括的表项连接模式*/
	String CONNECTMODEINFO_TABLE = "conModeInfo";
	/**常量:系统设置主要包括的表项语言配置*/
	String LANGUAGESETTINGINFO_TABLE = "languageSettingInfo";
	/**常量:节能模式配置*/
	String ENESAVESETTINGINFO_TABLE= "eneSaveSettingInfo";
	/**常量:网络*/
	String NETSETTINGINFO_TABLE= "netSettingInfo";

	
	
	

	/**常量:系统设置复位功能,连接模式表相关配置，对应的表项*/
	String RESET_NET = "resetNet";
	/**
	 * Entry names for the reset and connection mode tables. DHCP_SET and MANUAL_SET hold the same
	 * strings as ICableNetworkBusiness CONNECT_MODE_DHCP and CONNECT_MODE_MANUAL, so either
	 * constant matches.
	 */
	public static String CABLE_NETWORK = "cableNetwork";
	public static String WIFI_NETWORK = "wifiNetwork";
	public static String PPPOE_SET = "pppoe";
	public static String DHCP_SET = "dhcp";
	public static String MANUAL_SET = "manual";

	/**常量:系统设置连接模式表，连接模式*/
	String CONNECT_MODEL = "connectMode";
	/**常量:系统设置语言表，英文*/
	String ENGLISH = "english";
	/**常量:系统设置语言表，中文*/
	String CHINESE = "chinese";
	/**
	 * Third language value, next to ENGLISH and CHINESE.
	 */
	String CHINESE_TW = "chineseTw";
	

	/**
	 * Item keys with no description here; their meaning comes from the entries in the JSON
	 * configuration.
	 */
	String WIFI_CONNECT = "wifiConnect";
	String SET_DATA1 = "data1";
	String SET_DATA2 = "data2";
	String SET_DATA3 = "data3";
	/**常量:系统设置项，设置语言*/
	String SET_LANGUAGE = "language";
	/**常量:系统设置项，设置地区*/
	String SET_AREA = "area";
	/**常量:系统设置项，账号设置*/
	String SET_ACCOUNT = "account";
	/**常量:系统设置项，关于*/
	String SET_ABOUT = "about";
	/**常量:系统设置项，升级*/
	String SET_UPGRADE = "upgrade";

	/**常量:系统设置项，分辨率*/
	String SET_RESOLUTION = "resolution";
	/**常量:系统设置项，缩放*/
	String SET_ZOOM = "zoom";
	/**常量:系统设置项，网速*/
	String SET_SPEED = "speed";
	/**常量:系统设置项，声道*/
	String SET_AUDIO = "audio";
	/**常量:系统设置项，睡眠*/
	String SLEEP = "sleep";
	/**常量:系统设置项，屏保*/
	String SCREEN_SAVER = "screenSaver";
	/**常量:系统设置主工作模式下的;;|网络设置;||节能模式;||语言地区;||网络检测*/
	String STYLE_NETWORK = "networkStyle";
	/**常量:系统设置主工作模式下的；信息设置||分辨率||热点WiFi||清理存储||升级;*/
	String STYLE_INFOSET = "infoSetStyle";
	/**常量:系统设置主工作模式下的；分辨率*/
	String STYLE_RESOLUTION = "resolutionStyle";
	/**常量:系统设置主工作模式下的；Wifi热点*/
	String STYLE_WIFIHOTAP = "wifiHotApStyle";
	/**常量:系统设置主工作模式下的；节能模式*/
	String STYLE_ENESAVE = "eneSaveStyle";
	/**常量:系统设置,网络设置*/
	String SET_NETSET = "netSet";
	/**常量:系统设置,节能模式*/
	String SET_ENESAVE = "eneSave";
	/**常量:系统设置,Wifi直连*/
	String SET_WIFIDIRECT = "wifiDirect";
	/**常量:系统设置,网络检测*/
	String SET_NETCHECK = "netCheck";
	/**常量:系统设置,工作模式*/
	String STYLE_WIFIDIRECT = "wifiDirectStyle";
	/**常量:系统设置,Wifi热点*/
	String SET_WIFIAP = "wifiAp";
	/**常量:系统设置,清理存储*/
	String SET_CLEAN = "clean";
	/**常量:系统设置,蓝牙*/
	String SET_BLUETOOTH = "bluetooth";
	
	/**
	 * Takes the name of the entry point and one item constant, and returns an int that callers
	 * compare with SHOW.
	 */
	int isShowItem(String enterFrom,String setItem);
	
	/**
	 * Integer keys mapped to item names; getKey returns the int for one item name.
	 */
	Map<Integer,String> getSettings();
	int getKey(String setItem);
	/**
	 * Takes one of the STYLE_ names and returns a String.
	 */
	String getStyleAction(String style);
	
}
