package com.galtedex.systemsettingbusiness.impl.business;

import android.content.Context;
import android.util.Log;

import com.galtedex.systemsettingbusiness.impl.util.Reflection;
import com.galtedex.systemsettingbusiness.interf.business.IWifiP2pWfdInfoBusiness;

/** 描述：  wifi direct 设备信息, android.net.wifi.p2p.WifiP2pWfdInfo通过反射创建和设置
*    类名：  WifiP2pWfdInfoBusiness 
*/
public class WifiP2pWfdInfoBusiness implements IWifiP2pWfdInfoBusiness {
	private static final String TAG = "WifiP2pWfdInfoBusiness";
	private static final String WFDINFOCLASS = "android.net.wifi.p2p.WifiP2pWfdInfo";
	private static WifiP2pWfdInfoBusiness mWifiP2pWfdInfoBusiness = null;
	private Object mWfdInfo;

	private WifiP2pWfdInfoBusiness(Context context) {
		mWfdInfo = Reflection.getClass(WFDINFOCLASS);
	}

	public static void initWifiP2pWfdInfoBusiness(Context context) {
		if (mWifiP2pWfdInfoBusiness == null) {
			mWifiP2pWfdInfoBusiness = new WifiP2pWfdInfoBusiness(context);
		}
	}

	public static WifiP2pWfdInfoBusiness getWifiP2pWfdInfoBusiness() {
		if (mWifiP2pWfdInfoBusiness == null) {
			Log.e(TAG, "WifiP2pWfdInfoBusiness is Null,Should call SettingContorlManager.initSettingManager(context) first");
		}
		return mWifiP2pWfdInfoBusiness;
	}

	/** a new WifiP2pWfdInfo with these values; the setters below then change it */
	@Override
	public Object getWifiP2pWfdInfo(boolean wfdEnabled, int deviceType, boolean sessionAvailable, int controlPort,
			int maxThroughput) {
		mWfdInfo = Reflection.getClass(WFDINFOCLASS);
		setWfdEnabled(wfdEnabled);
		setDeviceType(deviceType);
		setSessionAvailable(sessionAvailable);
		setControlPort(controlPort);
		setMaxThroughput(maxThroughput);
		Log.d(TAG, "wfdInfo = " + mWfdInfo);
		return mWfdInfo;
	}

	@Override
	public void setWfdEnabled(boolean enabled) {
		apply("setEnabled", boolean.class, enabled);
	}

	@Override
	public void setControlPort(int port) {
		apply("setControlPort", int.class, port);
	}

	@Override
	public void setMaxThroughput(int maxThroughput) {
		apply("setMaxThroughput", int.class, maxThroughput);
	}

	@Override
	public boolean setDeviceType(int deviceType) {
		return Boolean.TRUE.equals(apply("setDeviceType", int.class, deviceType));
	}

	@Override
	public void setSessionAvailable(boolean available) {
		apply("setSessionAvailable", boolean.class, available);
	}

	private Object apply(String method, Class<?> type, Object value) {
		if (mWfdInfo == null) {
			Log.d(TAG, "WifiP2pWfdInfo is null !");
			return null;
		}
		return Reflection.applyMethod(mWfdInfo, method, new Class<?>[] {type}, new Object[] {value});
	}
}
