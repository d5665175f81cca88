package com.galtedex.systemsettingbusiness.interf.business;

/**
*    类名： 辅助判断网络连接失败类型 
*/
public interface IWifiConfigurationBusiness {
	/**
	 * 描述： 验证密码类型错误时回调  .<br>
	 * @param wifiInfo
	 * @return
	 */
	public boolean isAuthFailture(Object wifiInfo);
}
