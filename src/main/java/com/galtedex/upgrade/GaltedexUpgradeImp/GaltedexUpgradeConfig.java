/*
 * Holds the upgrade server base path in one static field shared by all callers: setServerPath
 * replaces it and getServerPath returns it, logging each access.
 */
package com.galtedex.upgrade.GaltedexUpgradeImp;

import android.util.Log;

/**
 * The configuration of the upgrade process.
 */
public class GaltedexUpgradeConfig {

	private static final String TAG = "GaltedexUpgradeConfig";
	private static String mServerPath = "http://update.vendor.example/update/app/stb/";

	public static void setServerPath(String serverPath){
		Log.v(TAG, "--------->setServerPath="+serverPath);
		mServerPath = serverPath;
	}
	
	public static String getServerPath(){
		Log.v(TAG, "---------->getServerPath="+mServerPath);
		return mServerPath;
	}
}
