package com.galtedex.systemsettingbusiness.interf.business;

/** wifi direct 设备信息
*    类名：  IWifiP2pWfdInfoBusiness 
*/
public interface IWifiP2pWfdInfoBusiness {
	/**
	 * 设置wifi direct 网络
	 * @param wfdEnabled
	 * @param deviceType
	 * @param sessionAvailable
	 * @param controlPort
	 * @param maxThroughput
	 * @return
	 */
	Object getWifiP2pWfdInfo(boolean wfdEnabled, int deviceType, boolean sessionAvailable, int controlPort, int maxThroughput);
	
	/**
	 * 设置是否支持wifi direct
	 * @param enabled
	 */
	void setWfdEnabled(boolean enabled);

	/**
	 * 设置其他设备的控制端口
	 * @param port
	 */
	void setControlPort(int port);
	
	/**
	 * 设置最大的吞吐量
	 * @param maxThroughput
	 */
	void setMaxThroughput(int maxThroughput);
	
	/**
	 * 设置设备的type 
	 * The type WFD_DEVICE_TYPE_WFD_SOURCE
     * is for sources such as DVD Player, STB etc. <br>
	 * The type WFD_DEVICE_TYPE_WFD_PRIMARY_SINK <br>
	 * is for sinks such as TVs, monitors. <br>
	 * The type WFD_DEVICE_TYPE_WFD_SECONDARY_SINK <br>
	 * is currently not supported. <br>
	 * @param deviceType
	 * 
	 */
	boolean setDeviceType(int deviceType);
	
	/**
	 * 设置session是否可用
	 * @param available
	 */
	void setSessionAvailable(boolean available);
}
