/*
 * Builds android ScanResult objects from raw fields; the two overloads differ only in whether a
 * timestamp is supplied.
 */
package com.galtedex.systemsettingbusiness.interf.business;

import android.net.wifi.ScanResult;

/** 扫描后的网络
*    类名：  IScanResultBusiness 
*/
public interface IScanResultBusiness {
	
	ScanResult getScanResult(String SSID, String BSSID, String capabilities, 
			 int level, int frequency);
	ScanResult getScanResult(String SSID, String BSSID, String capabilities,
			int level, int frequency, long timeStamp);
}
