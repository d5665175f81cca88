package com.galtedex.systemsettingbusiness.interf.business;

import android.net.wifi.ScanResult;

/** 扫描后的网络
*    类名：  IScanResultBusiness 
*/
public interface IScanResultBusiness {
	
	ScanResult getScanResult(String BSSID, String capabilities, String SSID, 
			 int frequency, int level);
	ScanResult getScanResult(String BSSID, String capabilities, String SSID,
			int frequency, int level, long timeStamp);
}
