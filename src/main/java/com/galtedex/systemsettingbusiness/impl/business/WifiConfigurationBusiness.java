package com.galtedex.systemsettingbusiness.impl.business;

import android.content.Context;
import android.util.Log;

import com.galtedex.systemsettingbusiness.interf.business.IWifiConfigurationBusiness;

/** 描述：  由网络的WifiConfiguration判断连接失败是否为密码验证失败, 隐藏接口通过反射读取
*    类名：  WifiConfigurationBusiness 
*/
public class WifiConfigurationBusiness implements IWifiConfigurationBusiness {
	private static final String TAG = "WifiConfigurationBusiness";
	private static WifiConfigurationBusiness mWifiConfigurationBusiness = null;

	private WifiConfigurationBusiness(Context context) {
	}

	public static void initInstance(Context context) {
		if (mWifiConfigurationBusiness == null) {
			mWifiConfigurationBusiness = new WifiConfigurationBusiness(context);
		}
	}

	public static WifiConfigurationBusiness getInstance() {
		if (mWifiConfigurationBusiness == null) {
			Log.e(TAG, "WifiConfigurationBusiness is Null,Should call SettingContorlManager.initSettingManager(context) first");
		}
		return mWifiConfigurationBusiness;
	}

	/** wifiInfo: the WifiConfiguration of the network that failed to connect */
	@Override
	public boolean isAuthFailture(Object wifiInfo) {
		Object reason;
		Object authFailure;
		try {
			Class<?> cls = wifiInfo.getClass();
			try {
				Object status = cls.getMethod("getNetworkSelectionStatus").invoke(wifiInfo);
				reason = status.getClass().getMethod("getNetworkSelectionDisableReason").invoke(status);
				authFailure = status.getClass().getField("DISABLED_AUTHENTICATION_FAILURE").get(null);
			} catch (NoSuchMethodException e) {
				// before Android 6 the reason is a field of the configuration
				reason = cls.getField("disableReason").get(wifiInfo);
				authFailure = cls.getField("DISABLED_AUTH_FAILURE").get(null);
			}
		} catch (Exception e) {
			Log.e(TAG, "isAuthFailture: " + e);
			return false;
		}
		Log.d(TAG, "disable reason = " + reason + ", auth failure = " + authFailure);
		return reason.equals(authFailure);
	}
}
