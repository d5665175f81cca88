package com.galtedex.systemsettingbusiness.impl.business;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.galtedex.systemsettingbusiness.impl.util.Reflection;
import com.galtedex.systemsettingbusiness.interf.business.IWifiApBusiness;
import com.galtedex.systemsettingbusiness.interf.data.WifiConfigurationInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** 描述：  Wifi热点业务, WifiManager的隐藏接口通过反射调用
*    类名：  WifiApBusiness 
*/
public class WifiApBusiness implements IWifiApBusiness {
	private static final String TAG = "WifiApBusiness";
	private static WifiApBusiness mWifiApBusiness = null;
	private WifiManager mWifiManager;

	private WifiApBusiness(Context context) {
		mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	}

	public static void initWifiApBusiness(Context context) {
		if (mWifiApBusiness == null) {
			mWifiApBusiness = new WifiApBusiness(context);
		}
	}

	public static WifiApBusiness getwifiApBusiness() {
		if (mWifiApBusiness == null) {
			Log.e(TAG, "WifiApBusiness is Null,Should call SettingContorlManager.initSettingManager(context) first");
		}
		return mWifiApBusiness;
	}

	@Override
	public WifiConfigurationInfo getInit() {
		WifiConfigurationInfo info = new WifiConfigurationInfo();
		info.keyMgmtNoneIndex = WifiConfiguration.KeyMgmt.NONE;
		info.keyMgmtWpaPskIndex = WifiConfiguration.KeyMgmt.WPA_PSK;
		info.keyMgmtWpa2PskIndex = WifiConfigurationInfo.KEYMGMT_WPA2PSK;
		try {
			Field wpa2Psk = WifiConfiguration.KeyMgmt.class.getField("WPA2_PSK");
			info.keyMgmtWpa2PskIndex = wpa2Psk.getInt(null);
		} catch (Exception e) {
			Log.d(TAG, "KeyMgmt.WPA2_PSK not found : " + e);
		}
		info.keyMgmtWpaEap = WifiConfiguration.KeyMgmt.WPA_EAP;
		info.authAlgorithmOpen = WifiConfiguration.AuthAlgorithm.OPEN;
		Object config = Reflection.applyMethod(mWifiManager, "getWifiApConfiguration");
		if (config instanceof WifiConfiguration) {
			WifiConfiguration apConfig = (WifiConfiguration) config;
			info.setSSidVarName(apConfig.SSID);
			info.setPreSharedKey(apConfig.preSharedKey);
			info.allowedKeyManagement = apConfig.allowedKeyManagement;
			info.allowedAuthAlgorithms = apConfig.allowedAuthAlgorithms;
			info.setKeyMgmtIndex(Math.max(apConfig.allowedKeyManagement.nextSetBit(0), WifiConfigurationInfo.KEYMGMTNONE));
			info.setAuthAlgorithmIndex(Math.max(apConfig.allowedAuthAlgorithms.nextSetBit(0), WifiConfigurationInfo.AUTHALGORITHM_OPEN));
		} else {
			Log.d(TAG, "wifi ap configuration is null !");
		}
		return info;
	}

	@Override
	public void setWifiApEnabled(WifiConfigurationInfo info, boolean enabled) {
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = info.getSSidVarName();
		config.preSharedKey = info.getPreSharedKey();
		config.allowedKeyManagement.set(info.getKeyMgmtIndex());
		config.allowedAuthAlgorithms.set(info.getAuthAlgorithmIndex());
		Object result;
		Class<?>[] configType = {WifiConfiguration.class};
		Object[] configArg = {config};
		if (hasMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class)) {
			result = Reflection.applyMethod(mWifiManager, "setWifiApEnabled",
					new Class<?>[] {WifiConfiguration.class, boolean.class}, new Object[] {config, enabled});
		} else if (enabled) {
			// Android 8 and later: the soft AP takes the saved configuration
			Reflection.applyMethod(mWifiManager, "setWifiApConfiguration", configType, configArg);
			result = Reflection.applyMethod(mWifiManager, "startSoftAp", configType, configArg);
		} else {
			result = Reflection.applyMethod(mWifiManager, "stopSoftAp");
		}
		Log.d(TAG, "setWifiApEnabled " + config.SSID + " " + enabled + " : " + result);
	}

	@Override
	public boolean isWifiApEnabled() {
		Object enabled = Reflection.applyMethod(mWifiManager, "isWifiApEnabled");
		return Boolean.TRUE.equals(enabled);
	}

	private static boolean hasMethod(String name, Class<?>... types) {
		try {
			Method method = WifiManager.class.getMethod(name, types);
			return method != null;
		} catch (NoSuchMethodException e) {
			return false;
		}
	}
}
