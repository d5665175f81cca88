package com.galtedex.systemsettingbusiness.impl;

import android.content.Context;
import android.util.Log;

import com.galtedex.systemsettingbusiness.impl.business.CableNetworkBusiness;
import com.galtedex.systemsettingbusiness.impl.business.DreamServiceBusiness;
import com.galtedex.systemsettingbusiness.impl.business.InfoSetBusiness;
import com.galtedex.systemsettingbusiness.impl.business.MiracastBusiness;
import com.galtedex.systemsettingbusiness.impl.business.ProresolutionSetBusiness;
import com.galtedex.systemsettingbusiness.impl.business.ScanResultBusiness;
import com.galtedex.systemsettingbusiness.impl.business.SpeedTestBusiness;
import com.galtedex.systemsettingbusiness.impl.business.WifiApBusiness;
import com.galtedex.systemsettingbusiness.impl.business.WifiConfigurationBusiness;
import com.galtedex.systemsettingbusiness.impl.business.WifiP2pWfdInfoBusiness;
import com.galtedex.systemsettingbusiness.impl.business.ZoomSettingBusiness;

/** 描述：  创建SettingControlManager的getter交出的各业务实例
*    类名：  SettingControlManagerImp 
*/
public class SettingControlManagerImp {
	private static final String TAG = "SettingControlManagerImp";

	public void initInstance(Context context) {
		Log.d(TAG, "initInstance");
		InfoSetBusiness.initInfoSet(context);
		CableNetworkBusiness.initCableNetwork(context);
		ProresolutionSetBusiness.initProresolutionSet(context);
		WifiApBusiness.initWifiApBusiness(context);
		SpeedTestBusiness.initSpeedTestSet(context);
		MiracastBusiness.initMiracast(context);
		WifiP2pWfdInfoBusiness.initWifiP2pWfdInfoBusiness(context);
		ZoomSettingBusiness.initZoomSettingSet(context);
		WifiConfigurationBusiness.initInstance(context);
		ScanResultBusiness.initScanResultBusiness(context);
		DreamServiceBusiness.initDreamService(context);
	}
}
