/*
 * Device information contract covering the name, system info, reset and the Wi-Fi MAC, which
 * arrives asynchronously through the Handler registered with setHandler.
 */
package com.galtedex.systemsettingbusiness.interf.business;

import android.os.Handler;

import com.galtedex.systemsettingbusiness.interf.data.DeviceSystemInfo;

/**描述：本接口用于返回具体的业务信息，每个接口对应几种方法<br>
 *类名：IInfoSetBusiness
 */
public interface IInfoSetBusiness {
	int MSG_SHOW_WIFIMAC = 0;
	public void setHandler(Handler mHandler);
	
	public void getWifiMac(); //耗时操作，异步方式调用,调用后需要注册handler给handler消息作出响应
	//更新设备名称
	public void setDeviceName(String devName);
	public String getDeviceName();
	public void reset();
	
	//获取设备信息
	public DeviceSystemInfo getDeviceInfo();
}
